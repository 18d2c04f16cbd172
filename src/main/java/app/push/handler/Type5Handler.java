/*
 * Fills the push_type_five RemoteViews with the payload's texts, colours and icon. These views
 * become the custom content of the shared builder, which still supplies the tap target, sound,
 * vibration and ongoing flag, and the result is posted.
 */
package app.push.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.m24apps.sharefile.R;

import app.push.payload.NotificationPayload;

/**
 * "type5": a custom layout in the payload's colours: icon, header, footer and a button text,
 * the whole notification opening the click target.
 */
public class Type5Handler implements NotificationHandler {
    @Override
    public void send(Context context, NotificationPayload payload) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.push_type_five);
        views.setTextViewText(R.id.push_header, payload.headerText);
        // Each colour falls back when it is missing or malformed: black for the header, dark grey
        // for the footer, blue for the button.
        views.setTextColor(R.id.push_header, PushNotifications.parseColor(payload.headerTextColor, Color.BLACK));
        views.setTextViewText(R.id.push_footer, payload.footerText);
        views.setTextColor(R.id.push_footer, PushNotifications.parseColor(payload.footerTextColor, Color.DKGRAY));
        // A null or empty button text hides the button view instead of showing it empty.
        if (payload.buttonText != null && !payload.buttonText.isEmpty()) {
            views.setTextViewText(R.id.push_button, payload.buttonText);
            views.setTextColor(R.id.push_button, PushNotifications.parseColor(payload.buttonTextColor, Color.BLUE));
        } else {
            views.setViewVisibility(R.id.push_button, View.GONE);
        }
        Bitmap icon = PushNotifications.loadBitmap(payload.iconSrc);
        // If the icon download fails, push_icon keeps whatever the layout itself sets.
        if (icon != null) {
            views.setImageViewBitmap(R.id.push_icon, icon);
        }
        // DecoratedCustomViewStyle keeps the system header and actions around the custom view.
        NotificationCompat.Builder builder = PushNotifications.builder(context, payload)
                .setCustomContentView(views)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        PushNotifications.post(context, builder);
    }
}
