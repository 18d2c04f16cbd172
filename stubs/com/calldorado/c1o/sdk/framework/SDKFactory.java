// Stand-in for the network-quality SDK bundled in the caller-ID SDK (com.calldorado.c1o.sdk.framework.SDKFactory).
// The SDK is not available: its service never runs, and a start request is only logged.
package com.calldorado.c1o.sdk.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

public final class SDKFactory {

    private static final SDKFactory SDK = new SDKFactory();

    private SDKFactory() {
    }

    public static SDKFactory getTheSDK() {
        return SDK;
    }

    public void setAaid(String aaid, Context context) {
    }

    public void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    }

    public void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
    }

    public boolean isAnaServiceActive(Context context) {
        return false;
    }

    public void stopAnaService() {
    }

    public void initializeWithApiKey(String apiKey, Context context) {
        Log.i("SDKFactory", "network-quality SDK not available, not started");
    }
}
