// Stand-in for the caller-ID SDK's utility class (com.calldorado.util.FeatureGate): pixel sizes,
// text style, icon bytes, accepted-condition checks, class probing and event tracking (Logcat).
package com.calldorado.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public final class FeatureGate {

    private FeatureGate() {
    }

    public enum StatTarget {
        firebase
    }

    /** dp to whole pixels, rounded up. */
    public static int dpToPx(int dp, Context context) {
        return (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    /** The card's text style: 16sp, single line. */
    public static void applyStyle(Context context, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(true);
    }

    public static Bitmap toBitmap(byte[] bytes) {
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * True when every condition of the comma list required is in the comma list accepted.
     */
    public static boolean conditionsAccepted(String accepted, String required) {
        if (accepted == null || required == null) {
            return false;
        }
        List<String> acceptedList = Arrays.asList(accepted.split(","));
        for (String condition : required.split(",")) {
            if (!condition.isEmpty() && !acceptedList.contains(condition)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isClassAvailable(String className) {
        return loadClass(className) != null;
    }

    /** The class of that name, or null when it is not in the app. */
    public static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static void trackEvent(Context context, String event, StatTarget target, String value) {
        Log.i("FeatureGate", target + " event " + event + ": " + value);
    }
}
