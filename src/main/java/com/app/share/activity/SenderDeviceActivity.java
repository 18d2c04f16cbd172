/*
 * Lets the user send files to a nearby device: it collects the files from a share intent or a
 * file-list extra, shows receivers found by a scan on a radar view, and then runs the transfer and
 * shows its progress. Files become TransferFile items on a background task, and the first item
 * also holds the total byte count used for overall progress. SenderService reports scan results,
 * connection status and transfer messages back through the callbacks. handleMessage and
 * onFileTransferComplete then send the files one at a time, each after the previous one completes.
 * transferLayout being visible is the shared flag for "transfer in progress", and many methods
 * return early on it.
 */
package com.app.share.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.share.util.FirebaseUtils;
import com.app.share.util.OreoDeviceStatus;
import com.app.share.util.Utils;
import com.app.share.views.RadarScanView;
import com.app.share.views.RandomTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.SendActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.share.handler.SenderCancelDialogListener;
import app.share.handler.SenderDeviceSelectListener;
import app.share.handler.SenderCountdownTimer;
import app.share.handler.SenderRetryDialogListener;
import app.share.handler.SenderFinishDialogListener;
import app.share.handler.SenderExitDialogListener;
import app.share.handler.SenderItemClickListener;
import app.share.handler.SenderCloseDialogListener;
import app.share.handler.SenderCancelTransferListener;
import app.share.handler.MainActivityRedirectListener;
import app.share.handler.BaseActivity;
import app.history.FileTransferAdapter;
import app.connection.DeviceInfo;
import app.share.fragment.ScanHotspotFragment;
import app.sender.callback.ScanListener;
import app.sender.callback.SenderCallback;
import app.sender.model.TransferFile;
import app.sender.service.SenderService;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class SenderDeviceActivity extends BaseActivity implements SenderCallback, ScanListener {

    private static final String TAG = "SenderDeviceActivity";


    /**
     * Checked by vibrate; onSetContentView sets it to true again before the layout is inflated.
     */
    public boolean vibrationEnabled = true;
    public Vibrator vibrator;
    /**
     * Created lazily by startScanning. Methods such as onDeviceSelected, onBackPressed and
     * onFileTransferComplete dereference it without a null check, so they rely on scanning having
     * started first.
     */
    public SenderService transferClient;

    // RecyclerView is used to present File-list when  transferring
    public RecyclerView recyclerView;

    // Progress bar use to present total progress
    public ProgressBar progressBar2;

    // File-list adapter
    public FileTransferAdapter adapter;

    // Radar view to present a list of device available to transfer
    public RadarScanView radarView;

    // File-list which we are going to send
    public  ArrayList<TransferFile> fileItems = new ArrayList<>();

    // Transferred amount
    public TextView transferredSizeText, totalSizeText;

    // Layout - List Mode
    public LinearLayout transferLayout;

    //Random text view for add a rippleView and show radarView
    public RandomTextView randomText;
    //View dialog object
    public ScanHotspotFragment scanDialog;
    public ImageView profileImage;
    public TextView profileNameText;
    public TextView textView;
    public TextView tv_time;

    /**
     * Set once the last file completes. It stops the cancel dialog, the back-press confirmation
     * and a restarted timeout from firing after a finished transfer.
     */
    public boolean transferFinished = false;
    /**
     * Set by startSending before any checks. startTimeout only arms the countdown while this is
     * true.
     */
    public boolean transferPending = false;
    public CountDownTimer timeoutTimer;

    /**
     * Entries in the form "path:size", one per completed file. They are created lazily and handed
     * to saveHistory on destroy.
     */
    public List<String> transferredEntries;
    public String targetDevice, targetId;
    /**
     * totalProgress is the last overall byte count reported by the service and is stored with the
     * history. transferStartTime stays 0 until the first per-file progress message and is the base
     * for the elapsed-time label.
     */
    public long totalProgress, transferStartTime = 0;

    /**
     * Reports busy exactly while the transfer list is showing, which is the same visibility test
     * used elsewhere to block scanning and reselection.
     */
    @Override
    public boolean isBusy() {
        return transferLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * The user-name text is kept from the layout when the service reports an empty name. The image
     * is always replaced.
     */
    @Override
    public void onConnected() {
        if (!TextUtils.isEmpty(transferClient.getUserName())) {
            profileNameText.setText(transferClient.getUserName());
        }
        profileImage.setImageBitmap(transferClient.getUserImage());
    }

    public void openFile(int index){
        FileUtils.openFileByPath(this,fileItems.get(index).getFilePath());
    }

    /**
     * Non-cancelable, so the only way out is the OK button, whose listener gets this activity.
     * count is used both to choose the plural form and as its format argument, so count 3 picks
     * the "other" form and inserts 3.
     */
    public final void showSendSuccessDialog(int count) {
        FirebaseUtils.onClickButtonFirebaseAnalytics(this, "AN_Send_SentSuccessOK");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getQuantityString(R.plurals.send_success_message, count, count));
        builder.setPositiveButton(android.R.string.ok, new MainActivityRedirectListener(this));
        Dialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onStatusText(String text) {
        if (textView != null) textView.setText(text);
    }

    @Override
    public void onScanStarted() {
        startScanning();
    }

    /**
     * When the scan stops, the activity ends rather than showing an idle radar.
     */
    @Override
    public void onScanStopped() {
        finishActivity();
    }

    @Override
    public void onDeviceFound(DeviceInfo device) {
        onDeviceChanged(device);
    }

    /**
     * Handles both found and lost events. A non-null device is shown, and the vibrator is fetched
     * first because vibrate dereferences it without a check. A non-null device also cancels the
     * no-device countdown. A null device clears the view and arms the countdown.
     */
    public final void onDeviceChanged(DeviceInfo device) {
        if (device != null) {
            randomText.showDevice(device);
            randomText.show();
            if (vibrator == null) {
                vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
            }
            vibrate(100);
            cancelTimer();
        } else {
            // No more device is found
            randomText.clear();
            randomText.show();
            startTimeout();
        }
    }

    @Override
    public void onDeviceLost(DeviceInfo device) {
        onDeviceChanged(device);
    }

    public void onDeviceClick(DeviceInfo device) {
        onDeviceSelected(device);
    }

    // After the user selects a device to connect, it has three results
    // 1. Connected
    // 2. Disconnected
    // 3. Unable to connect
    @Override
    public void onDeviceStatus(OreoDeviceStatus status) {
        // Hides the progress dialog that connectTo showed before the connection result is
        // forwarded to the scan dialog.
        hideProgressDialog();
        onDeviceStatus2(status);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The radar restarts only while the device list is showing, so returning to a running
        // transfer does not bring back the scan animation.
        if (transferLayout.getVisibility() != View.VISIBLE) {
            radarView.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        radarView.stopScan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d(TAG,"Test onCreateOptionsMenu robin 00");
        // SendActivity subclasses get no menu from here. Others inflate the search menu but show
        // only the retry item.
        if(!(this instanceof SendActivity)) {
            Log.d(TAG,"Test onCreateOptionsMenu robin 01");
            getMenuInflater().inflate(R.menu.menu_search, menu);
            menu.findItem(R.id.search).setVisible(false);
            menu.findItem(R.id.retry_scan).setVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.retry_scan) {
            // Retry is refused during a transfer, and the item is hidden so it cannot be pressed
            // again.
            if (transferLayout.getVisibility() == View.VISIBLE) {
                showToast("Sharing is In-Progress");
                item.setVisible(false);
                return true;
            }
            // Stops the current scan, client and dialog before discovery restarts, so a second
            // client start does not overlap the first.
            stopScanning();
            startDiscovery();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.d(TAG,"Test onCreateOptionsMenu robin 02");
        return super.onPrepareOptionsMenu(menu);
    }


    public void onSetContentView(){
        vibrationEnabled = true;
        setContentView(R.layout.activity_search_device);
    }



    /**
     * The order matters. The layout must be set before the toolbar lookup, handleIncomingIntent
     * may start the background file build, and initViews must run before startDiscovery because
     * scanning uses radarView and transferLayout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onSetContentView();

        AppBarLayout toolLayout = findViewById(R.id.appbar);

        Log.d(TAG,"Test onCreateOptionsMenu robin 03 actionbar=" + getSupportActionBar());

        boolean isSendActivity = (this instanceof SendActivity);
        if( isSendActivity ) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                if(!isSendActivity)
                    actionBar.setTitle(getResources().getString(R.string.send));
            }
        } else {
            // Only activities that are not SendActivity show their own toolbar and install it as
            // the action bar, with a black title and a back icon.
            toolLayout.setVisibility(View.VISIBLE);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(Html.fromHtml("<font color=\"black\">" + getString(R.string.send) + "</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_back) );
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
            }
        }
        handleIncomingIntent();
        initViews();

        startDiscovery();
    }

    @Override
    public void finishActivity() {
        super.finishActivity();
    }

    public final void handleIncomingIntent() {
        // SendActivity supplies its files another way, so intent parsing is skipped.
        if( this instanceof SendActivity ) return;

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        String scheme = intent.getScheme();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            handleSingleSend(intent);
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            handleMultipleSend(intent);
        } else {
            // When the intent is not a typed share, the files come from the "files_list" extra. A
            // missing extra gives null, which startSending reports as a file-not-exist error.
            startSending((ArrayList<File>) getIntent().getSerializableExtra("files_list"));
        }

    }

    // Builds the transfer list on a background thread
    private static class PrepareFilesTask extends AsyncTask<String, Void, Boolean> {
        /**
         * Holds the activity weakly so a running build does not keep a finished activity alive. A
         * cleared reference makes doInBackground return false, and onPostExecute then shows no
         * dialog.
         */
        public final WeakReference<SenderDeviceActivity> activityRef;
        public final ArrayList<File> files;

        public PrepareFilesTask(WeakReference<SenderDeviceActivity> weakReference, ArrayList<File> files) {
            this.activityRef = weakReference;
            this.files = files;
        }
        @Override
        public Boolean doInBackground(String... voids) {
            SenderDeviceActivity activity = this.activityRef.get();
            if (activity == null) return false;
            return buildItemsFor(activity, files);
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            SenderDeviceActivity activity = this.activityRef.get();
            // Runs on the main thread, so the error dialog is shown from there whenever no
            // transfer item could be built.
            if (!result && activity != null) showFileNotExistFor(activity);
        }
    }

    public void startSending(ArrayList<File> files) {
        this.transferPending = true;

        // A null or empty list shows the retry error at once instead of starting the background
        // task.
        if (files == null || files.size() == 0) {
            showFileNotExistError();
            return;
        }
        // Uses the thread-pool executor, so the build can run alongside other AsyncTasks. The
        // string argument is ignored by doInBackground.
        new PrepareFilesTask(new WeakReference<>(this), files)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Appends one item for each existing file and skips missing ones, then returns false if
     * fileItems is still empty. fileItems is not cleared first, so a second call adds to the
     * earlier items.
     */
    public final boolean buildTransferItems(ArrayList<File> files) {
        TransferFile item;
        long total = 0;
        for (File f : files) {
            File f1 = f;
            Log.d(TAG,"Hello doInBackgroundTransferList exists = " + f1.exists() + "  " + f1.getAbsolutePath());
            item = new TransferFile();
            item.setFilePath(f1.getAbsolutePath());
            // Entries of the form "app:name:path:package" carry an app. Index 1 becomes the
            // display name, index 2 the file that is checked and measured, and index 3 the
            // package. The item's file path was already set from the whole entry, before this
            // parsing.
            if (f1.toString().startsWith("app:")) {
                String[] path = f1.toString().split(":");
                item.setFileName(path[1]);
                f1 = new File(path[2]);
                item.setPackageName(path[3]);
            } else {
                item.setFileName(f1.getName());
            }
            // Only existing files are added and counted. For example, files of 100 and 300 bytes
            // plus one missing file give two items and a total of 400.
            if (f1.exists()) {
                // List of file which we may be transferred
                item.setCanceled(false);
                item.setFileSize(f1.length());
                item.setProgress(0);
                item.setCompleted(false);
                item.setMimeType(null);
                item.setMediaType(FileUtils.getMediaType(f1));
                fileItems.add(item);
                total +=  item.getFileSize();
            }
        }
        if (fileItems.size() == 0) return false;
        // The first item carries the total size of all files
        fileItems.get(0).setBytesSent(total);
        return true;      
    }


    public void handleSingleSend(Intent intent) {
        Uri u = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (u == null) {
            showFileNotExistError();
            return;
        }
        // The URI must resolve to an existing file that is outside the app's data directories, or
        // the error dialog is shown.
        File imageFile = resolveFile(this, u);
        if( imageFile == null || !imageFile.exists() ) {
            showFileNotExistError();
            return;
        }
        ArrayList<File> files = new ArrayList<>();
        files.add(imageFile);
        startSending(files);
    }

    public void handleMultipleSend(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        if( imageUris == null || imageUris.size() == 0) {
            showFileNotExistError();
            return;
        }
        File imageFile;
        ArrayList<File> files = new ArrayList<>();
        // URIs that fail to resolve are skipped without a message. If every one fails,
        // startSending gets an empty list and shows the error.
        for(Uri uri : imageUris) {
            imageFile = resolveFile(this, uri);
            if( imageFile != null && imageFile.exists() ) {
                files.add(imageFile);
            }
        }
        startSending(files);
    }

    /**
     * Used after a dialog closes: it hides the keyboard, re-arms the no-device countdown if needed
     * and shows the device view again.
     */
    public void resumeScanView() {
        hideKeyBoard();
        startTimeout();
        if (randomText != null)
            randomText.show();
        return ;
    }

    //Initialize views displaying to user
    public final void initViews() {
        textView = findViewById(R.id.tv_text);
        profileImage = findViewById(R.id.centerImage);
        profileNameText = (TextView) findViewById(R.id.tv_profile_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        radarView = (RadarScanView) findViewById(R.id.radar_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        transferredSizeText = (TextView) findViewById(R.id.tv_transfered_size);
        totalSizeText = (TextView) findViewById(R.id.tv_total_size);
        transferLayout = (LinearLayout) findViewById(R.id.ll_transfer_layout);

        // Radar view to present each devices as a image
        randomText = findViewById(R.id.random_textview);
        // The ripple view is put in mode 1, and each device tap goes through
        // SenderDeviceSelectListener, which gets this activity.
        randomText.setMode(1);
        randomText.setOnRippleViewClickListener(new SenderDeviceSelectListener(this));

    }

    // Shows the connection dialog for the chosen device
    public final void showScanDialog(String deviceName) {
         // The fragment is kept in scanDialog so that status updates and activity results can be
         // forwarded to it later.
         scanDialog = ScanHotspotFragment.newInstance(deviceName);
        FragmentManager fm = getSupportFragmentManager();
        scanDialog.show(fm, ScanHotspotFragment.class.getName());
    }


    // Dismisses the connection dialog if it is shown
    public void dismissScanDialog() {
        // Dismissing can throw once the fragment's state has been saved. The exception is only
        // logged, and the field is cleared either way so no more callbacks reach the old fragment.
        try {
            if (scanDialog != null && !scanDialog.isDetached())
                scanDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        scanDialog = null;
    }

    /**
     * Stops the radar and the client and closes the dialogs. An exception in any step is ignored
     * and skips the steps after it.
     */
    public final void stopScanning() {
        try {
            hideProgressDialog();
            radarView.stopScan();
            if(transferClient != null)
                 transferClient.stop();
            dismissScanDialog();
        }
        catch (Exception ex){
        }
    }

    public final void onTransferCanceled() {
        // The cancel alert appears only for a transfer that is showing and not yet finished, so a
        // cancel message that arrives after the last file is ignored.
        if (this.transferLayout != null && this.transferLayout.getVisibility() == View.VISIBLE && !transferFinished) {
            showAlertErrorString(R.string.canceled_sender_msg, android.R.string.ok, new SenderCloseDialogListener(this));
        }
    }

    public final void vibrate(long milliseconds) {
        if (this.vibrationEnabled) {
            // API 26 and later need a VibrationEffect. Older versions use the duration overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                this.vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                // deprecated in API 26
                this.vibrator.vibrate(milliseconds);
            }
        }
    }

    public final void startScanning() {
        // Scanning is never restarted while the transfer list is visible. Otherwise
        // transferFinished is reset, and one SenderService is reused across restarts.
        if (this.transferLayout.getVisibility() == View.VISIBLE) return;
        this.transferFinished = false;

        if (this.transferClient == null) {
            this.transferClient = new SenderService(this,this);
        }
        this.transferClient.start();
        this.radarView.start();
    }

    /**
     * Clearing the field lets startTimeout create a new countdown later.
     */
    public final void cancelTimer() {
        if (this.timeoutTimer != null) {
            this.timeoutTimer.cancel();
        }
        this.timeoutTimer = null;
    }

    public final void startTimeout() {
        // After a finished transfer, no countdown starts while the transfer list is still up or
        // the layout is missing.
        if (this.transferFinished) {
            if (this.transferLayout == null || this.transferLayout.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        // At most one countdown runs at a time, and only once there are files waiting to be sent.
        // SenderCountdownTimer gets this activity with the values 120000 and 30000.
        if (this.transferPending && this.timeoutTimer == null) {
            this.timeoutTimer = new SenderCountdownTimer(this, 120000, 30000);
            this.timeoutTimer.start();
        }
    }


    public final void showFileNotExistError() {
        // File errors use the cancel listener. Device-not-found uses the retry listener.
        showAlertErrorString(R.string.file_not_exist, R.string.retry, new SenderCancelDialogListener(this));
    }
    public final void showDeviceNotFoundError() {
        showAlertErrorString(R.string.receiver_device_not_found, R.string.retry, new SenderRetryDialogListener(this));
    }

    public final void showTransferLayout() {
        // Progress messages call this every time, so the visibility check makes the switch happen
        // only once.
        if (transferLayout.getVisibility() == View.VISIBLE) {
            return;
        }

        // Sends a synthetic CONNECTED status, which hides the progress dialog and dismisses the
        // scan dialog before the list appears.
        onDeviceStatus(OreoDeviceStatus.CONNECTED);

        radarView.stopScan();
        transferLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.rl_radar).setVisibility(View.GONE);

        adapter = new FileTransferAdapter(this, this.fileItems, true, new SenderItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(SenderDeviceActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(SenderDeviceActivity.this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // The total label reads the byte total that buildTransferItems stored on the first item.
        if (this.fileItems.size() > 0) {
            totalSizeText.setText(FileUtils.formatSize(this.fileItems.get(0).getBytesSent()) + "\nTotal");
        }
    }

    public final void addTransferredEntry(String transEntry) {
        if (this.transferredEntries == null) {
            this.transferredEntries = new ArrayList<>();
        }
        this.transferredEntries.add(transEntry);
    }


    @Override
    public void handleMessage(Message message) {
        Bundle bundle = message.getData();
        // A message without a data bundle or without a "TYPE" string is ignored. Unknown types
        // also fall through without any action.
        if (bundle == null) return;

        String type = bundle.getString("TYPE");
        if (type == null) return;

        if (type.equals("FILE_TRANSFER_PROGRESS")) {
            showTransferLayout();

            updateProgress(bundle);
        } else if (type.equals("FILE_TRANSFER_COMPLETE")) {
            onFileTransferComplete(bundle);
        } else if (type.equals("FILE_TRANSFER_CANCELED")) {
            onTransferCanceled();
        } else if (type.equals("DEVICE_LOW_MEMORY")) {
            showAlertErrorString(R.string.low_memory_sender, android.R.string.ok, new SenderFinishDialogListener(this));
        } else if (type.equals("ERROR")) {
            stopScanning();
           // A service error stops everything and shows the service's own message, with an exit
           // listener.
           showAlertErrorString(bundle.getString("message"), getString(android.R.string.ok), new SenderExitDialogListener(this));
        }
    }

    public final void updateProgress(Bundle bundle) {
        int pos = bundle.getInt("POSITION");
        Log.e(TAG, "Hello Error in onUpdateTransferList " + pos);

        long bytesSent = bundle.getLong("FILE_PROGRESS");
        long dataSent = bundle.getLong("FILE_PROGRESS_TOTAL");

        String msg = bundle.getString("FILE_PROGRESS_TOTAL_TXT");
        String msg1 = bundle.getString("FILE_PROGRESS_TXT");
        this.totalProgress = dataSent;

        int currentProgress, totalProgress;
        // If the total byte count is 0, the overall bar is set to 100 instead of dividing by zero.
        if (this.fileItems.get(0).getBytesSent() == 0) {
            totalProgress = 100;
        } else {
            totalProgress = (int) (dataSent / this.fileItems.get(0).getBytesSent());
        }
        this.progressBar2.setProgress(totalProgress);
        this.transferredSizeText.setText(msg);
        // A negative position updates only the overall bar and text. The per-file row and the
        // timer are left as they are.
        if (pos >= 0) {
            // Timing
            if(transferStartTime == 0) transferStartTime = System.currentTimeMillis();

            TransferFile item = this.fileItems.get(pos);
            // The same zero guard applies per file, so an empty file shows as 100.
            if (item.getFileSize() == 0) {
                currentProgress = 100;
            } else {
                currentProgress = (int) (bytesSent / item.getFileSize());
            }
            // thumbPath caches the formatted size on first use. The displayed line is then rebuilt
            // from the service's progress text and that size, for example "1.2 MB / 4.0 MB".
            if(item.getThumbPath() == null) item.setThumbPath(FileUtils.formatSize(item.getFileSize()));
            item.setMimeType(msg1+" / "+item.getThumbPath());
            item.setProgress(currentProgress);
            this.adapter.setComplete(false);
            this.adapter.notifyItemChanged(pos);
            // Passes the milliseconds elapsed since the first per-file progress message.
            tv_time.setText(Utils.convertSecondsToHMmSs(System.currentTimeMillis() - transferStartTime));
        }
    }

    public final void onFileTransferComplete(Bundle bundle) {
        // Defaults to -1 when the message has no position. The block below then marks nothing and
        // the next file sent is index 0.
        int prePos = bundle.getInt("POSITION", -1);
        Log.d(TAG, "Hello SenderDeviceActivity.onFileTransferComplete " + prePos);
        if (prePos > -1) {

            TransferFile item = this.fileItems.get(prePos);
            item.setCompleted(true);
            this.adapter.notifyItemChanged(prePos);
            // Scrolls to the next row, or stays on the last one. With 3 items and prePos 2, it
            // stays at 2.
            int scrollPos = prePos + 1 >= this.fileItems.size() ? prePos : prePos + 1;
            this.recyclerView.smoothScrollToPosition(scrollPos);
            addTransferredEntry(item.getFilePath() + ":" + item.getFileSize());
        }
        // More files remain, so the next one is requested from the service. With 3 items, prePos 1
        // sends position 2, and prePos 2 ends the transfer.
        if (prePos + 1 < this.fileItems.size()) {
            TransferFile nextItem;
            File nextFile;
            if (this.transferClient.isConnected()) {
                nextItem = this.fileItems.get(prePos + 1);
                nextFile = new File(nextItem.getFilePath());
                Bundle bundleData = new Bundle();
                bundleData.putString("TYPE", "FILE_TRANSFER");
                bundleData.putInt("POSITION", prePos + 1);
                bundleData.putSerializable("FILE_PATH", nextFile);
                this.transferClient.sendBundle(bundleData);
            } else {
                showToast(getResources().getString(R.string.device_disconnected));
            }
        } else {
            this.transferFinished = true;
            if (this.adapter != null) {
                this.adapter.setComplete(true);
                this.adapter.notifyDataSetChanged();
                // The count shown is the adapter's item count, which is the number of files in the
                // list.
                showSendSuccessDialog(this.adapter.getItemCount());
            }
            stopScanning();
        }
        tv_time.setText(Utils.convertSecondsToHMmSs(System.currentTimeMillis() - transferStartTime));
    }

    @Override
    public void onBackPressed() {
        Log.e(TAG, "Hello Error in onBackPressed");
        // Asks for confirmation only during a live, unfinished, connected transfer. In every other
        // case the back press closes the activity directly.
        if (this.transferLayout != null && this.transferLayout.getVisibility() == View.VISIBLE && !transferFinished && this.transferClient.isConnected()) {
            showAlertErrorString(R.string.cancel_transfer, R.string.yes, android.R.string.no, new SenderCancelTransferListener(this));
        } else {
            finishActivity();
        }
    }

    /// Destroy activity
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "Hello Error in onDestroy");
        // Cancels the countdown and stops the client before the history is written, so neither
        // outlives the activity.
        cancelTimer();
        if (this.transferClient != null) this.transferClient.stop();
        saveHistory(this);
    }

    public final void saveHistory(Context context) {
        // Writes history only when at least one file completed. The list is then set to null, so a
        // repeated call writes nothing.
        if (this.transferredEntries == null) return;

        Utils.saveTransferHistory(context, true, this.targetDevice, this.targetId, this.totalProgress, this.transferredEntries);
        this.transferredEntries = null;
    }

    public final void onDeviceStatus2(OreoDeviceStatus status) {
        Log.d(TAG, "Hello dismissScanOreoFragment " + status);
        // Status updates with no open scan dialog are dropped. Any status other than the three
        // handled ones does nothing.
        if (this.scanDialog != null) {
            switch (status) {
                case CONNECTED:
                    dismissScanDialog();
                    break;
                case DISCONNECTED:
                    this.scanDialog.showDisconnectedDialog();
                    break;
                case UNABLE_TO_CONNECT:
                    this.scanDialog.showRetryDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns null when the path cannot be found, or when it points inside this app's own data
     * directories.
     */
    public final File resolveFile(Context context, Uri uri) {
        File result = null;
        String filePath = null;
        if ("file".equals(uri.getScheme())) {
            if (uri.getPath() == null) {
                return null;
            }
            File file = new File(uri.getPath());
            return isInsideAppData(context, file) ? null : file;
        }

        // Look up the file path of the shared content
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        // Only the first row is read. A missing DATA column throws, is logged, and leaves filePath
        // null, so the method returns null.
        if (cursor.moveToNext()) {
            try {
                filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cursor.close();
        if (!TextUtils.isEmpty(filePath)) {
            result = new File(filePath);
            if (isInsideAppData(context, result)) {
                result = null;
            }
        }
        return result;
    }

    /**
     * Compares canonical paths, so "..", symlinks and similar paths are resolved before the prefix
     * test. Appending the separator stops a sibling such as ".../data2" from matching ".../data".
     */
    private static boolean isInsideAppData(Context context, File file) {
        try {
            String path = file.getCanonicalPath();
            List<String> dirs = new ArrayList<>();
            dirs.add(context.getApplicationInfo().dataDir);
            // API 24 adds a separate device-protected data directory, which is checked as well.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                dirs.add(context.getApplicationInfo().deviceProtectedDataDir);
            }
            for (String dir : dirs) {
                if (dir == null) continue;
                String base = new File(dir).getCanonicalPath();
                if (path.equals(base) || path.startsWith(base + File.separator)) {
                    return true;
                }
            }
            return false;
        } catch (IOException e) {
            // A path that cannot be made canonical counts as inside, so resolveFile rejects it.
            return true;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "Error in onActivityResult");
        // Results are passed to the open scan dialog fragment, if there is one.
        if (this.scanDialog != null) {
            this.scanDialog.onScanResult(requestCode, resultCode, data);
        }
    }
    /**
     * Static forwarding helpers that take the activity as a parameter. PrepareFilesTask uses
     * buildItemsFor and showFileNotExistFor to reach the activity from its static context.
     */
    public static void selectDeviceFor(SenderDeviceActivity activity, DeviceInfo device) {
        activity.onDeviceSelected(device);
    }
    public static LinearLayout getTransferLayout(SenderDeviceActivity dialog) {
        return dialog.transferLayout;
    }
    public static boolean buildItemsFor(SenderDeviceActivity dialog, ArrayList<File> files) {
        return dialog.buildTransferItems(files);
    }
    public static void showDeviceNotFoundFor(SenderDeviceActivity dialog) {
        dialog.showDeviceNotFoundError();
    }
    public static void stopScanningFor(SenderDeviceActivity dialog) {
        dialog.stopScanning();
    }
    public static void startDiscoveryFor(SenderDeviceActivity dialog) {
        dialog.startDiscovery();
    }
    public static void showFileNotExistFor(SenderDeviceActivity dialog) {
        dialog.showFileNotExistError();
    }

    public final void startDiscovery() {
        // From API 23 on, the scan goes through enableLocation instead of calling startScanning
        // here directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            enableLocation(this);
        } else {
            startScanning();
        }
    }

    public final void onDeviceSelected(DeviceInfo device) {
        hideProgressDialog();
        // Device taps are ignored while a transfer is showing.
        if(getTransferLayout(this).getVisibility() == View.VISIBLE) return;

        // A selected device opens the connection dialog for its name. Otherwise, a device with an
        // IP and a live connection is sent the file list.
        if (device.isSelected()) {
            showScanDialog(device.getDevice());
        } else if (device.getIp() != null) {
            if (transferClient.isConnected()) {
                // The transfer list is written to "transferList.txt" and sent as a LIST_TRANSFER
                // bundle together with the sender's displayed name. If the file cannot be written,
                // nothing is sent.
                File transList = Utils.saveTransferList(fileItems, "transferList.txt");
                if(transList == null) return;
                Bundle bundleData = new Bundle();
                bundleData.putString("TYPE", "LIST_TRANSFER");
                bundleData.putString("name", this.profileNameText.getText().toString());
                bundleData.putSerializable("FILE_PATH", transList);
                transferClient.sendBundle(bundleData);
                // The target name and MAC are recorded only once the list is sent, and saveHistory
                // later stores them.
                targetDevice = device.getDevice();
                targetId = device.getMac();
                showToast("Sharing Started");
            }
            else
            {
                showToast(getResources().getString(R.string.device_disconnected));
            }
				}
    }

    /**
     * Shows a progress dialog that stays up until onDeviceStatus or onDeviceSelected hides it.
     * transferClient must already exist, which means startScanning has run.
     */
    public void connectTo(String address, String bssid) {
            showProgressDialog();
            transferClient.connectToHotspot(address,bssid);
    }

}
