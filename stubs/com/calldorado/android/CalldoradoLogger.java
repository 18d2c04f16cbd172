// Stand-in for the caller-ID SDK's logger (com.calldorado.android.CalldoradoLogger): every call
// goes to Logcat through android.util.Log.
package com.calldorado.android;

import android.util.Log;

public final class CalldoradoLogger {

    private CalldoradoLogger() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
