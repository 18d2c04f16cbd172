/*
 * The junk-clean screen. onCreate builds five empty group nodes in junkGroups, wires the header
 * and expandable list, and then either asks for usage access (API 26 and up) or starts scanning.
 * startScanIfIdle starts scanTimer and three scan tasks, each given a callback holding this
 * activity. The public done flags are shared state: this class only resets them, and once
 * cacheDone, apkDone and logDone are true, onScanComplete shows the results and enables cleaning.
 * clearAll shows a dialog and runs DeleteJunkRunnable on a new thread. onCleanComplete then checks
 * its own flag set and empties the groups.
 */
package com.cytezo.shareall.cleanexpert.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.cleanexpert.GlobalAccessService;

import app.ads.AdManager;
import app.share.handler.BaseActivity;
import app.cache.FileSizeUtils;
import mireria.listener.AppScanCallback;
import mireria.listener.CleanButtonClickListener;
import mireria.listener.ColorAnimTimer;
import mireria.listener.DeleteJunkRunnable;
import mireria.listener.DismissFinishRunnable;
import mireria.listener.FinishRunnable;
import mireria.listener.JunkChildClickListener;
import mireria.listener.MireRiaHandler;
import mireria.listener.MireRiaReceiver;
import mireria.listener.JunkExpandableAdapter;
import mireria.listener.JunkFileTypeCallback;
import mireria.listener.JunkScanCallback;
import mireria.listener.PermissionMessageRunnable;
import app.mireria.view.MireRiaHeaderView;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import app.firebase.scan.task.PackageCacheScanTask;
import app.firebase.scan.task.ProcessCacheScanTask;
import app.firebase.scan.task.TmpScanTask;
import app.permission.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MireRiaActivity extends BaseActivity {
       /**
        * Completion flags read by onScanComplete and onCleanComplete. Nothing in this class sets
        * them to true, so those methods act only after outside code does.
        */
       public boolean cacheDone = false;
    public boolean processDone = false;
    public boolean apkDone = false;
    public boolean tmpDone = false;
    public boolean logDone = false;
    public boolean cleanFinished = false;
    /**
     * Registered only in openAccessibilitySettings. receiverRegistered records that, so onDestroy
     * unregisters only a receiver that was registered.
     */
    public BroadcastReceiver settingsReceiver=new MireRiaReceiver(this);
    public MireRiaHeaderView headerView;
    public Handler handler;
    public BaseExpandableListAdapter mAdapter;
    public boolean scanning = false;
    /**
     * Null until initJunkGroups runs. Afterwards the keys are 0 process, 1 cache, 2 apk, 3 tmp and
     * 4 log.
     */
    public HashMap<Integer, CacheNode> junkGroups = null;
    /**
     * Builds the "package/service-class" component name and reads the global accessibility switch,
     * which counts as 0 if the setting is missing. When the switch is 1, the method splits the
     * colon-separated enabled-services list and compares each entry case-insensitively. For
     * example, "x/y.Other:pkg/com.cytezo.shareall.cleanexpert.GlobalAccessService" matches on its
     * second entry.
     */
    public final boolean isAccessibilityEnabled() {
        String service = getPackageName() + File.separator + GlobalAccessService.class.getName();
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException ignored) {
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
        if (accessibilityEnabled == 1) {
            String settingValue = Settings.Secure.getString(getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);

            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    if (mStringColonSplitter.next().equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * Sums each group's mSize, whether or not its children are selected. updateSelectedSize counts
     * only selected children instead.
     */
    public final long computeSelectedSize() {
        long selectedSize = 0;
        for (CacheNode groupItem : junkGroups.values()) {
            selectedSize = selectedSize + groupItem.mSize;
        }
        return selectedSize;
    }
    /**
     * Refreshes the list on every call, but does the completion work only once apk, cache and log
     * results are all in. tmpDone and processDone are not consulted here.
     */
    public final void onScanComplete() {
        mAdapter.notifyDataSetChanged();

        if (apkDone && cacheDone && logDone) {
            // Cancelling here and clearing scanning lets startScanIfIdle start a new scan later.
            scanTimer.cancel();
            scanning = false;
            headerView.completeProgress();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.ltr);
            resultLayout.setVisibility(View.VISIBLE);
            resultLayout.setAnimation(animation);
            String selectedSize = FileSizeUtils.formatShortFileSize(this,
                    computeSelectedSize());
            headerView.mSize.setText(selectedSize);
            headerView.progressMessage.setText(getString(R.string.selected) + selectedSize);
            headerView.progressMessage.setGravity(Gravity.CENTER);
            cleanButton.setEnabled(true);
            // This replaces the progress message set a few lines above with the total of selected
            // child items.
            updateSelectedSize();
        }
    }
    /**
     * Two completion rules apply. While cleaning, it needs tmpDone, processDone and cleanFinished,
     * dismisses the dialog at once and posts FinishRunnable after 450 ms. Otherwise processDone is
     * not required, and the dialog is handed to DismissFinishRunnable after 3000 ms only if one
     * exists.
     */
    public final void onCleanComplete() {
        System.out.println("0348 step 2 "+tmpDone + " "+processDone + " "+cleanFinished + " "+cleaning);
        if (cleaning) {
            if (tmpDone && processDone && cleanFinished) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                headerView.progressMessage.setText(getString(R.string.clean_complete));
                headerView.mSize.setText(FileSizeUtils.formatShortFileSize(this,
                        0L));
                // Groups keep their names but lose their sizes and child lists, so the list
                // redraws with empty groups.
                for (CacheNode cacheNode : junkGroups.values()) {
                    cacheNode.mSize = 0;
                    cacheNode.children = null;
                }
                mAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new FinishRunnable(this), 450);
            }

        } else {
            if (tmpDone && cleanFinished) {
                if (progressDialog != null) {
                    new Handler().postDelayed(new DismissFinishRunnable(this), 3000);
                }
                headerView.progressMessage.setText(getString(R.string.clean_complete));
                headerView.mSize.setText(FileSizeUtils.formatShortFileSize(this,
                        0L));
                for (CacheNode cacheNode : junkGroups.values()) {
                    cacheNode.mSize = 0;
                    cacheNode.children = null;
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    public final int duration = 4000;
    /**
     * Created with the activity using 60 000 ms and the 4000 duration. startScanIfIdle starts it;
     * onScanComplete and onDestroy cancel it.
     */
    public CountDownTimer scanTimer = new ColorAnimTimer(this, 1000 * 60, duration);
    /**
     * Row view holders for groups and children. Nothing in this class fills them.
     */
    public static class GroupViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public CheckBox checkBox;
        public ImageView icon;
    }

    public static class ChildViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public CheckBox checkBox;
        public ImageView app_image;
    }

    /**
     * The scanning flag stops a second set of scan tasks from starting while one is running. It is
     * cleared in onScanComplete and in initJunkGroups.
     */
    public final void startScanIfIdle() {
        if (!scanning) {
            scanning = true;
            scanTimer.start();
            startScan();
        }
    }

    public boolean usageAccessRequested=false;
    public LinearLayout adContainer;
    public AdManager aHandler;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (usageAccessRequested) {
            if (PermissionUtils.hasUsageStatsAccess(this)) {
                startScanIfIdle();
            } else {
                finish();
            }
            usageAccessRequested = false;
        }



    }


    /**
     * Resets scan state and rebuilds all five groups with empty child lists. cleanButton must
     * already be assigned, which is why onCreate finds it before calling this. Each node's
     * fileCount equals its map key.
     */
    public final void initJunkGroups() {
        scanning = false;

        cacheDone = false;
        processDone = false;
        apkDone = false;
        tmpDone = false;
        junkGroups = new HashMap<>();
        cleanButton.setEnabled(false);
        CacheNode cacheNode = new CacheNode();
        cacheNode.fileCount = 1;
        cacheNode.mName = getString(R.string.cache_clean);
        cacheNode.children = new ArrayList<>();
        junkGroups.put(1, cacheNode);

        CacheNode procNode = new CacheNode();
        procNode.fileCount = 0;
        procNode.mName = getString(R.string.process_clean);
        procNode.children = new ArrayList<>();
        junkGroups.put(0, procNode);

        CacheNode apkNode = new CacheNode();
        apkNode.fileCount = 2;
        apkNode.mName = getString(R.string.apk_clean);
        apkNode.children = new ArrayList<>();
        junkGroups.put(2, apkNode);
        CacheNode tmpNode = new CacheNode();
        tmpNode.fileCount = 3;
        tmpNode.mName = getString(R.string.tmp_clean);
        tmpNode.children = new ArrayList<>();
        junkGroups.put(3, tmpNode);
        CacheNode logNode = new CacheNode();
        logNode.fileCount = 4;
        logNode.mName = getString(R.string.log_clean);
        logNode.children = new ArrayList<>();
        junkGroups.put(4, logNode);

    }
    public boolean progressShown = false;
    public String selectedSizeText = null;
    public Button cleanButton;
    public LinearLayout resultLayout;


    public boolean receiverRegistered=false;
    public final int accessibilityRequestCode = 9856;

    /**
     * Opens accessibility settings with request code 9856, then listens for the broadcast
     * GlobalAccessService sends when it connects. PermissionMessageRunnable runs 500 ms later.
     * Each call registers the receiver again.
     */
    public final void openAccessibilitySettings() {
        startActivityForResult(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), accessibilityRequestCode);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quantum.settings.junk_clean.action");
        // Only this app's GlobalAccessService sends the action, so the receiver is not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(settingsReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(settingsReceiver, intentFilter);
        }
        receiverRegistered=true;
        new Handler().postDelayed(new PermissionMessageRunnable(this), 500);
    }
    /**
     * progressShown makes the header jump to 90 only once for the life of the activity.
     */
    public final void showCleanProgress() {
        if (!progressShown) {
            headerView.updateProgress(90);
            progressShown = true;
        }
    }
    /**
     * Counts only children that are selected and not marked isDeletable. The formatted text is
     * shown in the header and kept in the selectedSizeText field, which the local variable of the
     * same name shadows here.
     */
    public void updateSelectedSize() {
        long selectedSize = 0L;
        for (CacheNode groupItem : junkGroups.values()) {
            for (CacheItem item : groupItem.children) {
                if (!(item.isDeletable) && item.isSelected) {
                    selectedSize = selectedSize + item.mSize;
                }
            }
        }
        String selectedSizeText = FileSizeUtils.formatShortFileSize(this,
                selectedSize);
        headerView.progressMessage.setText(getString(R.string.selected) + selectedSizeText);

        this.selectedSizeText = selectedSizeText;

    }
    public boolean cleaning = false;
    public ProgressDialog progressDialog;
    public final void clearAll() {
        // The dialog is indeterminate and cancelable. Deletion runs on a new background thread so
        // the UI thread stays free.
        progressDialog = ProgressDialog.show(this, null,
               "Cleaning...", true, true);
        new Thread(new DeleteJunkRunnable(this)).start();
    }
    @Override
    @SuppressLint("HandlerLeak")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mireria_activity_junk_clean);
        System.out.println("MireRiaActivity.onCreate 001");
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(R.string.junk_title);
        adContainer   = findViewById(R.id.adsBannerjunk);
        aHandler = AdManager.getInstance();
        adContainer.addView(aHandler.getBannerView(this));


        toolbar.setBackgroundColor(getResources().getColor( android.R.color.transparent));
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // handler, cleanButton, the header and the adapter are all set before any scan can start,
        // because the completion methods use them.
        handler=new MireRiaHandler(this);
        resultLayout = (LinearLayout) findViewById(R.id.ll_clean);
        cleanButton = (Button) findViewById(R.id.do_junk_clean);
        cleanButton.setEnabled(false);
        cleanButton.setOnClickListener(new CleanButtonClickListener(this));
        initJunkGroups();
        ExpandableListView junkList = (ExpandableListView) findViewById(R.id.junk_list);
        headerView = new MireRiaHeaderView(this, junkList);
        headerView.progressMessage.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        junkList.addHeaderView(headerView);
        junkList.setGroupIndicator(null);
        junkList.setChildIndicator(null);
        junkList.setDividerHeight(0);
        junkList.setOnChildClickListener(new JunkChildClickListener(this));
        mAdapter = new JunkExpandableAdapter(this);
        junkList.setAdapter(mAdapter);

        // "Above N_MR1" means API 26 and up. There, scanning waits for usage access; request code
        // 101 and the usageAccessRequested flag route the answer through onActivityResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            if (!PermissionUtils.hasUsageStatsAccess(this)) {
                usageAccessRequested = true;
                startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                        .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), 101);
            } else {
                startScanIfIdle();
            }
        } else {
            startScanIfIdle();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered only if openAccessibilitySettings registered it. The timer
        // is cancelled and any open dialog is dismissed so neither outlives the activity.
        if (receiverRegistered)
        unregisterReceiver(settingsReceiver);
        scanTimer.cancel();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void startScan() {
        // Start the three scan tasks.
        new ProcessCacheScanTask(new AppScanCallback(this))
                .execute();
        new PackageCacheScanTask(this,
                new JunkScanCallback(this)).execute();

        new TmpScanTask(new JunkFileTypeCallback(this))
                .execute();
    }

}
