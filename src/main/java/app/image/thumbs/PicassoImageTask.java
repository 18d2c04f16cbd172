/*
 * Loads a square, center-cropped image into an ImageView with Picasso. The background step only
 * returns the given path, and onPostExecute on the UI thread loads that file, or the placeholder
 * resource itself when the path is null. getAppIcon separately resolves an installed application's
 * icon from a path.
 */
package app.image.thumbs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;

public class PicassoImageTask extends CustomAsyncTask<String, String, String> {

    public int mHeight;
    public final WeakReference<ImageView> mImageViewRef;
    public Context mContext;
    public int mPlaceholderId;
    public int mWidth;

    public PicassoImageTask(Context context, ImageView imageView, int width,
                            int placeholderId) {
        mImageViewRef = new WeakReference<ImageView>(imageView);
        mContext = context;
        mPlaceholderId = placeholderId;
        mWidth = width;
    }

    @Override
    public String doInBackground(String... path) {
        String uri = path[0];
        if (uri != null) {
            return uri;
        } else {
            return null;
        }
    }

    @Override
    public void onPostExecute(String pathToIcon) {
        // When no height was set, the width is used and the target becomes square; a width of 120
        // gives a 120x120 target.
        if (mHeight == 0) {
            mHeight = mWidth;
        }

        ImageView imageView = mImageViewRef.get();
        if (imageView == null) {
            return;
        }

        if (pathToIcon != null) {
            // Cancels any earlier request on this view, so a recycled view cannot end up showing
            // an older image.
            Picasso.get().cancelRequest(imageView);
            Picasso.get().load(new File(pathToIcon)).resize(mWidth, mHeight)
                    .centerCrop().placeholder(mPlaceholderId)
                    .into(imageView);
        } else {
            Picasso.get().load(mPlaceholderId).resize(mWidth, mHeight).centerCrop()
                    .placeholder(mPlaceholderId).into(imageView);
        }
    }

    /**
     * Takes the package name from the fourth path segment, up to its last '-',
     * and returns that application's icon, or null if it cannot be resolved.
     */
    public static Drawable getAppIcon(Context context, String path) {

        try {
            // "/data/app/com.example-1/base.apk" splits into "", "data", "app", "com.example-1"
            // and so on, so index 3 is "com.example-1", which is cut to "com.example". A path with
            // too few segments or no '-' throws, and the method returns null.
            String packageName = path.split("/")[3];
            packageName = packageName.substring(0, packageName.lastIndexOf("-"));

            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
