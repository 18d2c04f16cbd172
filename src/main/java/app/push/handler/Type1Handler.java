package app.push.handler;

import android.content.Context;

import app.push.payload.NotificationPayload;

/**
 * "type1": a plain text notification (header as title, footer as text, remote icon).
 */
public class Type1Handler implements NotificationHandler {
    @Override
    public void send(Context context, NotificationPayload payload) {
        PushNotifications.post(context, PushNotifications.builder(context, payload));
    }
}
