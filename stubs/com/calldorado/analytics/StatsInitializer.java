// Stand-in for the caller-ID SDK's library statistics (com.calldorado.analytics.StatsInitializer): logs to Logcat.
package com.calldorado.analytics;

import android.content.Context;
import android.util.Log;

public final class StatsInitializer {

    private StatsInitializer() {
    }

    public static void trackLibrary(Context context, String library) {
        Log.i("StatsInitializer", "library " + library);
    }
}
