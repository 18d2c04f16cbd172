package app.push.handler;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.m24apps.sharefile.R;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.AppConfig2;
import app.push.payload.NotificationPayload;

/**
 * What the type handlers share: the builder with the payload's texts, sound, vibration and tap
 * target, the tap intents, image download and posting. Images are fetched on the calling thread,
 * so send() must not run on the main thread (push messages arrive on a worker thread).
 */
final class PushNotifications {
    static final String TAG = "PushNotifications";
    /** The channel ShareAllApplication makes for app notifications. */
    static final String CHANNEL_ID = "notify";

    private PushNotifications() {
    }

    /**
     * "1" and "true" (any case) switch a payload flag on; anything else, null too, leaves it off.
     */
    static boolean isOn(String flag) {
        return flag != null && (flag.equals("1") || flag.equalsIgnoreCase("true"));
    }

    /** Request code of the next tap intent: each gets its own, so one never takes another's extras. */
    private static final AtomicInteger nextRequestCode = new AtomicInteger();

    /**
     * The tap intent: AppConfig2.LAUNCH_ACTION in the app's own category with the
     * click target as "click_type"/"click_value", which the app's router reads.
     */
    static PendingIntent launchIntent(Context context, String clickType, String clickValue) {
        Intent intent = new Intent(AppConfig2.LAUNCH_ACTION);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (clickType != null && clickValue != null) {
            intent.putExtra("click_type", clickType);
            intent.putExtra("click_value", clickValue);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getActivity(context, nextRequestCode.getAndIncrement(), intent, flags);
    }

    static NotificationCompat.Builder builder(Context context, NotificationPayload payload) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(payload.headerText)
                .setContentText(payload.footerText)
                .setContentIntent(launchIntent(context, payload.clickType, payload.clickValue))
                // "cancelable" off keeps the notification until the user taps it.
                .setAutoCancel(true)
                .setOngoing(payload.cancelable != null && !isOn(payload.cancelable));
        int defaults = 0;
        if (isOn(payload.sound)) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (isOn(payload.vibration)) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        Bitmap icon = loadBitmap(payload.iconSrc);
        if (icon != null) {
            builder.setLargeIcon(icon);
        }
        return builder;
    }

    /**
     * Null for an empty URL or a failed download.
     */
    static Bitmap loadBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.w(TAG, "image not loaded: " + url, e);
            return null;
        }
    }

    /**
     * A malformed colour leaves the default.
     */
    static int parseColor(String color, int fallback) {
        if (color == null || color.isEmpty()) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /**
     * Each payload gets its own id so a new message does not replace the one before.
     */
    static void post(Context context, NotificationCompat.Builder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify((int) (System.currentTimeMillis() & 0x7fffffff), builder.build());
    }
}
