// Stand-in for the caller-ID SDK's statistics sender (com.calldorado.analytics.StatsReceiver): events go to Logcat.
package com.calldorado.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class StatsReceiver {

    private StatsReceiver() {
    }

    public static void sendEvent(Context context, String event, Bundle extras) {
        Log.i("StatsReceiver", "event " + event + (extras != null ? " " + extras : ""));
    }
}
