/*
 * Manages the device's Wi-Fi for peer-to-peer sharing. One side raises a hotspot, either through
 * the reflective setWifiApEnabled or through a local-only hotspot on Android O and later. The
 * other side scans, picks a network whose SSID matches the app's patterns and joins it through
 * connectToWifi. Hotspot clients are listed by reading the ARP neighbour table on a background
 * thread. State captured at construction (prior Wi-Fi state, prior hotspot configuration) and the
 * joined network id are shared with disConnect and setWifiApEnabled, which use them to undo
 * changes. The broadcast receiver registered by startLocalOnlyHotspot is only unregistered by
 * clearMemory(Activity).
 */
package com.app.share.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.app.share.activity.ReceiverShareActivity;

import app.share.handler.BaseActivity;
import app.connection.DeviceInfo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class WifiApManager {


    // minimum delay in ms between two scan requests
    public static final int SCAN_REQUEST_INTERVAL = 500;
    /**
     * Broadcast action delivering hotspot state changes; WifiAPReceiver reads its "wifi_state"
     * extra and compares it with the two state constants below.
     */
    public static final String WIFI_AP_STATE_CHANGED_ACTION =
            "android.net.wifi.WIFI_AP_STATE_CHANGED";
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_FAILED = 14;
    /**
     * System property naming the neighbour table read for hotspot clients, "/proc/net/arp" when
     * unset; a file listing 127.0.0.1 lets both sides of a transfer run on one machine.
     */
    public static final String ARP_TABLE_PROPERTY = "share.arp.table";


    public final BaseActivity mActivity;
    public final WifiManager mWifiManager;
    public Handler mWifiScanReceiverHandler;
    /**
     * True while a delayed scan retry is posted and not yet run, so repeated refused requests post
     * at most one retry at a time.
     */
    public boolean scanRequestReceived = false;
    /**
     * Wall-clock time in ms before which requestWiFiScan refuses to start another scan; 0 lets the
     * first call through.
     */
    public long nextScanRequested = 0;
    /**
     * Hotspot configuration saved at construction (below Android O, receiver side only) and
     * reapplied when setWifiApEnabled(false) turns the hotspot off.
     */
    public WifiConfiguration default_configyration;
    public WifiAPReceiver mWifiAPReceiver;
    /**
     * Whether station Wi-Fi was on at construction; it is only captured on the receiver side and
     * otherwise stays false.
     */
    public boolean wifiPreviousState;
    /**
     * Network id added or enabled by the last successful connectToWifi, -1 when none; disConnect
     * disables and removes it.
     */
    public int connectedNetworkId = -1;
    /**
     * Last list produced by getClientList, assigned on its worker thread even when empty.
     */
    public ArrayList<DeviceInfo> result;


    /**
     * The receiver side records the current Wi-Fi and hotspot state so it can be restored later.
     * Every other activity instead gets a main-looper Handler, which requestWiFiScan needs to post
     * scan retries; on the receiver side that handler stays null and no retries are scheduled.
     */
    public WifiApManager(final BaseActivity activity) {
        mActivity = activity;
        mWifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (activity instanceof ReceiverShareActivity) {
            saveWifiCurrentState();
        } else {
            mWifiScanReceiverHandler = new Handler(activity.getMainLooper());
        }
    }


    /**
     * Must be given the same activity that registered the receiver in startLocalOnlyHotspot,
     * because mWifiAPReceiver was registered on mActivity.
     */
    public void clearMemory(Activity activity) {
        if (mWifiAPReceiver != null) {
            activity.unregisterReceiver(mWifiAPReceiver);
        }
        clearMemory();
    }

    /**
     * Joins the first scanned network that matches either SSID pattern. For an "AndroidShare_"
     * network it only returns the SSID without connecting, since that network needs a password
     * passed to connectToOreoConfig. Otherwise it joins or creates the open "SHAREany"
     * configuration. Returns null when the scan list is empty or has no match.
     */
    public String connectToNetwork() {


        List<ScanResult> wifiList = mWifiManager.getScanResults();
        if (wifiList == null || wifiList.size() == 0) {
            return null;
        }

        String ssid = null;
        for (ScanResult result : wifiList) {
            String sampleSSId = result.SSID;
            if (isAppsHotSpotType(sampleSSId)) {
                ssid = sampleSSId;
                break;
            }
        }
        if (ssid == null) {
            return null;
        }
        if (isOreoHotSpot(ssid)) {
            return ssid;
        }
        return connectToShareAllConfig();
    }

    /**
     * Requires shairAnyId to appear, by substring match, in a current scan result; otherwise it
     * returns null without touching saved networks.
     */
    public String connectToOreoConfig(String shairAnyId, String pass) {
        Log.d("WifiApManager", "Hello connectToOreoConfig ");
        List<ScanResult> wifiList = mWifiManager.getScanResults();
        if (wifiList == null || wifiList.size() == 0) {
            return null;
        }

        boolean networkExits = false;
        for (ScanResult result : wifiList) {
            String sampleSSId = result.SSID;
            if (sampleSSId.contains(shairAnyId)) {
                networkExits = true;
                break;
            }
        }
        if (!networkExits) {
            return null;
        }

        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        // Every saved network is disabled. Saved "AndroidShare_" entries that contain this id are
        // also removed so a stale password cannot be reused.
        if (configuredNetworks != null)
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                mWifiManager.disableNetwork(wifiConfiguration.networkId);
                String sampleSSId = wifiConfiguration.SSID;
                if (isOreoHotSpot(sampleSSId)) {
                    if (sampleSSId.contains(shairAnyId)) {
                        mWifiManager.removeNetwork(wifiConfiguration.networkId);
                    }
                }
            }

        final WifiConfiguration conf = new WifiConfiguration();
        // WifiConfiguration expects SSID and pre-shared key wrapped in double quotes, so the
        // returned value looks like "\"AndroidShare_x\":CONNECTED" on success.
        String quotatedSsid = "\"" + shairAnyId + "\"";
        String quotatedPass = "\"" + pass + "\"";
        conf.SSID = quotatedSsid;
        conf.preSharedKey = quotatedPass;
        conf.allowedProtocols.set(1);
        conf.allowedKeyManagement.set(1);
        conf.status = WifiConfiguration.Status.ENABLED;
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        conf.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        conf.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        // addNetwork returns -1 on failure; connectToWifi then fails in enableNetwork and returns
        // null.
        int id = mWifiManager.addNetwork(conf);
        return connectToWifi(conf.SSID, id);
    }

    /**
     * Runs on the pool executor because the WifiManager calls can block. It removes only the
     * network this instance joined, and switches Wi-Fi off again only when wifiPreviousState is
     * false.
     */
    public void disConnect() {
        new AsyncTask<String, Void, Boolean>() {

            @Override
            public Boolean doInBackground(String... strings) {
                mWifiManager.disconnect();
                if (connectedNetworkId != -1) {
                    mWifiManager.disableNetwork(connectedNetworkId);
                    mWifiManager.removeNetwork(connectedNetworkId);
                }

                if (!wifiPreviousState) {
                    mWifiManager.setWifiEnabled(wifiPreviousState);
                }
                return true;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Uses a 300 ms reachability timeout per ARP entry.
     */
    public void getClientList(final boolean onlyReachables, FinishScanListener finishListener) {
        getClientList(onlyReachables, 300, finishListener);
    }

    public WifiInfo getConnectionInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public DhcpInfo getDhcpInfo() {
        return mWifiManager.getDhcpInfo();
    }

    public boolean isAppsHotSpotType(String ssId) {

        return isShareAllHotSpot(ssId) || isOreoHotSpot(ssId);
    }

    public boolean isOreoHotSpot(String ssId) {

        return (ssId != null) && ssId.contains("AndroidShare_");
    }

    /**
     * Reads the hotspot state through reflection. Only the failed state (14, WIFI_AP_STATE_FAILED)
     * or a reflection error counts as missing; every other state, including disabled, returns
     * true.
     */
    public boolean isWiFiApExits() {
        try {
            Integer wifiState = getWifiState();
            if (wifiState == 14) {
                return false;
            }
        } catch (Exception e) {
            Log.e(WifiApManager.class.toString(), "", e);
            return false;
        }
        return true;
    }

    /**
     * Throttled scan request. Example: a call at t=1000 with nextScanRequested 0 starts a scan and
     * sets the next allowed time to 1500. A call at t=1200 is refused and posts one retry at about
     * t=1700 through startScan, which calls back here. If that retry is refused too, another is
     * posted, so retries continue until a scan starts, the activity is destroyed or the handler is
     * cleared.
     */
    public boolean requestWiFiScan() {
        try {
            if (!mWifiManager.isWifiEnabled()) {
                mWifiManager.setWifiEnabled(true);
            }
            // Short-circuit order matters: startScan is only called when the interval has elapsed
            // and Wi-Fi reports enabled.
            boolean b = nextScanRequested < System.currentTimeMillis() && mWifiManager.isWifiEnabled() && mWifiManager.startScan();
            if (b) {
                nextScanRequested = System.currentTimeMillis() + SCAN_REQUEST_INTERVAL;
                scanRequestReceived = false;
                return b;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!scanRequestReceived) {
            scanRequestReceived = true;
            if (mWifiScanReceiverHandler != null) {
                mWifiScanReceiverHandler.postDelayed(() -> {
                    if (scanRequestReceived) {
                        scanRequestReceived = false;
                        startScan();
                    }
                }, SCAN_REQUEST_INTERVAL);
            }
        }
        return false;

    }

    public boolean setWifiApEnabled(boolean enabled) {
        // Station Wi-Fi is turned off before the hotspot is enabled.
        if (enabled && mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            WifiConfiguration netConfig = new WifiConfiguration();

            netConfig.SSID = "SHAREany";
            netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // When enabling, the hotspot is first switched off with the same configuration and
            // then switched on, so an already running hotspot restarts with the open "SHAREany"
            // settings.
            if (enabled) {
                method.invoke(mWifiManager, netConfig, false);
            }
            boolean res = (Boolean) method.invoke(mWifiManager, netConfig, enabled);
            // After disabling, the configuration saved at construction is written back so the
            // user's own hotspot settings return.
            if (!enabled && default_configyration != null) {
                boolean result = setWifiApConfiguration(default_configyration);
                Log.d("WifiApManager", "Hello WifiApManager.setWifiApEnabled default set :" + result);
            }
            return res;
        } catch (Exception e) {
            System.out.println("exception inside wifiapmanager " + e.getCause());
            e.printStackTrace();
            return false;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void startLocalOnlyHotspot(OreoLocalOnlyHotspotCallback callback, Handler handler) {
        if (mWifiAPReceiver == null) {
            mWifiAPReceiver = new WifiAPReceiver(callback);
            mActivity.registerReceiver(mWifiAPReceiver, new IntentFilter(WIFI_AP_STATE_CHANGED_ACTION));
        }
        try {
            mWifiManager.startLocalOnlyHotspot(callback, handler);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void stopTethering() {
        ConnectivityManager connectivityManager = mActivity.getApplicationContext().getSystemService(ConnectivityManager.class);
        try {
            Method stopTetheringMethod = connectivityManager.getClass().getDeclaredMethod("stopTethering", int.class);
            if (stopTetheringMethod != null) {
                stopTetheringMethod.invoke(connectivityManager, 0);
            } else {
                Log.e("WifiApManager", "stopTetheringMethod is null");
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the first saved "SHAREany" configuration if one exists, otherwise adds an open
     * network with that SSID. Every saved network is disabled along the way, including the one
     * found.
     */
    private String connectToShareAllConfig() {

        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        String ssid = null;
        int id = -1;
        if (configuredNetworks != null)
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                String sampleSSId = wifiConfiguration.SSID;
                if (id == -1) {
                    if (isShareAllHotSpot(sampleSSId)) {
                        ssid = sampleSSId;
                        id = wifiConfiguration.networkId;
                    }
                }
                mWifiManager.disableNetwork(wifiConfiguration.networkId);
            }

        if (id == -1) {
            final WifiConfiguration conf = new WifiConfiguration();
            // The SSID is quoted here, so the returned string is "\"SHAREany\":CONNECTED".
            conf.SSID = "\"SHAREany\"";
            conf.priority = 40;
            conf.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            conf.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            ssid = conf.SSID;
            id = mWifiManager.addNetwork(conf);
        }
        return connectToWifi(ssid, id);
    }

    /**
     * Accepts the SSID both bare, as scan results give it, and quoted, as saved configurations
     * give it.
     */
    private boolean isShareAllHotSpot(String ssId) {

        return (ssId != null) && (ssId.equals("SHAREany") || ssId
                .equals("\"SHAREany\""));
    }

    /**
     * Disconnects and disables every saved network, then enables only the given id and reconnects.
     * All three of enable, save and reconnect must report true for the id to be recorded and
     * "ssid:CONNECTED" returned. Any failure clears connectedNetworkId to -1 and returns null.
     */
    private String connectToWifi(String ssid, int id) {
        mWifiManager.disconnect();
        List<WifiConfiguration> configuredNetworks = mWifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {

                mWifiManager.disableNetwork(wifiConfiguration.networkId);
            }

        }
        mWifiManager.disconnect();
        Log.d("WifiApManager", "Hello WifiApManager.connectToWifi " + ssid);
        boolean enableNetwork = mWifiManager.enableNetwork(id, true);
        boolean b = mWifiManager.saveConfiguration();
        boolean reconnect = mWifiManager.reconnect();
        Log.e("WifiApManager", "Hello Error in connectToWifi " + enableNetwork + " " + b + " " + reconnect);
        if (enableNetwork && b && reconnect) {
            connectedNetworkId = id;
            return ssid + ":CONNECTED";
        }
        connectedNetworkId = -1;
        return null;
    }

    /**
     * Reflective getter for the current hotspot configuration; returns null on any failure.
     */
    private WifiConfiguration getWifiApConfiguration() {
        try {
            Method method = mWifiManager.getClass().getMethod("getWifiApConfiguration");
            return (WifiConfiguration) method.invoke(mWifiManager);
        } catch (Exception e) {
            Log.e(WifiApManager.class.toString(), "", e);
            return null;
        }
    }

    /**
     * Reflective hotspot state read; exceptions propagate to the caller.
     */
    private int getWifiState() throws Exception {

        Method method = mWifiManager.getClass().getMethod("getWifiApState");

        return (Integer) method.invoke(mWifiManager);
    }

    /**
     * The hotspot configuration is only read below Android O. A failure while reading the Wi-Fi
     * state counts as Wi-Fi off.
     */
    private void saveWifiCurrentState() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            default_configyration = getWifiApConfiguration();
        }
        try {
            if (!mWifiManager.isWifiEnabled()) wifiPreviousState = false;
            else wifiPreviousState = true;
        } catch (Exception e) {
            e.printStackTrace();
            wifiPreviousState = false;
        }
    }

    /**
     * Reflective setter; returns false on any failure.
     */
    private boolean setWifiApConfiguration(final WifiConfiguration config) {
        try {
            Method method = mWifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
            return (Boolean) method.invoke(mWifiManager, config);
        } catch (Exception e) {
            Log.e(WifiApManager.class.toString(), "", e);
            return false;
        }

    }

    /**
     * Skips the scan once the activity is destroyed, which ends the retry chain started in
     * requestWiFiScan.
     */
    private synchronized void startScan() {
        if (mActivity != null && !mActivity.isDestroyed()) {
            Log.d("WifiApManager", "Hello startScan ");
            requestWiFiScan();
        }

    }

    /**
     * Drops references without unregistering the receiver, so a registered receiver stays
     * registered unless clearMemory(Activity) is used. Nulling the handler stops further scan
     * retries.
     */
    public void clearMemory() {
        Log.e("WifiApManager", "Hello Error in clearMemory");
        mWifiAPReceiver = null;
        result = null;
        default_configyration = null;
        mWifiScanReceiverHandler = null;
    }

    /**
     * Turns hotspot state broadcasts into callback calls. Only the disabled (11) and failed (14)
     * states are forwarded; a missing extra reads as 0 and is ignored.
     */
    private static class WifiAPReceiver extends BroadcastReceiver {
        public final OreoLocalOnlyHotspotCallback hotspotCallback;

        private WifiAPReceiver(OreoLocalOnlyHotspotCallback hotspotCallback) {
            this.hotspotCallback = hotspotCallback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (WIFI_AP_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                int currentState = intent.getIntExtra("wifi_state", 0);
                Log.e("WifiAPReceiver", "Hello in onReceive " + intent.getIntExtra("previous_wifi_state", 0) + " " + currentState);
                switch (currentState) {
                    case WIFI_AP_STATE_DISABLED:
                        hotspotCallback.onHotSpotDisabled();
                        break;
                    case WIFI_AP_STATE_FAILED:
                        hotspotCallback.onHotSpotFailed();
                        break;
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static class OreoLocalOnlyHotspotCallback
            extends WifiManager.LocalOnlyHotspotCallback {
        public void onHotSpotDisabled() {
        }

        public void onHotSpotFailed() {
        }
    }

    /**
     * Reads the ARP table on a new thread. Each line is split on runs of spaces, giving column 0
     * the IP, 3 the MAC and 5 the interface. The header line is skipped because its fourth token
     * is not a MAC. Each entry is probed in turn, so ten clients can take up to ten times the
     * timeout. The listener is called on the UI thread: onFinishScan with the list, or onFailure
     * when it is empty.
     */
    private void getClientList(final boolean onlyReachables, final int reachableTimeout,
                               final FinishScanListener finishListener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                BufferedReader br = null;
                final ArrayList<DeviceInfo> list = new ArrayList<>();
                try {
                    br = new BufferedReader(new FileReader(System.getProperty(ARP_TABLE_PROPERTY, "/proc/net/arp")));
                    String line;
                    while ((line = br.readLine()) != null) {
                        String[] splitted = line.split(" +");
                        if ((splitted != null) && (splitted.length >= 6)) {
                            String mac = splitted[3];
                            if (mac.matches("..:..:..:..:..:..")) {
                                // Runs for every entry, even when onlyReachables is false, because
                                // the result is stored in each DeviceInfo.
                                boolean isReachable = InetAddress.getByName(splitted[0]).isReachable(reachableTimeout);
                                if (!onlyReachables || isReachable) {
                                    list.add(new DeviceInfo(splitted[0],
                                            splitted[3], splitted[5], isReachable));
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (br != null) {
                            br.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                result = list;
                if (mActivity != null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (list.size() > 0) {
                                finishListener.onFinishScan(list);
                            } else {
                                finishListener.onFailure();
                            }
                        }
                    });
                }
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }


}
