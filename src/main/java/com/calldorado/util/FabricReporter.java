/*
 * Broadcasts a string event with the action "fabricReportEvents" and the string in the "event"
 * extra. On Android O and later it is sent through BroadcastSender.broadcastToReceivers; on older
 * versions it uses a plain context.sendBroadcast.
 */
package com.calldorado.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.consent.BroadcastSender;
import com.calldorado.android.CalldoradoLogger;

public class FabricReporter {
    public static void broadcastEvent(Context context,String str) {
        CalldoradoLogger.info("FabricReporter","casting event for app! " + str.toString());
        final Intent intent = new Intent();
        intent.setAction("fabricReportEvents");
        intent.putExtra("event", str);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BroadcastSender.broadcastToReceivers(context, intent);
        } else {
            context.sendBroadcast(intent);
        }
    }
}
