// Stand-in for the caller-ID SDK's ad preloading service (com.calldorado.android.ad.AdLoadingService).
// No ad network is bundled: a start only logs and the service stops.
package com.calldorado.android.ad;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.calldorado.android.CalldoradoLogger;

public class AdLoadingService extends Service {

    private final IBinder binder = new Binder();

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, AdLoadingService.class);
        intent.putExtra("from", from);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        CalldoradoLogger.debug("AdLoadingService", "no ad networks, from " + (intent != null ? intent.getStringExtra("from") : null));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
