/*
 * Drives the sender side of a hotspot connection: it scans Wi-Fi, joins the app's hotspot,
 * confirms an IP address, then opens a DeviceConnection and relays its messages. Work runs in
 * AsyncTasks on the thread pool, and results return on the main thread into onWifiScanResult,
 * onWifiConnected and the UserInfoTask callback. Scan-result broadcasts start a join to the
 * default SSID, and network-state broadcasts decide between checking the hotspot, rescanning and
 * reporting failure. The connected, connecting and stopped flags are shared by all these paths and
 * gate startScan and connectToHotspot; clearConnection resets them and releases the receivers, the
 * manager and the session.
 */
package app.sender.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import app.taldavex.AppPreferences;
import app.sender.callback.SenderCallback;
import app.connection.DeviceConnection;
import app.connection.DeviceInfo;
import app.share.handler.BaseActivity;

import com.app.share.util.OreoDeviceStatus;
import com.app.share.util.Utils;
import com.app.share.util.WifiApManager;

import java.lang.ref.WeakReference;

public class SenderService {

    /**
     * Context for registering receivers and loading preferences; if it is destroyed, a scan is
     * abandoned.
     */
    public final BaseActivity mActivity;
    /**
     * Receives status text, device events and connection events; when isBusy returns true, scans
     * and disconnect handling are suppressed.
     */
    public final SenderCallback callback;
    /**
     * Grows a line at a time as attempts fail or succeed; only resetConnectState and
     * connectToHotspot replace it outright.
     */
    public String statusText;
    public Bitmap userImage;
    /**
     * connected turns true only in onConnected, and connecting is true while a join or hotspot
     * check is running; either one blocks new scans and joins.
     */
    public boolean connected = false;
    public boolean connecting = false;
    public ServiceHandler handler;
    public WifiApManager wifiApManager;
    /**
     * The hotspot recorded by the last accepted join result; its status counts how many failures
     * remain before it is dropped.
     */
    public DeviceInfo hotspotDevice;
    /**
     * The peer described by the latest DEVICE_INFO message.
     */
    public DeviceInfo connectedDevice;
    public BroadcastReceiver stateReceiver;
    /**
     * Registered once per scan cycle and unregistered as soon as a join returns a ':' result or an
     * SSID that is not a hotspot, or a connection is confirmed.
     */
    public ScanResultReceiver scanReceiver;
    public DeviceConnection transferSession;
    public String userName;
    /**
     * Set by stop and cleared by start; while it is true, startScan does nothing.
     */
    public boolean stopped;

    public SenderService(BaseActivity activity, SenderCallback callback) {
        this.mActivity = activity;
        this.callback = callback;
    }

    /**
     * Runs the join off the main thread and passes the manager's result string to
     * onWifiScanResult.
     */
    private static class ConnectWifiTask extends AsyncTask<String, Void, String> {

        final private SenderService controller;

        public ConnectWifiTask(SenderService controller) {
            this.controller = controller;
        }


        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Null means failure; a value containing ':' and a plain SSID are each handled
            // differently by onWifiScanResult.
            controller.onWifiScanResult(s);
        }

        @Override
        protected String doInBackground(String... args) {
            String ssid = args[0];
            String password = args[1];
            Log.e("ConnectToWifiAsyncTask", "Hello Error in doInBackground " + ssid);
            // A non-empty password selects connectToOreoConfig; otherwise connectToNetwork is
            // used.
            // Without a manager (the connection was cleared meanwhile) the attempt fails.
            if (controller.wifiApManager == null) return null;
            if (password != null && password.length() != 0) {
                return controller.wifiApManager.connectToOreoConfig(ssid, password);
            }
            return controller.wifiApManager.connectToNetwork();
        }
    }

    /**
     * Prepares and fires one Wi-Fi scan; the results arrive later through ScanResultReceiver.
     */
    private static class WifiScanTask extends AsyncTask<SenderService, Void, String> {

        @Override
        protected String doInBackground(SenderService... controllers) {
            SenderService controller = controllers[0];
            // Every scan clears connected, even before the activity checks.
            controller.connected = false;
            try {
                // A missing or destroyed activity ends the task before any receiver is registered,
                // and so does any exception thrown by the check.
                if (controller.mActivity == null) return null;
                if (Build.VERSION.SDK_INT >= 17 && controller.mActivity.isDestroyed()) return null;
            } catch (Exception e) {
                return null;
            }
            // Uses the same monitor as the synchronized startScan, so the null check and the
            // registration happen once even when tasks overlap.
            synchronized (controller) {
                if (controller.scanReceiver == null) {
                    controller.scanReceiver = new ScanResultReceiver(controller);
                    controller.mActivity.registerReceiver(controller.scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                }
            }
            // Created lazily; clearConnection sets it to null, so the next scan builds a fresh
            // one.
            if (controller.wifiApManager == null) {
                controller.wifiApManager = new WifiApManager(controller.mActivity);
            }
            try {
                if (controller.mActivity.isDestroyed()) return null;
            } catch (Exception e) {
                return null;
            }
            controller.wifiApManager.requestWiFiScan();
            return null;
        }

    }

    /**
     * Reflects the live session rather than the connected flag: true only while a DeviceConnection
     * exists and does not report itself disconnected.
     */
    public boolean isConnected() {
        return transferSession != null && !transferSession.isDisconnected();
    }

    /**
     * Each scan-results broadcast starts a join to the default hotspot; connectToHotspot ignores
     * it while a join is running or after one has succeeded.
     */
    private static class ScanResultReceiver extends BroadcastReceiver {

        private final SenderService controller;

        public ScanResultReceiver(SenderService controller) {
            this.controller = controller;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            controller.connectDefaultHotspot();
        }
    }

    /**
     * Created for each session in startTransferSession and handed to DeviceConnection, so session
     * messages reach handleMessage on the thread that created this handler.
     */
    private static class ServiceHandler extends Handler {

        SenderService controller;

        public ServiceHandler(SenderService controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            controller.handleMessage(msg);
        }
    }

    /**
     * Loads the profile image and name in the background, then reports onConnected on the main
     * thread; startTransferSession later copies both into the session.
     */
    private static class UserInfoTask extends AsyncTask<SenderService, Void, SenderService> {

        @Override
        protected SenderService doInBackground(SenderService... services) {
            SenderService service = services[0];
            service.userImage = Utils.getUserImage(service.mActivity);
            service.userName = AppPreferences.getInstance(service.mActivity).getUserName();
            return service;
        }

        @Override
        protected void onPostExecute(SenderService service) {
            super.onPostExecute(service);
            service.callback.onConnected();
        }

    }

    /**
     * Asks Utils for the result of the current hotspot connection and passes the string to
     * onWifiConnected, which accepts it only if it is an IP address.
     */
    private static class HotspotCheckTask extends AsyncTask<SenderService, Void, String> {

        final private WeakReference<SenderService> controllerRef;

        private HotspotCheckTask(WeakReference<SenderService> controllerRef) {
            this.controllerRef = controllerRef;
        }

        @Override
        protected String doInBackground(SenderService... services) {
            SenderService service = services[0];
            String ssid = Utils.isConnectedToHotSpot(service.mActivity, service.wifiApManager);
            return ssid;
        }

        @Override
        protected void onPostExecute(String ssid) {
            super.onPostExecute(ssid);
            controllerRef.get().onWifiConnected(ssid);
        }

    }

    /**
     * Interprets Wi-Fi network-state broadcasts. pendingSsid remembers a hotspot that began
     * authenticating, so a later disconnect or a switch to another network is reported once as
     * UNABLE_TO_CONNECT.
     */
    private static class WifiStateReceiver extends BroadcastReceiver {

        final private SenderService controller;
        String pendingSsid = null;

        public WifiStateReceiver(SenderService controller) {
            this.controller = controller;
        }

        /**
         * Reports at most once per pending attempt, because pendingSsid is cleared before the
         * callback runs.
         */
        private void notifyPendingError() {
            if (pendingSsid != null) {
                pendingSsid = null;
                if (controller.callback != null) {
                    controller.callback.onDeviceStatus(OreoDeviceStatus.UNABLE_TO_CONNECT);
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                return;
            }
            NetworkInfo nwInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (nwInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                return;
            }
            String wifiName = nwInfo.getExtraInfo();
            NetworkInfo.DetailedState state = nwInfo.getDetailedState();
            Log.d("MyWifiConnectedReceiver", "Hello onReceive NetworkInfo wifiName = " + wifiName);
            // Some broadcasts carry no network name, so the SSID of the current connection is used
            // instead.
            if (wifiName == null) {
                wifiName = controller.wifiApManager.getConnectionInfo().getSSID();
                Log.d("MyWifiConnectedReceiver", "Hello onReceive WifiInfo wifiName = " + wifiName);
            }
            Log.d("MyWifiConnectedReceiver", "Hello onReceive NetworkInfo.DetailedState : " + state);

            switch (state) {

                // Only hotspots that isOreoHotSpot accepts are tracked as pending.
                case AUTHENTICATING: {
                    if (controller.wifiApManager.isOreoHotSpot(wifiName)) {
                        pendingSsid = wifiName;
                    }
                    break;
                }

                // Losing one of the app's hotspots restarts the cycle: the flags are reset, a new
                // scan starts, and any pending attempt is reported as failed.
                case DISCONNECTED: {
                    if (controller.wifiApManager.isAppsHotSpotType(wifiName)) {
                        controller.resetConnectState();
                        controller.startScan();
                        notifyPendingError();
                    }
                    break;
                }

                // Joining an app hotspot triggers an address check. Joining any other network
                // resets state and rescans unless a join is still running, and in that case a
                // pending hotspot attempt is always reported as failed.
                case CONNECTED: {
                    if (controller.wifiApManager.isAppsHotSpotType(wifiName)) {
                        controller.checkHotspotConnection();
                    } else {
                        if (!controller.connecting) {
                            controller.resetConnectState();
                            controller.startScan();
                        }
                        notifyPendingError();
                    }
                }
            }
        }
    }

    /**
     * Sets connecting before launching the check, so scans and joins stay blocked until
     * onWifiConnected clears it.
     */
    public final void checkHotspotConnection() {
        if (connected) return;
        connecting = true;
        WeakReference<SenderService> controllerRef = new WeakReference(this);
        new HotspotCheckTask(controllerRef).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    /**
     * Replaces the status text rather than appending to it, then publishes it; it does not start a
     * scan.
     */
    public final void resetConnectState() {
        connecting = false;
        connected = false;
        statusText = "Connecting to HotSpot(SHAREany)...";
        notifyStatus();
    }

    public Bitmap getUserImage() {
        return userImage;
    }

    public String getStatusText() {
        return statusText;
    }

    public final void loadUserInfo() {
        new UserInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    /**
     * Interprets ConnectWifiTask's result. Null means the join failed, so it rescans and counts
     * the hotspot down. A value containing ':' stops scanning and leaves connecting true. A plain
     * SSID that isOreoHotSpot rejects also stops scanning; an accepted one is recorded as
     * hotspotDevice and scanning continues.
     */
    public final void onWifiScanResult(String ssid) {
        if (wifiApManager == null) return;

        if (ssid == null) {
            connecting = false;
            statusText = statusText + "\nScanning HotSpot...";
            startScan();
            // Each failed attempt lowers the hotspot's status; it is dropped once it reaches zero.
            if (hotspotDevice != null) {
                // After a refresh to 5, five failures in a row give 4, 3, 2, 1 and 0, and the
                // device is dropped on the fifth.
                hotspotDevice.setStatus(hotspotDevice.getStatus() - 1);
                if (hotspotDevice.getStatus() <= 0) {
                    hotspotDevice = null;
                    callback.onDeviceLost(null);
                    callback.onDeviceStatus(OreoDeviceStatus.DISCONNECTED);
                }
            }
            return;
        }
        String[] spl = ssid.split(":");
        // Any value that splits into two or more parts takes this branch; only a single-part value
        // is treated as a bare SSID.
        if (spl.length > 1) {
            unregisterScanReceiver();
        } else {
            connecting = false;
            ssid = spl[0];
            if (!wifiApManager.isOreoHotSpot(ssid)) {
                unregisterScanReceiver();
            } else {
                // A new hotspot is created already selected and is reported; a known one has its
                // status reset to 5 and is reported again only if its SSID changed.
                if (hotspotDevice == null) {
                    hotspotDevice = new DeviceInfo();
                    hotspotDevice.setDevice(ssid);
                    hotspotDevice.setSelected(true);
                    callback.onDeviceLost(hotspotDevice);
                } else {
                    hotspotDevice.setStatus(5);
                    if (!hotspotDevice.getDevice().equals(ssid)) {
                        hotspotDevice.setDevice(ssid);
                        callback.onDeviceLost(hotspotDevice);
                    }
                }
                startScan();
            }
        }
    }

    public final void onWifiConnected(String ipAddr) {
        if (wifiApManager == null) return;
        // A repeated result after a success is ignored.
        if (connected) return;
        connecting = false;
        if (TextUtils.isEmpty(ipAddr) || !Patterns.IP_ADDRESS.matcher(ipAddr).matches()) {
            statusText = statusText + "\nScanning HotSpot...";
            notifyStatus();
            startScan();
            if (hotspotDevice != null) {
                callback.onDeviceStatus(OreoDeviceStatus.UNABLE_TO_CONNECT);
            }
        } else {
            statusText = statusText + "\nConnected to HotSpot.";
            notifyStatus();
            unregisterScanReceiver();
            if (!connected) {
                onConnected(ipAddr);
            }
        }
    }

    /**
     * Joins the fixed default SSID with no password, which makes ConnectWifiTask use
     * connectToNetwork.
     */
    public final void connectDefaultHotspot() {
        connectToHotspot("SHAREany", null);
    }

    public final void notifyStatus() {
        if (callback != null) {
            callback.onStatusText(getStatusText());
        }
    }

    /**
     * Stops scanning before setting connected, then builds the transfer session.
     */
    public final void onConnected(String localTransferIPAddress) {
        unregisterScanReceiver();
        connected = true;
        startTransferSession(localTransferIPAddress);
    }

    /**
     * Tears down any earlier session first, so only one DeviceConnection is live; the address
     * passed in is only logged. The session takes whatever userName and userImage hold at this
     * moment.
     */
    public final void startTransferSession(String localTransferIPAddress) {
        Log.d("SenderService", "Hello callSenderService " + localTransferIPAddress);
        if (transferSession != null) {
            transferSession.tearDown();
        }
        handler = new ServiceHandler(this);
        transferSession = new DeviceConnection(handler);
        transferSession.setUserName(userName);
        transferSession.setThumbnail(userImage);
        transferSession.startServer();
    }

    /**
     * Skips when stopped, connected, connecting or busy, so a scan never overlaps a join.
     */
    public final synchronized void startScan() {
        Log.d("SenderService", "Hello startScan isStopped = " + stopped);
        Log.d("SenderService", "Hello startScan isConntected = " + connected);
        Log.d("SenderService", "Hello startScan isConnecting = " + connecting);
        if (stopped || connected||connecting || callback.isBusy()) return;
        Log.d("SenderService", "Hello going to startScan ");
        new WifiScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    /**
     * A second call while the receiver is registered does nothing.
     */
    public final void registerStateReceiver() {
        if (stateReceiver == null) {
            stateReceiver = new WifiStateReceiver(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            mActivity.registerReceiver(stateReceiver, intentFilter);
        }
    }

    /**
     * Swallows the error thrown for a receiver that is not registered and always clears the field,
     * so it can be registered again later.
     */
    public final void unregisterStateReceiver() {
        Log.e("SenderService", "Hello Error in unRegisterWifiStateReceiver");
        if (stateReceiver == null) return;
        try {
            mActivity.unregisterReceiver(stateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        stateReceiver = null;
    }

    /**
     * Same pattern as unregisterStateReceiver: any unregister error is swallowed and the field is
     * always cleared, so the next WifiScanTask registers a new receiver.
     */
    public final void unregisterScanReceiver() {
        Log.d("SenderService", "Hello Error in unRegisterWifiScanReceiver ");
        if (scanReceiver == null) return;
        try {
            mActivity.unregisterReceiver(scanReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        scanReceiver = null;
    }

    /**
     * Refuses while a join is running or after one has succeeded. The state receiver is registered
     * before the task starts, so the network changes caused by this join reach WifiStateReceiver.
     */
    public void connectToHotspot(String ssid, String password) {
        Log.e("SenderService", "Error in connectToHotSpot " + "isConnecting = " + connecting + " isConntected = " + connected);
        if (connecting || connected) return;
        connecting = true;
        statusText = "Connecting to HotSpot(" + ssid + ")...";
        notifyStatus();
        registerStateReceiver();
        Log.e("SenderService", "Hello Error in connectToHotSpot " + ssid);
        new ConnectWifiTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ssid, password);
    }

    /**
     * Scanning and the user-info load run in parallel; the callback's onConnected follows the
     * user-info load, not the Wi-Fi join.
     */
    public void start() {
        stopped = false;
        startScan();
        loadUserInfo();
    }

    /**
     * stopped is set first, so any scan requested during teardown is refused.
     */
    public void stop() {
        stopped = true;
        clearConnection();
    }

    /**
     * Teardown order: reset the flags and status, end the session, disconnect Wi-Fi, drop both
     * receivers, then clear the references and report onDeviceLost(null). wifiApManager is set to
     * null, so the next WifiScanTask creates a new one.
     */
    public final void clearConnection() {
        resetConnectState();
        if (transferSession != null) {
            transferSession.tearDown();
        }
        Log.d("SenderService","Hello clearConnection");
        if (wifiApManager != null) {
            wifiApManager.disConnect();
            wifiApManager.clearMemory();
        }
        unregisterStateReceiver();
        unregisterScanReceiver();
        wifiApManager = null;
        transferSession = null;
        connectedDevice = null;
        connected = false;
        connecting = false;
        if (callback != null) {
            callback.onDeviceLost(null);
        }
    }

    /**
     * The message type is a "TYPE" string in the data Bundle, and messages without one are
     * dropped. DEVICE_DISCONNECTED is ignored while busy; otherwise the connection is cleared and
     * scanning resumes. Every type except DEVICE_INFO, including a DEVICE_DISCONNECTED that was
     * handled, is then forwarded to the callback.
     */
    public final void handleMessage(Message msg) {
        Bundle b = msg.getData();
        if (b == null) return;
        String what = b.getString("TYPE");
        if (what == null) return;
        if (what.equals("DEVICE_DISCONNECTED")) {
            if (callback != null && callback.isBusy())
                return;
            Log.d("SenderService", "Hello handleMessage DEVICE_DISCONNECTED " + b.getString("ip"));
            clearConnection();
            startScan();
        }
        if (what.equals("DEVICE_INFO")) {
            String name = b.getString("name");
            // Keeps the text before the first "OREO": "PhoneOREO12" becomes "Phone", and a name
            // without the marker stays whole.
            name = name.split("OREO")[0];
            connectedDevice = new DeviceInfo();
            connectedDevice.setIp(b.getString("ip"));
            connectedDevice.setMac(b.getString("mac"));
            connectedDevice.setDevice(name);
            connectedDevice.setPic(b.getString("pic"));
            try {
                if (callback != null && wifiApManager != null) {
                    // The untrimmed name decides whether the peer is reported as found or lost;
                    // any exception here is swallowed.
                    if (wifiApManager.isOreoHotSpot(b.getString("name"))) {
                        callback.onDeviceFound(connectedDevice);
                    } else {
                        callback.onDeviceLost(connectedDevice);
                    }
                }
            } catch (Exception e) {
            }
        } else if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Needs a live session: transferSession exists only between startTransferSession and
     * clearConnection.
     */
    public void sendBundle(Bundle bundle) {
        transferSession.forwardMessage(bundle);
    }
}
