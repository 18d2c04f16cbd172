// Stand-in for the caller-ID SDK's advertising-id task (com.calldorado.util.AdvertisingIdFetcher):
// reads the id through Play services' AdvertisingIdClient off the main thread and hands it to the
// callback on the main thread (null when Play services cannot answer).
package com.calldorado.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calldorado.android.CalldoradoLogger;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdvertisingIdFetcher {

    private final Context context;
    private final String from;
    private final AdvertisingIdCallback callback;

    public AdvertisingIdFetcher(Context context, String from, AdvertisingIdCallback callback) {
        this.context = context;
        this.from = from;
        this.callback = callback;
    }

    public void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                AdvertisingIdClient.Info info = null;
                try {
                    info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                } catch (Exception e) {
                    CalldoradoLogger.warn("AdvertisingIdFetcher", "from " + from + ": " + e);
                }
                final AdvertisingIdClient.Info result = info;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAdvertisingIdInfo(result);
                    }
                });
            }
        }).start();
    }

    public interface AdvertisingIdCallback {
        void onAdvertisingIdInfo(AdvertisingIdClient.Info info);
    }
}
