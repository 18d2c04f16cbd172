/*
 * Handles the fourth notification type by opening the NotificationTypeFour screen and passing it
 * the payload's banner image and click target as intent extras.
 */
package app.push.handler;

import android.content.Context;
import android.content.Intent;

import app.fcm.NotificationTypeFour;

import app.Logger;
import app.push.payload.NotificationPayload;

public class NotificationTypeFourSender implements NotificationHandler {
    @Override
    public void send(Context context, NotificationPayload payload) {
        try {
            Intent mainIntent = new Intent(context, NotificationTypeFour.class);
            // The new-task flag lets startActivity work when the context is not an activity.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("imgsrc", payload.bannerSrc);
            mainIntent.putExtra("clicktype", payload.clickType);
            mainIntent.putExtra("clickvalue", payload.clickValue);
            context.startActivity(mainIntent);
        } catch (Exception e) {
            Logger.print("getNotificationValue.onPostExecute Exception" + e);
        }
    }
}
