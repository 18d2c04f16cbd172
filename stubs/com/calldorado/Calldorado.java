// Stand-in for the caller-ID SDK's public facade (com.calldorado.Calldorado). Its short names are
// the ones the app calls: a(Context, CalldoradoOverlayCallback) asks for the draw-over-apps grant,
// a(Context, Bundle) starts the SDK, b(Context, HashMap) records the accepted conditions and
// P(Context) opens the caller-ID settings. No SDK server is reached.
package com.calldorado;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.settings.CalldoradoSettingsActivity;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;
import com.calldorado.permissions.services.InitService;

import java.util.HashMap;
import java.util.Map;

public final class Calldorado {

    private static final String TAG = "Calldorado";
    /** How long the overlay grant is waited for after the settings screen opens. */
    private static final int OVERLAY_POLL_MS = 1000, OVERLAY_POLL_TRIES = 60;

    private static CalldoradoCustomView aftercallCustomView;
    private static CalldoradoCustomView wicCustomView;

    private Calldorado() {
    }

    public interface CalldoradoOverlayCallback {
        /** The draw-over-apps grant: true when the app may show the caller card over other apps. */
        void ba(boolean granted);
    }

    public enum Condition {
        EULA, PRIVACY_POLICY
    }

    /**
     * Reports the draw-over-apps grant at once when it is held; otherwise opens the system screen
     * for it and reports once it is granted, or false after a minute.
     */
    public static void a(final Context context, final CalldoradoOverlayCallback callback) {
        if (Settings.canDrawOverlays(context)) {
            callback.ba(true);
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            int tries = 0;

            @Override
            public void run() {
                boolean granted = Settings.canDrawOverlays(context);
                if (granted || ++tries >= OVERLAY_POLL_TRIES) {
                    callback.ba(granted);
                } else {
                    handler.postDelayed(this, OVERLAY_POLL_MS);
                }
            }
        }, OVERLAY_POLL_MS);
    }

    /** Starts the SDK (its init service); the after-call screen shows from then on. */
    public static void a(Context context, Bundle bundle) {
        CalldoradoLogger.info(TAG, "start");
        InitService.start(context, "com.calldorado.START");
    }

    /** Records which conditions the user accepted; both accepted is the SDK's opt-in. */
    public static void b(Context context, HashMap<Condition, Boolean> conditions) {
        StringBuilder accepted = new StringBuilder();
        for (Map.Entry<Condition, Boolean> entry : conditions.entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                if (accepted.length() > 0) {
                    accepted.append(',');
                }
                accepted.append(entry.getKey().name().toLowerCase());
            }
        }
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        config.setAcceptedConditions(accepted.toString());
        config.setOptInAccepted(Boolean.TRUE.equals(conditions.get(Condition.EULA))
                && Boolean.TRUE.equals(conditions.get(Condition.PRIVACY_POLICY)));
    }

    /** Opens the caller-ID settings screen. */
    public static void P(Context context) {
        Intent intent = new Intent(context, CalldoradoSettingsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void setSupportEmailEnabled(Context context, boolean enabled, String email) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        config.setSupportEmailEnabled(enabled);
        config.setSupportEmail(email);
    }

    /** The host app's view shown under the caller card on the after-call screen. */
    public static void setAftercallCustomView(Context context, CalldoradoCustomView view) {
        aftercallCustomView = view;
    }

    public static CalldoradoCustomView getAftercallCustomView() {
        return aftercallCustomView;
    }

    /** The host app's view shown in the small in-call window. */
    public static void setWicCustomView(Context context, CalldoradoCustomView view) {
        wicCustomView = view;
    }

    public static CalldoradoCustomView getWicCustomView() {
        return wicCustomView;
    }
}
