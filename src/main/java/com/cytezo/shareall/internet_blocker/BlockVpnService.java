package com.cytezo.shareall.internet_blocker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Set;

/**
 * Cuts the blocked apps off the network: a local VPN that only the blocked apps are routed into
 * (addAllowedApplication) and whose packets are read and dropped. Every start rebuilds the tunnel
 * from DataManager's list; ACTION_STOP, or an empty list, takes it down.
 */
public class BlockVpnService extends VpnService {
    public static final String ACTION_STOP = "com.cytezo.shareall.internet_blocker.STOP";

    public ParcelFileDescriptor tunnel;
    public Thread drainThread;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        closeTunnel();
        Set<String> blocked = DataManager.getInstance().getBlockedApps();
        if ((intent != null && ACTION_STOP.equals(intent.getAction())) || blocked.isEmpty()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        Builder builder = new Builder()
                .setSession("Internet blocker")
                .addAddress("10.111.0.1", 32)
                .addRoute("0.0.0.0", 0)
                .addAddress("fd00:6f:6f::1", 128)
                .addRoute("::", 0);
        for (String packageName : blocked) {
            try {
                builder.addAllowedApplication(packageName);
            } catch (PackageManager.NameNotFoundException e) {
                // The app was removed since it was blocked.
                DataManager.getInstance().setBlocked(packageName, false);
            }
        }
        tunnel = builder.establish();
        if (tunnel == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final FileInputStream in = new FileInputStream(tunnel.getFileDescriptor());
        drainThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] packet = new byte[32767];
                try {
                    while (!Thread.currentThread().isInterrupted() && in.read(packet) >= 0) {
                        // dropped
                    }
                } catch (IOException ignored) {
                }
            }
        }, "vpn-drain");
        drainThread.start();
        return START_STICKY;
    }

    public final void closeTunnel() {
        if (drainThread != null) {
            drainThread.interrupt();
            drainThread = null;
        }
        if (tunnel != null) {
            try {
                tunnel.close();
            } catch (IOException ignored) {
            }
            tunnel = null;
        }
    }

    @Override
    public void onRevoke() {
        DataManager.getInstance().setBlockingEnabled(false);
        closeTunnel();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        closeTunnel();
        super.onDestroy();
    }
}
