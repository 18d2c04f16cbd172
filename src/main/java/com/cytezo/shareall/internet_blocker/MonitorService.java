/*
 * Sends the user to the system usage-access screen and brings them back. onStartCommand opens the
 * settings page and registers one AppOpsManager listener on this package's usage-stats op. Once
 * DataManager reports the permission, the listener reopens the tutorial and stops the service, and
 * onDestroy removes the listener.
 */
package com.cytezo.shareall.internet_blocker;

import android.app.AppOpsManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;

/**
 * Started by the tutorial with service_action=service_action_check: opens the usage-access
 * settings and watches the grant; once granted it brings the tutorial back and stops.
 */
public class MonitorService extends Service {
    public AppOpsManager appOpsManager;
    public AppOpsManager.OnOpChangedListener opListener;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without the check action do nothing; START_NOT_STICKY keeps the system from
        // recreating the service with no pending intent after it is killed.
        if (intent != null && "service_action_check".equals(intent.getStringExtra("service_action"))) {
            // NEW_TASK is required to start an activity from a service context.
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            watchUsageAccess();
        }
        return START_NOT_STICKY;
    }

    public final void watchUsageAccess() {
        // Repeated starts register at most one listener.
        if (opListener != null) {
            return;
        }
        appOpsManager = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
        opListener = new AppOpsManager.OnOpChangedListener() {
            @Override
            public void onOpChanged(String op, String packageName) {
                // The callback fires on any change to the op, so the grant is checked again here
                // instead of being assumed.
                if (DataManager.getInstance().hasPermission(MonitorService.this)) {
                    startActivity(new Intent(MonitorService.this, TutorialsActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    stopSelf();
                }
            }
        };
        appOpsManager.startWatchingMode(AppOpsManager.OPSTR_GET_USAGE_STATS, getPackageName(), opListener);
    }

    @Override
    public void onDestroy() {
        if (opListener != null) {
            appOpsManager.stopWatchingMode(opListener);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
