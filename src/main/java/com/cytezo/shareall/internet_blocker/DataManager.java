package com.cytezo.shareall.internet_blocker;

import android.content.Context;

import app.permission.PermissionUtils;

/**
 * The internet blocker's permission check, created once at application start by init().
 */
public class DataManager {
    private static DataManager instance;

    public static void init() {
        instance = new DataManager();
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
}
