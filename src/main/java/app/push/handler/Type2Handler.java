/*
 * Builds the shared text notification and posts it. If the payload's banner downloads, the
 * notification is first switched to the big-picture style, with the footer as its summary.
 */
package app.push.handler;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import app.push.payload.NotificationPayload;

/**
 * "type2": the text notification expanded with the payload's banner image.
 */
public class Type2Handler implements NotificationHandler {
    @Override
    public void send(Context context, NotificationPayload payload) {
        NotificationCompat.Builder builder = PushNotifications.builder(context, payload);
        Bitmap banner = PushNotifications.loadBitmap(payload.bannerSrc);
        // If the banner is missing or fails to load, the plain text notification is still posted.
        if (banner != null) {
            builder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(banner)
                    .setSummaryText(payload.footerText));
        }
        PushNotifications.post(context, builder);
    }
}
