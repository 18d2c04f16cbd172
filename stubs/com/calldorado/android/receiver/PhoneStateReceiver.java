// Stand-in for the caller-ID SDK's call watcher (com.calldorado.android.receiver.PhoneStateReceiver):
// follows PHONE_STATE broadcasts and, when a call ends, opens the after-call screen
// (CallerIdActivity) with the call's number, type, start time and talk time; during the call it
// shows the in-call window (WicOverlay). It works only once the SDK was started and its conditions
// accepted, and while the settings switch is on.
package com.calldorado.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.wic.WicOverlay;

public class PhoneStateReceiver extends BroadcastReceiver {

    private static final String TAG = "PhoneStateReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (state == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("cdo_call_state", Context.MODE_PRIVATE);
        String last = prefs.getString("state", TelephonyManager.EXTRA_STATE_IDLE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        long now = System.currentTimeMillis();
        // Talk time runs on the monotonic clock, which a change of the wall clock leaves alone.
        long elapsed = SystemClock.elapsedRealtime();
        SharedPreferences.Editor editor = prefs.edit().putString("state", state);
        if (number != null) {
            editor.putString("number", number);
        }
        if (!TelephonyManager.EXTRA_STATE_IDLE.equals(state) && isActive(context)) {
            WicOverlay.show(context);
        }
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            editor.putBoolean("incoming", true).putLong("callTime", now).putLong("offhookTime", 0L);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            if (!TelephonyManager.EXTRA_STATE_RINGING.equals(last)) {
                editor.putBoolean("incoming", false).putLong("callTime", now);
            }
            editor.putLong("offhookTime", elapsed);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && !TelephonyManager.EXTRA_STATE_IDLE.equals(last)) {
            WicOverlay.hide(context);
            boolean incoming = prefs.getBoolean("incoming", false);
            long offhook = prefs.getLong("offhookTime", 0L);
            String callType = incoming ? (offhook > 0 ? "Incoming call" : "Missed call") : "Outgoing call";
            showAftercall(context, prefs.getString("number", null), callType, prefs.getLong("callTime", now),
                    offhook > 0 ? (elapsed - offhook) / 1000 : 0, incoming);
            editor.remove("number");
        }
        editor.apply();
    }

    private static boolean isActive(Context context) {
        ClientConfig config = CalldoradoApplication.getInstance(context).getClientConfig();
        return config.isStarted() && config.isOptInAccepted() && config.isAftercallEnabled();
    }

    private static void showAftercall(Context context, String number, String callType, long callTime, long duration, boolean incoming) {
        if (!isActive(context)) {
            CalldoradoLogger.debug(TAG, "after-call screen not shown: SDK not started, conditions not accepted or switched off");
            return;
        }
        Intent intent = new Intent(context, CallerIdActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("phoneNumber", number);
        intent.putExtra("callType", callType);
        intent.putExtra("callTime", callTime);
        intent.putExtra("duration", duration);
        intent.putExtra("isIncoming", incoming);
        context.startActivity(intent);
    }
}
