package app.push.handler;

import android.content.Context;

import app.push.payload.NotificationPayload;

/**
 * Shows one push payload; NotificationHandlerFactory picks the implementation by payload type.
 */
public interface NotificationHandler {
    void send(Context context, NotificationPayload payload);
}
