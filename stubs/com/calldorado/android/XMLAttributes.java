// Stand-in for the caller-ID SDK's app attributes (com.calldorado.android.XMLAttributes): the host
// app's icon for the caller-info card, taken from the app's own launcher icon.
package com.calldorado.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

public class XMLAttributes {

    private static XMLAttributes instance;
    private final Context context;

    private XMLAttributes(Context context) {
        this.context = context;
    }

    public static synchronized XMLAttributes getInstance(Context context) {
        if (instance == null) {
            instance = new XMLAttributes(context.getApplicationContext());
        }
        return instance;
    }

    /** False: the icon is given as bytes (getAppIconBytes), not as a resource name. */
    public boolean useIconResource() {
        return false;
    }

    public String getIconResourceName() {
        return null;
    }

    /** The app's launcher icon as PNG bytes. */
    public byte[] getAppIconBytes() {
        Drawable icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
        int w = Math.max(1, icon.getIntrinsicWidth());
        int h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, w, h);
        icon.draw(canvas);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
