/*
 * Runs the receiving side of a file share. It turns on a Wi-Fi hotspot: a local-only hotspot with
 * a QR code on Android O and later, or tethering through WifiApManager in a background task on
 * older versions. It then polls the hotspot's client list, opens a DeviceConnection to each client
 * address, and handles the messages those connections post to a MessageHandler. Each message
 * carries a "TYPE" string that drives the screen: device details are stored by IP, a list-transfer
 * message swaps the waiting radar for a ReceiveShareFragment, and progress and completion updates
 * go to that fragment. startHotspot must run before client polling or connections, because it
 * creates the handler and the manager. Shutdown goes through disableHotspot and then
 * tearDownConnections, which nulls the handler, the manager and the current connection.
 */
package com.app.share.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.app.share.util.Prefs;
import com.app.share.util.Utils;
import com.app.share.util.WifiApManager;
import com.app.share.views.RippleView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;
import app.analytics.AnalyticsHelper;
import app.taldavex.AppPreferences;
import app.qr.encoder.QrBitmapEncoder;
import app.sender.callback.ScanListener;
import app.connection.DeviceConnection;
import app.connection.DeviceInfo;
import app.connection.ReceivingThread;
import app.share.fragment.ReceiveShareFragment;
import app.sender.model.TransferFile;
import app.share.handler.BaseActivity;
import app.share.handler.DataCloseListener;
import app.share.handler.DataDialogToggleListener;
import app.share.handler.DismissDialogClickListener;
import app.share.handler.ReceiverBackDialogListener;
import app.share.handler.ReceiverBackPressListener;
import app.share.handler.ReceiverCancelTransferListener;
import app.share.handler.ReceiverFinishListener;
import app.share.handler.ReceiverHotspotCallback;
import app.share.handler.ReceiverHotspotCloseTask;
import app.share.handler.ReceiverRecreateDialogListener;
import app.share.handler.ReceiverRunnable;
import app.share.handler.ReceiverScanListener;
import app.share.handler.SenderTimeoutTimer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReceiverShareActivity extends BaseActivity implements ScanListener {

    /**
     * Shows the waiting animation; startHotspot starts it, and a failure, disabling the hotspot or
     * an arriving file list stops it.
     */
    public RippleView rippleView;
    public ImageView centerImageView;
    public TextView statusText;
    /**
     * Shows the user's name, and on Android O and later its tag also carries the hotspot name,
     * which showHotspotBarcode sets and addConnection reads.
     */
    public TextView profileNameText;

    /**
     * Non-null only while the mobile-data warning built in showMobileDataDialog is up; onRestart
     * uses it as the sign that the hotspot start is still pending.
     */
    public AlertDialog dataDialog;

    /**
     * At most one timer exists: startHotspotTimer creates one only when this is null, and
     * cancelHotspotTimer sets it back to null.
     */
    public CountDownTimer hotspotTimer;

    /**
     * Created lazily in startHotspot and nulled in tearDownConnections; while it is null,
     * requestClientList does nothing.
     */
    public Handler messageHandler;
    public WifiApManager wifiApManager;
    /**
     * The connection to the device whose file list is on screen, picked from connectionMap by
     * showTransferList; teardown code handles it separately so it is not torn down twice.
     */
    public DeviceConnection mConnection;

    public ReceiveShareFragment transferFragment;

    /**
     * Keyed by IP and filled from DEVICE_INFO messages; a repeated IP replaces the earlier entry,
     * and DEVICE_DISCONNECTED removes it.
     */
    public Map<String, DeviceInfo> deviceInfoMap;

    /**
     * Assigned from outside through setConnectedIps; this class only removes addresses from it.
     */
    public Set<String> connectedIps;

    /**
     * Keyed by client IP and filled by addConnection; a repeated IP replaces the earlier entry.
     */
    public Map<String, DeviceConnection> connectionMap;

    public List<TransferFile> transferList;

    /**
     * Panel with the QR code and hotspot credentials; startHotspot hides it and showHotspotBarcode
     * shows it.
     */
    public View oreoHotspotLayout;

    public AppBarLayout appBarLayout;

    /**
     * Set through setHotspotReservation; while it is non-null, turnOnHotspotOreo returns without
     * asking for another hotspot.
     */
    public WifiManager.LocalOnlyHotspotReservation hotspotReservation;

    /**
     * Only read here: when true, startHotspotTimer and showDisableHotspotDialog do nothing.
     */
    public boolean stopped = false;

    // Static entry points for the helper classes of this screen.
    public static void callOnHotspotCreated(ReceiverShareActivity activity) {
        activity.onHotspotCreated();
    }

    public static void callShowDisableHotspotDialog(ReceiverShareActivity activity) {
        activity.showDisableHotspotDialog();
    }

    public static void callStopHotspot(ReceiverShareActivity activity) {
        activity.stopHotspot();
    }

    public static void callTurnOnHotspotOreo(ReceiverShareActivity activity) {
        activity.turnOnHotspotOreo();
    }

    public static DeviceConnection getConnection(ReceiverShareActivity activity) {
        return activity.mConnection;
    }

    public static void callShowHotspotFailure(ReceiverShareActivity activity) {
        activity.showHotspotFailure();
    }

    public static void callTearDownConnections(ReceiverShareActivity activity) {
        activity.tearDownConnections();
    }

    public static AlertDialog getDataDialog(ReceiverShareActivity activity) {
        return activity.dataDialog;
    }

    public static void callStartHotspot(ReceiverShareActivity activity) {
        activity.startHotspot();
    }

    public static Handler getMessageHandler(ReceiverShareActivity activity) {
        return activity.messageHandler;
    }

    public static Set<String> getConnectedIps(ReceiverShareActivity activity) {
        return activity.connectedIps;
    }

    public static void callRequestClientList(ReceiverShareActivity activity) {
        activity.requestClientList();
    }

    public static WifiManager.LocalOnlyHotspotReservation getHotspotReservation(ReceiverShareActivity activity) {
        return activity.hotspotReservation;
    }

    public static void callShowHotspotName(ReceiverShareActivity activity, String networkSSID) {
        activity.showHotspotName(networkSSID);
    }

    public static void callAddConnection(ReceiverShareActivity activity, String ip) {
        activity.addConnection(ip);
    }

    public static void callHandleMessage(ReceiverShareActivity activity, Message msg) {
        activity.handleMessage(msg);
    }

    /**
     * Returns the same set, so a caller can assign it and use it in one expression.
     */
    public static Set<String> setConnectedIps(ReceiverShareActivity activity, Set<String> ips) {
        activity.connectedIps = ips;
        return ips;
    }

    public static WifiManager.LocalOnlyHotspotReservation setHotspotReservation(ReceiverShareActivity activity,
            WifiManager.LocalOnlyHotspotReservation reservation) {
        activity.hotspotReservation = reservation;
        return reservation;
    }

    /**
     * Views are bound before loadProfile and showMobileDataDialog run, because both write into
     * them and the dialog path may call startHotspot at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receive_share);
        appBarLayout = findViewById(R.id.appbar);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The font tag, rendered by Html.fromHtml, makes the title text black.
            actionBar.setTitle(Html.fromHtml("<font color=\"black\">" + getString(R.string.receiver) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.White)));
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_arrow_black));
        }
        bindViews();
        loadProfile();
        showMobileDataDialog();
        loadAdBanner();
    }

    public final void bindViews() {
        rippleView = (RippleView) findViewById(R.id.rippleView_receiver);
        centerImageView = findViewById(R.id.centerImage);
        statusText = findViewById(R.id.tv_text);
        profileNameText = findViewById(R.id.tv_profile_name);
        oreoHotspotLayout = findViewById(R.id.rl_oreo_hotspot);
    }

    /**
     * Adds a banner only when the analytics flag is on, the network is available and the
     * placeholder exists in the layout.
     */
    public final void loadAdBanner() {
        if (AnalyticsHelper.enabled) {
            AdManager adManager = AdManager.getInstance();
            LinearLayout placeholder = findViewById(R.id.adsbanner);
            if (FileUtils.isNetworkAvailable(this) && placeholder != null) {
                placeholder.setVisibility(View.VISIBLE);
                placeholder.addView(adManager.getBannerView(this));
            }
        }
    }

    public final void loadProfile() {
        // The user image is loaded on the thread pool and applied on the UI thread; the loader
        // holds the view only weakly.
        new UserImageLoader(centerImageView).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
        String userName = AppPreferences.getInstance(this).getUserName();
        // An empty or null name leaves whatever text the layout holds.
        if (!TextUtils.isEmpty(userName)) {
            profileNameText.setText(userName);
        }
    }

    /**
     * Writes the failure status first, then stops the hotspot. On Android O and later both the
     * local-only close task and stopTethering can run.
     */
    public final void stopHotspot() {
        showHotspotFailure();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopHotspotOnUiThread();
        }
        if (wifiApManager != null) {
            wifiApManager.stopTethering();
        }
    }

    /**
     * Called from onDestroy, finishActivity, the ERROR message and showDisableHotspotDialog; the
     * null checks let it run when views or the timer are already gone.
     */
    public void disableHotspot() {
        cancelHotspotTimer();
        if (statusText != null) {
            statusText.setText(getString(R.string.disabling_hotspot));
        }
        if (rippleView != null) {
            rippleView.stopAnimation();
        }
        // On Android O and later teardown happens at once. On older versions it waits until the
        // background disable finishes, in HotspotDisabler.onPostExecute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopHotspotOnUiThread();
            tearDownConnections();
        } else {
            // If wifiApManager is null, the task's background step returns false, but its
            // completion still tears down the connections.
            new HotspotDisabler(wifiApManager, this).executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, "");
        }
    }

    /**
     * Both values are 120000 ms, two minutes, so the tick interval equals the whole countdown.
     */
    public final void startHotspotTimer() {
        if (stopped) return;
        // A second call while a timer runs does not restart the countdown.
        if (hotspotTimer == null) {
            hotspotTimer = new SenderTimeoutTimer(this, 120000L, 120000L);
            hotspotTimer.start();
        }
    }

    public final void cancelHotspotTimer() {
        if (hotspotTimer != null) {
            hotspotTimer.cancel();
        }
        // Nulling here lets the next startHotspotTimer create a fresh timer.
        hotspotTimer = null;
    }

    /**
     * Can run more than once (from onRestart or dialog listeners), so the handler and manager are
     * created only when missing.
     */
    public final void startHotspot() {
        if (messageHandler == null) {
            messageHandler = new MessageHandler(this);
        }
        if (wifiApManager == null) {
            wifiApManager = new WifiApManager(this);
        }

        centerImageView.setVisibility(View.VISIBLE);
        profileNameText.setVisibility(View.VISIBLE);
        rippleView.setVisibility(View.VISIBLE);
        oreoHotspotLayout.setVisibility(View.GONE);
        rippleView.startAnimation();
        statusText.setText(getString(R.string.creating_hotspot) + "SHAREany)");
        // On Android O and later this hands off to enableLocation and stops here; the local-only
        // hotspot itself is requested in turnOnHotspotOreo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            enableLocation(this);
            return;
        }

        // Older versions enable tethering off the UI thread; HotspotEnabler reports the result
        // back to this activity.
        new HotspotEnabler(wifiApManager, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Asks the manager for the connected clients; results come back through ReceiverScanListener.
     */
    public final void requestClientList() {
        if (messageHandler == null) return;
        wifiApManager.getClientList(true, new ReceiverScanListener(this));
    }

    /**
     * Registers a connection for a client at the given address, sending the user's name and picture.
     */
    public final void addConnection(String ip) {
        // Takes the name from the view, so it is what loadProfile wrote or the layout's default.
        String userName = profileNameText.getText().toString();
        // On Oreo+ the tag holds the local hotspot name
        String hotspotName = (String) profileNameText.getTag();
        // Example: name "Sam" and tag "Net1" give "SamOREONet1"; a null or empty tag gives just
        // "Sam".
        String displayName = !TextUtils.isEmpty(hotspotName) ? userName + "OREO" + hotspotName : userName;
        // The connection reports to messageHandler, which passes each message into handleMessage.
        DeviceConnection connection = new DeviceConnection(messageHandler);
        connection.setUserName(displayName);
        // The drawable is expected to be a BitmapDrawable, as set by UserImageLoader through
        // setImageBitmap.
        connection.setThumbnail(((BitmapDrawable) centerImageView.getDrawable()).getBitmap());
        connection.connectToHost(ip);
        if (connectionMap == null) {
            connectionMap = new HashMap<>();
        }
        connectionMap.put(ip, connection);
    }

    @Override
    public void onScanStarted() {
        // runOnUiThread runs the task at once when called on the UI thread, and otherwise posts it
        // there.
        runOnUiThread(new ReceiverRunnable(this));
    }

    @Override
    public void onScanStopped() {
        finishActivity();
    }

    /**
     * Selects the action by the bundle's "TYPE" string; a missing bundle, a missing type or an
     * unknown type does nothing.
     */
    public final void handleMessage(Message msg) {
        Log.d("ReceiverShareActivity", "Hello in handleMessage");
        Bundle bundle = msg.getData();
        if (bundle == null) return;
        String type = bundle.getString("TYPE");
        if (type == null) return;
        Log.d("ReceiverShareActivity", "Hello in handleMessage type = " + type);
        if (type.equals("FILE_TRANSFER_PROGRESS")) {
            // Progress can arrive before the list has been shown, so the fragment is built from
            // the last list bundle that ReceivingThread kept.
            if (transferFragment == null) {
                handleListTransfer(ReceivingThread.getLastListBundle());
            }
            // Checked again because handleListTransfer does not create the fragment when the maps
            // are still null.
            if (transferFragment != null) {
                transferFragment.handleProgressUpdate(bundle);
            }
        } else if (type.equals("FILE_TRANSFER_COMPLETE")) {
            // A completion message that arrives with no fragment is dropped.
            if (transferFragment != null) {
                transferFragment.handleTransferComplete(bundle);
            }
        } else if (type.equals("FILE_TRANSFER_CANCELED")) {
            showCanceledAlert();
        } else if (type.equals("LIST_TRANSFER")) {
            handleListTransfer(bundle);
        } else if (type.equals("DEVICE_DISCONNECTED")) {
            // Marks the fragment finished, so a back press exits without asking to cancel.
            if (transferFragment != null) {
                transferFragment.setFinished(true);
            }
            String address = bundle.getString("ip");
            Log.d("ReceiverShareActivity", "Hello handleMessage DEVICE_DISCONNECTED " + address);
            // Drops the address from the maps and set but does not call tearDown on its
            // connection.
            removeDevice(address);
        } else if (type.equals("DEVICE_INFO")) {
            DeviceInfo device = new DeviceInfo();
            device.setIp(bundle.getString("ip"));
            device.setMac(bundle.getString("mac"));
            device.setDevice(bundle.getString("name"));
            device.setPic(bundle.getString("pic"));
            Log.d("ReceiverShareActivity", "Hello handleMessage  DEVICE_INFO = " + device.getDevice());
            if (deviceInfoMap == null) {
                deviceInfoMap = new HashMap<>();
            }
            deviceInfoMap.put(device.getIp(), device);
        } else if (type.equals("DEVICE_LOW_MEMORY")) {
            showLowMemoryAlert();
        } else if (type.equals("ERROR")) {
            // The fragment is marked finished before the hotspot goes down; the dialog's listener
            // then handles leaving the screen.
            if (transferFragment != null) transferFragment.setFinished(true);
            disableHotspot();
            showAlertErrorString(bundle.getString("message"), getString(android.R.string.ok), new ReceiverBackDialogListener(this));
        }
    }

    /**
     * Each collection may still be null, so each is checked on its own.
     */
    public final void removeDevice(String address) {
        if (connectionMap != null) connectionMap.remove(address);
        if (deviceInfoMap != null) deviceInfoMap.remove(address);
        if (connectedIps != null) connectedIps.remove(address);
    }

    public final void showLowMemoryAlert() {
        showAlertErrorString(R.string.low_memory, android.R.string.ok, new ReceiverBackPressListener(this));
    }

    /**
     * Appends, so the failure text follows the status already shown.
     */
    public final void showHotspotFailure() {
        if (statusText != null) {
            statusText.append(getResources().getString(R.string.hotspot_failure));
        }
        if (rippleView != null) {
            rippleView.stopAnimation();
        }
    }

    /**
     * A null SSID falls back to a fixed default name. The status then reads the creating text, the
     * name and ")", followed by the created text; client polling and the two-minute timer start
     * next.
     */
    public final void showHotspotName(String networkSSID) {
        if (networkSSID == null) {
            networkSSID = "SHAREany";
        }
        if (statusText != null) {
            statusText.setText(getString(R.string.creating_hotspot) + networkSSID + ")");
            statusText.append(getString(R.string.hotspot_created));
        }
        requestClientList();
        startHotspotTimer();
    }

    /**
     * The "pic" key holds the path of a file with the serialized list, which
     * Utils.readTransferList reads before the list is shown for the sender at "ip".
     */
    public final void handleListTransfer(Bundle bundle) {
        Log.e("ReceiverShareActivity", "Hello Error in onStartListTransfer");
        if (bundle == null) return;
        String fileName = bundle.getString("pic");
        String address = bundle.getString("ip");
        ArrayList<TransferFile> transferFiles = Utils.readTransferList(new File(fileName));
        showTransferList(address, transferFiles);
    }

    /**
     * Shows the transfer list sent by the device at the given address.
     */
    public final void showTransferList(String address, ArrayList<TransferFile> transferFiles) {
        Log.d("ReceiverShareActivity", "showTransferList");
        // Needs both maps, so at least one addConnection and one DEVICE_INFO message must have
        // come first.
        if (connectionMap != null && deviceInfoMap != null) {
            mConnection = connectionMap.get(address);
            DeviceInfo device = deviceInfoMap.get(address);

            // Hides the radar and the scroll view and shows the app bar, so the transfer screen
            // replaces the waiting screen.
            findViewById(R.id.rl_radar).setVisibility(View.GONE);
            findViewById(R.id.scroll_view).setVisibility(View.GONE);
            findViewById(R.id.appbar).setVisibility(View.VISIBLE);

            transferList = transferFiles;

            // A list has arrived, so the waiting timer and animation are stopped.
            cancelHotspotTimer();
            rippleView.stopAnimation();
            rippleView.setVisibility(View.GONE);

            transferFragment = new ReceiveShareFragment();
            transferFragment.setDeviceName(device.getDevice());
            transferFragment.setDeviceAddress(device.getMac());
            addFragment(transferFragment, false, R.id.fl_container);
            // The list is set up now, before the file messages already queued behind this one.
            getSupportFragmentManager().executePendingTransactions();

        } else {
            Log.e("ReceiverShareActivity", "Error in showTransferList Objects should not be null here");
        }
    }

    /**
     * Asks yes or no; ReceiverCancelTransferListener acts on the answer.
     */
    public final void confirmCancelTransfer() {
        showAlertErrorString(R.string.cancel_transfer, R.string.yes, android.R.string.no,
                new ReceiverCancelTransferListener(this));
    }

    /**
     * A cancel notice after the transfer has completed, or with no fragment, is ignored.
     */
    public void showCanceledAlert() {
        if (transferFragment != null && !transferFragment.isCompleted()) {
            showAlertErrorString(R.string.canceled_receiver_msg, android.R.string.ok, new ReceiverFinishListener(this));
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The warning is still up but mobile data is now off, so the dialog is closed and the
        // hotspot started.
        if ((dataDialog != null) && !Utils.isInternetConnected(this)) {
            dataDialog.dismiss();
            dataDialog = null;
            startHotspot();
        }
    }

    @Override
    public void onDestroy() {
        // disableHotspot runs before clearMemory, because it still needs the views, timer and
        // manager that clearMemory nulls.
        super.onDestroy();
        disableHotspot();
        clearMemory();
    }

    /**
     * mConnection is torn down here, and tearDownMappedConnections skips it, so each connection is
     * torn down once.
     */
    public final void clearMemory() {
        if (mConnection != null) {
            mConnection.tearDown();
        }
        tearDownMappedConnections();
        statusText = null;
        profileNameText = null;
        centerImageView = null;
        rippleView = null;
        dataDialog = null;
        messageHandler = null;
        wifiApManager = null;
        hotspotTimer = null;
        mConnection = null;
        transferFragment = null;
        deviceInfoMap = null;
        connectedIps = null;
        connectionMap = null;
        transferList = null;
        oreoHotspotLayout = null;
        // Asks the runtime for a garbage collection after the references are dropped.
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        System.gc();
    }

    @Override
    public void finishActivity() {
        disableHotspot();
        super.finishActivity();
    }

    @Override
    public void onBackPressed() {
        if ((transferFragment == null)
                || transferFragment.isCompleted()
                || transferFragment.isFinished()
                || mConnection == null
                || mConnection.isDisconnected()) {
            finishActivity();
        } else {
            confirmCancelTransfer();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e("ReceiverShareActivity", "Error in onTrimMemory " + level);
    }

    /**
     * Holds weak references so the background task does not keep the activity or manager alive.
     */
    private static class HotspotEnabler extends AsyncTask<String, Void, Boolean> {

        public final WeakReference<WifiApManager> wifiApManagerRef;
        public final WeakReference<ReceiverShareActivity> activityRef;

        public HotspotEnabler(WifiApManager wifiApManager, ReceiverShareActivity activity) {
            wifiApManagerRef = new WeakReference<>(wifiApManager);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... params) {
            // Short-circuits: no manager or no access point support gives false without trying to
            // enable.
            return wifiApManagerRef.get() != null
                    && wifiApManagerRef.get().isWiFiApExits()
                    && wifiApManagerRef.get().setWifiApEnabled(true);
        }

        @Override
        public void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            ReceiverShareActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // True shows the default hotspot name and starts polling; false marks the failure.
            if (status) {
                activity.showHotspotName("SHAREany");
            } else {
                activity.showHotspotFailure();
            }
        }
    }

    /**
     * Loads the user's picture off the UI thread and sets it on the view if the view is still
     * reachable.
     */
    private static class UserImageLoader extends AsyncTask<Context, Void, Bitmap> {

        public final WeakReference<ImageView> imageViewRef;

        public UserImageLoader(ImageView imageView) {
            imageViewRef = new WeakReference<>(imageView);
        }

        @Override
        public Bitmap doInBackground(Context... params) {
            return Utils.getUserImage(params[0]);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    private static class HotspotDisabler extends AsyncTask<String, Void, Boolean> {

        public final WeakReference<WifiApManager> wifiApManagerRef;
        public final WeakReference<ReceiverShareActivity> activityRef;

        // Holds the manager until the background call has run, even after the screen clears it.
        private final WifiApManager wifiApManager;

        public HotspotDisabler(WifiApManager wifiApManager, ReceiverShareActivity activity) {
            this.wifiApManager = wifiApManager;
            wifiApManagerRef = new WeakReference<>(wifiApManager);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public Boolean doInBackground(String... params) {
            // False when the manager reference is gone; otherwise the result of turning the access
            // point off.
            return wifiApManagerRef.get() != null && wifiApManagerRef.get().setWifiApEnabled(false);
        }

        @Override
        public void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            ReceiverShareActivity activity = activityRef.get();
            // Teardown runs whether or not the disable succeeded.
            if (activity != null) {
                activity.tearDownConnections();
            }
        }
    }

    /**
     * Ignored once stopped is set; otherwise disables the hotspot and offers a restart through
     * ReceiverRecreateDialogListener.
     */
    public final void showDisableHotspotDialog() {
        if (stopped) return;
        disableHotspot();
        showAlertErrorString(R.string.disable_hotspot, R.string.restart, new ReceiverRecreateDialogListener(this));
    }

    /**
     * Keeps a strong reference to the activity and forwards every message to its handleMessage.
     */
    private static class MessageHandler extends Handler {

        public ReceiverShareActivity activityRef;

        public MessageHandler(ReceiverShareActivity activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            activityRef.handleMessage(msg);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the manager's state, tears down the current connection and then the rest, and nulls
     * the handler, manager and connection; startHotspot can recreate them later.
     */
    public final void tearDownConnections() {
        if (wifiApManager != null) {
            wifiApManager.clearMemory(this);
        }
        if (mConnection != null) {
            mConnection.tearDown();
        }
        tearDownMappedConnections();
        messageHandler = null;
        wifiApManager = null;
        mConnection = null;
    }

    /**
     * Skips mConnection, which callers tear down themselves, and then empties the map.
     */
    private void tearDownMappedConnections() {
        if (connectionMap == null) return;
        for (DeviceConnection connection : connectionMap.values()) {
            if (connection != mConnection) {
                connection.tearDown();
            }
        }
        connectionMap.clear();
    }

    public List<TransferFile> getTransferList() {
        return transferList;
    }

    /**
     * Needs hotspotReservation to be set before it runs; the SSID and pre-shared key of the
     * reserved hotspot are shown as text and as a QR code.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public final void onHotspotCreated() {
        WifiConfiguration wifiConfiguration = hotspotReservation.getWifiConfiguration();
        String hotspotSSID = wifiConfiguration.SSID;
        String hotspotPassword = wifiConfiguration.preSharedKey;
        showHotspotName(hotspotSSID);
        showHotspotBarcode(hotspotSSID, hotspotPassword);
    }

    /**
     * Stores the hotspot name in the name view's tag for addConnection, copies the picture and
     * name into the Android O panel, and swaps the radar views for that panel. The QR text is
     * name, colon, password, e.g. "Net1:pass123"; if encoding fails, the image is cleared.
     */
    public final void showHotspotBarcode(String hotspotName, String hotspotPassword) {
        Log.d("ReceiverShareActivity", "Hello in showHotSpotBarCode");
        ImageView qrCodeImage = findViewById(R.id.iv_oreo_hotspot_barcode);
        ImageView oreoImage = findViewById(R.id.centerImage_oreo);
        TextView oreoProfileName = findViewById(R.id.tv_profile_name_oreo);
        TextView hotspotNameView = findViewById(R.id.tv_hotspot_name);
        TextView hotspotPass = findViewById(R.id.tv_hotspot_password);

        if (profileNameText != null) {
            profileNameText.setTag(hotspotName);
            profileNameText.setVisibility(View.GONE);
        }
        if (centerImageView != null) {
            oreoImage.setImageDrawable(centerImageView.getDrawable());
        }
        if (profileNameText != null && profileNameText.getText().toString() != null) {
            oreoProfileName.setText(profileNameText.getText().toString());
        }
        hotspotNameView.setText("HotSpot : " + hotspotName);
        hotspotPass.setText("Password : " + hotspotPassword);
        try {
            qrCodeImage.setImageBitmap(createQrCode(hotspotName + ":" + hotspotPassword));
        } catch (WriterException e) {
            e.printStackTrace();
            qrCodeImage.setImageBitmap(null);
        }
        if (centerImageView != null) {
            centerImageView.setVisibility(View.GONE);
        }
        if (rippleView != null) {
            rippleView.setVisibility(View.GONE);
        }
        if (oreoHotspotLayout != null) {
            oreoHotspotLayout.setVisibility(View.VISIBLE);
        }
        if (rippleView != null) {
            rippleView.stopAnimation();
        }
    }

    /**
     * Encodes the text as a 400 by 400 pixel QR code bitmap.
     */
    public final Bitmap createQrCode(String hotspotSSIDAndPassword) throws WriterException {
        QrBitmapEncoder barcodeEncoder = new QrBitmapEncoder();
        Bitmap bitmap = barcodeEncoder.encodeBitmap(hotspotSSIDAndPassword, BarcodeFormat.QR_CODE, 400, 400);
        return bitmap;
    }

    /**
     * Android O and later start the hotspot at once. On older versions, if the do-not-show
     * preference is set, the hotspot starts and a toast asks to turn off data when it is on; with
     * no internet it simply starts; otherwise a non-cancelable dialog is shown and the start waits
     * for its buttons or for onRestart.
     */
    public final void showMobileDataDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startHotspot();
            return;
        }
        if (Prefs.getBooleanPref(this, "TO_SHOW_DATA_DIALOG", false)) {
            startHotspot();
            if(Utils.isInternetConnected(this)) {
                showToast("Please disable mobile data");
            }
        }
        else {
            if (!Utils.isInternetConnected(this)) {
                startHotspot();
                return;
            }
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_data, null, false);
            dialogBuilder.setView(dialogView);
            CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.cb_do_not_show_again);
            checkBox.setOnCheckedChangeListener(new DataDialogToggleListener(this));
            Button okBtn = (Button) dialogView.findViewById(R.id.btn_thats_ok);
            Button closeBtn = (Button) dialogView.findViewById(R.id.btn_close_data);
            okBtn.setOnClickListener(new DismissDialogClickListener(this));
            closeBtn.setOnClickListener(new DataCloseListener(this));
            dataDialog = dialogBuilder.create();
            dataDialog.setCancelable(false);
            dataDialog.setCanceledOnTouchOutside(false);
            dataDialog.show();
        }
    }

    /**
     * Runs the hotspot-closing task on the UI thread.
     */
    public final void stopHotspotOnUiThread() {
        runOnUiThread(new ReceiverHotspotCloseTask(this));
    }

    /**
     * Only one reservation at a time, and it needs the manager made by startHotspot; the callback
     * is delivered on the main looper.
     */
    public final void turnOnHotspotOreo() {
        Log.d("ReceiverShareActivity", "Hello in turnOnHotspotOreo");
        if (hotspotReservation != null) {
            Log.d("ReceiverShareActivity", "Hello hot spot already created");
            return;
        }
        Log.d("ReceiverShareActivity", "Hello creating HotspotOreo");
        if (wifiApManager == null) {
            Log.e("ReceiverShareActivity", "Error in turnOnHotspotOreo");
            return;
        }
        wifiApManager.startLocalOnlyHotspot(new ReceiverHotspotCallback(this), new Handler(Looper.getMainLooper()));

    }

}
