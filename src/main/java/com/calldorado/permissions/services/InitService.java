/*
 * Runs Calldorado start-up work as an Android service that can be both started and bound. Creating
 * the service marks the client config as started, registers a loading-event callback on the shared
 * events manager, and then runs the action chain. The callback is set in onCreate and cleared in
 * onDestroy, so it lasts as long as the service does. A loading error sends an empty permission
 * result to the permission handler. onStartCommand only logs and stores the latest start id.
 */
package com.calldorado.permissions.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.NetworkStateListener;
import com.calldorado.android.actionreceiver.chain.ActionChain;
import com.calldorado.permissions.CalldoradoPermissionHandler;

public class InitService extends Service implements NetworkStateListener {

    public static final String TAG = "InitService";
    public final IBinder binder = new LocalBinder();
    /**
     * Latest start id given by the system; it stays 0 until the first onStartCommand call.
     */
    public int startId = 0;

    /**
     * Starts the service with actionName as the intent action; onStartCommand as shown does not
     * read the intent.
     */
    public static void start(Context context, String actionName) {
        Intent intent = new Intent(context, InitService.class);
        intent.setAction(actionName);
        context.startService(intent);
    }

    @Override
    public final void onNetworkChanged(boolean isConnectedToInternet) {
        if (isConnectedToInternet) {
            CalldoradoLogger.debug(TAG, "Network restored!");
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CalldoradoLogger.info(TAG, "onCreate: we startin' alright!");
        CalldoradoApplication.getInstance(InitService.this).getClientConfig().setStarted(true);
        CalldoradoEventsManager.getInstance().setEventCallback(new CalldoradoEventsManager.CalldoradoEventCallback() {
            @Override
            public final void onLoadingStarted() {
                CalldoradoLogger.debug(TAG, "onLoadingStarted");
            }

            @Override
            public final void onLoadingFinished() {
                CalldoradoLogger.debug(TAG, "onLoadingFinished");
            }

            @Override
            public final void onLoadingError(String str) {
                CalldoradoLogger.error(TAG, "onLoadingError = " + str);
                // Passes empty permission and grant-result arrays, so the handler gets zero
                // entries; the last argument names the caller.
                CalldoradoPermissionHandler.handlePermissionResult(InitService.this, new String[0], new int[0], "InitService.onLoadingError()");
            }
        });
        // The callback is registered on the line above, before the chain runs, so any loading
        // event during the chain reaches it.
        ActionChain.execute(this, TAG);
    }

    @Override
    public void onDestroy() {
        CalldoradoLogger.debug(TAG, "onDestroy");
        // Unregisters the callback so later events do not call into a destroyed service.
        CalldoradoEventsManager.getInstance().setEventCallback(null);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CalldoradoLogger.info(TAG, "onStartCommand - Start id=" + startId + ", flags=" + flags);
        this.startId = startId;
        // If the system kills the process, the service is not recreated until someone starts it
        // again.
        return START_NOT_STICKY;
    }

    public final class LocalBinder extends Binder {
    }
}
