// Stand-in for the caller-ID SDK's statistics alarm (com.calldorado.analytics.alarm.AlarmScheduler).
// The SDK schedules an upload of its statistics; there is no statistics server here, so it only logs.
package com.calldorado.analytics.alarm;

import android.content.Context;
import android.util.Log;

public final class AlarmScheduler {

    private AlarmScheduler() {
    }

    public static void registerAlarm(Context context) {
        Log.i("AlarmScheduler", "registerAlarm: no statistics server");
    }
}
