/*
 * Sets up process-wide state when the app process starts. onCreate saves the instance in a static
 * field, stores the screen size, initialises DataManager, and registers the custom aftercall and
 * WIC views with Calldorado. On Android O and later it also creates the notification channels. The
 * static fields are set only in onCreate, so they are null or 0 until it has run. The two helpers
 * are built lazily by their getters and then reused.
 */
package com.cytezo.shareall;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import app.EngineAppApplication;

import androidx.multidex.MultiDex;

import com.calldorado.Calldorado;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.internet_blocker.DataManager;

import app.aftercall.AftercallCustomView;
import app.aftercall.WicRecordView;
import app.filebrowser.view.IconCache;
import shared.core.app.lib.helper.PrimaryHelper;

public class ShareAllApplication extends EngineAppApplication {

    /**
     * Null until onCreate assigns it; getInstance returns this field as it is.
     */
    public static ShareAllApplication instance;
    /**
     * Pixel sizes read once in onCreate; no code shown here updates them later, for example after
     * a rotation.
     */
    public static int width;
    public static int height;

    public PrimaryHelper primaryHelper = null;
    public IconCache secondaryHelper = null;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs after super.attachBaseContext, so the base context is attached before the extra dex
        // files are installed.
        MultiDex.install(base);
    }


    /**
     * NotificationChannel needs API 26, so the only caller in onCreate checks the SDK version
     * first. The three channels ("foreground" at minimum importance, "notify" and "access" at
     * default) each get a null sound, so they post silently.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void createNotificationChannels() {
        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        final NotificationChannel foregroundChannel = new NotificationChannel("foreground", getString(R.string.channel_foreground), NotificationManager.IMPORTANCE_MIN);
        foregroundChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationManager.createNotificationChannel(foregroundChannel);
        final NotificationChannel notifyChannel = new NotificationChannel("notify", getString(R.string.channel_notify), NotificationManager.IMPORTANCE_DEFAULT);
        notifyChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationManager.createNotificationChannel(notifyChannel);
        final NotificationChannel accessChannel = new NotificationChannel("access", getString(R.string.channel_access), NotificationManager.IMPORTANCE_DEFAULT);
        accessChannel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        notificationManager.createNotificationChannel(accessChannel);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The builder has no checks enabled, so the VM policy that is set detects nothing and
        // applies no penalties.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Assigned before the rest of the setup, so getInstance works during the calls below.
        instance = this;
        height = getResources().getDisplayMetrics().heightPixels;
        width = getResources().getDisplayMetrics().widthPixels;
        DataManager.init();
        Calldorado.setAftercallCustomView(this, new AftercallCustomView(this));
        Calldorado.setWicCustomView(this, new WicRecordView(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannels();
        }
    }

    /**
     * On the first call the helper is built from the application context and kept in the field;
     * later calls return the same object.
     */
    public PrimaryHelper getPrimaryHelper() {
        if (primaryHelper == null) {
            primaryHelper = PrimaryHelper.create(getApplicationContext());
        }
        return primaryHelper;
    }

    /**
     * Works like getPrimaryHelper: an IconCache is built from the application context on the first
     * call and then reused.
     */
    public IconCache getSecondaryHelper() {
        if (secondaryHelper == null) {
            secondaryHelper = new IconCache(getApplicationContext());
        }
        return secondaryHelper;
    }
}
