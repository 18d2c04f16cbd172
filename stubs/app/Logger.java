// Stand-in for the ad engine's debug logger (app.Logger): writes to Logcat.
package app;

import android.util.Log;

public final class Logger {
    private static final String TAG = "EngineLog";

    private Logger() {
    }

    public static void print(String message) {
        Log.d(TAG, message);
    }
}
