/*
 * Broadcast receiver that acts when the action equals "btn_action", ignoring case. It records the
 * int extra TYPE_4 (0 if absent) and cancels all notifications this app has posted.
 */
package com.cytezo.shareall.notification;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationCancelReceiver extends BroadcastReceiver {

  public int notificationType;

  @Override public void onReceive(Context context, Intent intent) {
    System.out.println("NotificationActionReceiver.onReceive ");
    if (intent.getAction().equalsIgnoreCase("btn_action")) {
      // The value is kept on the receiver instance only for the log line that follows.
      notificationType = intent.getIntExtra("TYPE_4", 0);
      System.out.println("NotificationCancelReceiver.onReceive" + notificationType);
      NotificationManager notificationManager =
          (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.cancelAll();
    }
  }


}
