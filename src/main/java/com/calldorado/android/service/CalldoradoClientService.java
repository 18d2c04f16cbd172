/*
 * Bound and started service that keeps an identifier under "CDO_ID" in the private
 * "CDO_TEST_PREFS" preferences and returns it to bound clients through the remote getMessage call.
 * onCreate records the package name and then runs initialize, which writes a default identifier
 * built from that name only if none is stored yet. The binder runs initialize itself when prefs
 * has not been set, so getMessage always reads from a loaded preferences object. onStartCommand
 * only logs and asks the system to restart the service after it is killed.
 */
package com.calldorado.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;

import com.calldorado.ClientServiceInterface;
import com.calldorado.android.CalldoradoLogger;

public class CalldoradoClientService extends Service {
    public static final String TAG = "CalldoradoClientService";
    public SharedPreferences prefs;
    /**
     * Static and set in onCreate; initialize reads it to build the default identifier.
     */
    public static String packageName;
    // Simple remote method call implementation
    public final ClientServiceInterface.Stub binder = new ClientServiceInterface.Stub() {

        @Override
        public final String getMessage() throws RemoteException {
            // prefs is assigned only by initialize, so a null here means initialize has not run on
            // this instance.
            if(getPrefs(CalldoradoClientService.this) == null) {
                initializeService(CalldoradoClientService.this);
            }
            // Returns the stored identifier, or "DEFAULT" if the key is missing.
            String res = "Hellow from " + getPrefs(CalldoradoClientService.this).getString("CDO_ID", "DEFAULT");
            return res;
        }
    };

    public static SharedPreferences getPrefs(CalldoradoClientService calldoradoClientService) {
        return calldoradoClientService.prefs;
    }

    public static void initializeService(CalldoradoClientService calldoradoClientService) {
        calldoradoClientService.initialize();
    }

    @Override
    public IBinder onBind(Intent paramAnonymousIntent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before initialize, which puts packageName into the default identifier; calling
        // initialize first would store "yaw=null" on a fresh install.
        packageName = getPackageName();
        initialize();
    }

    public final void initialize() {
        prefs = getSharedPreferences("CDO_TEST_PREFS", MODE_PRIVATE);
        // Existing values are never overwritten, so the identifier written on first creation
        // survives later restarts.
        if(!prefs.contains("CDO_ID")) {
            SharedPreferences.Editor editor = getSharedPreferences("CDO_TEST_PREFS", MODE_PRIVATE).edit();
            // For package "com.example.app" this stores "yaw=com.example.app".
            editor.putString("CDO_ID", "yaw="+ packageName);
            // commit writes synchronously, so the value is on disk before the log line and before
            // any binder call reads it.
            editor.commit();
            CalldoradoLogger.debug(TAG, "Adding CDO ID");
        }
        CalldoradoLogger.debug(TAG, "Calldorado service created from " + getPackageName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CalldoradoLogger.debug(TAG, "Calldorado service onStartCommand from "+ packageName);
        // START_STICKY lets the system recreate the service after it is killed, with a null
        // intent.
        return Service.START_STICKY;
    }
}
