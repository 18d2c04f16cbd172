package com.cytezo.shareall.internet_blocker;

import android.content.Context;
import android.content.SharedPreferences;

import com.cytezo.shareall.ShareAllApplication;

import java.util.HashSet;
import java.util.Set;

import app.permission.PermissionUtils;

/**
 * The internet blocker's state: which apps are blocked and whether blocking is on, kept in the
 * "internet_blocker" preferences. Created once at application start by init().
 */
public class DataManager {
    private static DataManager instance;
    private final SharedPreferences preferences;

    private DataManager(Context context) {
        preferences = context.getSharedPreferences("internet_blocker", Context.MODE_PRIVATE);
    }

    public static void init() {
        instance = new DataManager(ShareAllApplication.getInstance());
    }

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * Usage access, which the per-app data usage needs.
     */
    public boolean hasPermission(Context context) {
        return PermissionUtils.hasUsageStatsAccess(context);
    }

    public Set<String> getBlockedApps() {
        return new HashSet<>(preferences.getStringSet("blocked_apps", new HashSet<String>()));
    }

    public void setBlocked(String packageName, boolean blocked) {
        Set<String> apps = getBlockedApps();
        if (blocked) {
            apps.add(packageName);
        } else {
            apps.remove(packageName);
        }
        preferences.edit().putStringSet("blocked_apps", apps).apply();
    }

    public boolean isBlockingEnabled() {
        return preferences.getBoolean("blocking_enabled", false);
    }

    public void setBlockingEnabled(boolean enabled) {
        preferences.edit().putBoolean("blocking_enabled", enabled).apply();
    }
}
