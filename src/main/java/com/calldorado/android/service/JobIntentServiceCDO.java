/*
 * Abstract service base with a static lock and a class-keyed map shared by all instances, plus a
 * per-instance list that is created only below Android O and left null on O and later.
 */
package com.calldorado.android.service;

import android.app.Service;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class JobIntentServiceCDO extends Service {
    public static final Object sDefaultLock = new Object();
    public static final HashMap<Class, Object> sServiceWorkers = new HashMap<>();
    public final ArrayList<Object> compatWork;
    public static boolean sEnabled = false;

    public JobIntentServiceCDO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            compatWork = null;
        } else {
            compatWork = new ArrayList<>();
        }
    }

}
