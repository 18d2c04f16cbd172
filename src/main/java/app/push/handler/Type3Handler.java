package app.push.handler;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.m24apps.sharefile.R;

import app.push.payload.NotificationPayload;

/**
 * "type3": the text notification with up to two action buttons; a button whose status is on is
 * shown with its own text and click target.
 */
public class Type3Handler implements NotificationHandler {
    @Override
    public void send(Context context, NotificationPayload payload) {
        NotificationCompat.Builder builder = PushNotifications.builder(context, payload);
        if (payload.button1 != null && PushNotifications.isOn(payload.button1.status)) {
            builder.addAction(R.drawable.app_icon, payload.button1.buttonText,
                    PushNotifications.launchIntent(context, payload.button1.clickType, payload.button1.clickValue));
        }
        if (payload.button2 != null && PushNotifications.isOn(payload.button2.status)) {
            builder.addAction(R.drawable.app_icon, payload.button2.buttonText,
                    PushNotifications.launchIntent(context, payload.button2.clickType, payload.button2.clickValue));
        }
        PushNotifications.post(context, builder);
    }
}
