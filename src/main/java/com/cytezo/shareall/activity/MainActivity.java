/*
 * Runs the app's home screen: it wires the side drawer, the send and receive entry points, the
 * storage and tool cards, the profile header and the ad slots, then sends notification launches on
 * to other screens by their intent extras. onCreate registers the package broadcast receivers and
 * reads preferences for locale, profile and password lock. It also starts the in-app update check,
 * binds views and attaches the click listeners. onPostCreate then adds the drawer toggle and app
 * bar offset listener and starts the app and file scans, and onDestroy unregisters the receivers
 * and cancels both scans. Send and receive go through launchWithPermission, which records
 * pendingAction so onRequestPermissionsResult can open the same target after the location grant.
 * Clicks set the resetAppBar flag, and onResume consumes it to collapse the app bar.
 */
package com.cytezo.shareall.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.app.share.activity.ReceiverShareActivity;
import com.app.share.util.Prefs;
import com.app.share.views.CircleImageView;
import com.calldorado.Calldorado;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.batchuninstaller.BatchUninstaller;
import com.cytezo.shareall.cachecleaner.CleanerActivity;
import com.cytezo.shareall.fmanager.taldavex.PackageReceiver;
import com.cytezo.shareall.receiver.AppBroadcastReceiver;
import app.pnd.mediatracker.NewApplicationTracker;
import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;
import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;
import com.cytezo.shareall.internet_blocker.ActivityMainNet;
import com.cytezo.shareall.internet_blocker.DataManager;
import com.cytezo.shareall.internet_blocker.TutorialsActivity;
import com.cytezo.shareall.notification.NotificationAlarmReceiver;
import com.cytezo.shareall.notification.NotificationCancelReceiver;
import com.cytezo.shareall.softwareupdate.SoftwareUpdatePromptActivity;
import com.cytezo.shareall.softwareupdate.UpdateForDownLoadedApp;

import app.share.handler.BaseActivity;
import app.analytics.AnalyticsHelper;
import app.listeners.MainActionClickListener;
import app.listeners.MainActivityActionClickListener;
import app.listeners.MainActivityAdsOverlayCallback;
import app.listeners.MainActivityBatchUninstallClickListener;
import app.listeners.MainActivityBrowseClickListener;
import app.listeners.MainActivityCallerIdClickListener;
import app.listeners.MainActivityDeviceHistoryClickListener;
import app.listeners.MainActivityDrawerToggleListener;
import app.listeners.MainActivityMireRiaClickListener;
import app.listeners.MainActivityReceivedDataClickListener;
import app.listeners.MainActivityRefreshClickListener;
import app.listeners.MainActivitySettingsClickListener;
import app.listeners.MainActivityShareClickListener;
import app.listeners.MainActivitySoftwareUpdateClickListener;
import app.listeners.MainActivityTutorialClickListener;
import app.listeners.MainBackupClickListener;
import app.listeners.MainBatchUninstallClickListener;
import app.listeners.MainDeviceClickListener;
import app.listeners.MainDialogClickListener;
import app.listeners.MainDuplicateImageClickListener;
import app.listeners.MainSnackbarListener2;
import app.listeners.MainFaqListener;
import app.listeners.MainMenuClickListener;
import app.listeners.MainNoInternetClickListener;
import app.listeners.MainOfflineClickListener;
import app.listeners.MainOptionClickListener;
import app.listeners.MainReceivedClickListener;
import app.listeners.MainReceivedClickListener2;
import app.listeners.MainScanCallback;
import app.listeners.MainShareQuestionListener;
import app.listeners.MainSyncClickListener;
import app.listeners.MainToolsClickListener;
import app.listeners.MainHistoryClickListener;
import app.listeners.MainTransferStatsRunnable;
import app.listeners.MainUpdateClickListener;
import app.filefetch.FileFetchTask;
import app.taldavex.AppPreferences;
import app.taldavex.AppScanTask;
import app.taldavex.AppUtils;
import app.ui.ProfileImageStore;
import app.ui.TransitionUtils;
import app.ads.AdManager;
import app.ads.RateDialogHelper;
import app.config.PremiumPrefs;
import core.update.UpdateCallback;
import ads.inhouse.ChecklistDialog;
import app.inapp.callbacks.InAppUpdateManager;

import java.io.File;

/**
 * The activity is its own listener for navigation items, view clicks, app bar offsets, the
 * password switch and update results. Most state sits in public fields, and the static accessors
 * below return several of them from a given instance.
 */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, AppBarLayout.OnOffsetChangedListener, CompoundButton.OnCheckedChangeListener, UpdateCallback {


    /**
     * Holds the id of the last drawer menu item picked in onNavigationItemSelected;
     * requestAppBarReset puts it back to 0.
     */
    public int selectedMenuId = 0;

    public AdManager aHandler;
    public boolean initFlag = false;

    public LinearLayout ads_layout;
    /**
     * Keeps the savedInstanceState passed to onCreate, which is null on a fresh launch.
     */
    public Bundle bundle;

    /**
     * Starts as null and is sent as the "directory" extra when the SD card layout is clicked.
     */
    public String selectedDirectory = null;
    /**
     * True only when the launch intent carries the boolean extra keyed by
     * AnalyticsHelper.screenButtonClicksEvent; it decides whether the notification routes in
     * onCreate log their analytics events.
     */
    public boolean launchedFromIntent;

    /**
     * The fourth entry is FOREGROUND_SERVICE on API 28 and up and INTERNET below, so the array
     * always holds four permissions.
     */
    public final String[] requiredPermissions = new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE, Build.VERSION.SDK_INT >= 28 ? android.Manifest.permission.FOREGROUND_SERVICE : android.Manifest.permission.INTERNET};

    /**
     * numEntries is passed on, but requestAppBarReset does not read it.
     */
    public static void callRequestAppBarReset(MainActivity activity, int numEntries) {
        activity.requestAppBarReset(numEntries);
    }

    public static DrawerLayout getDrawerLayout(MainActivity activity) {
        return activity.drawerLayout;
    }

    public static RateDialogHelper getRateHelper(MainActivity activity) {
        return activity.rateHelper;
    }

    public static FirebaseAnalytics getAnalytics(MainActivity activity) {
        return activity.analytics;
    }

    public static void callOpenProfileActivity(MainActivity activity) {
        activity.openProfileActivity();
    }

    public static ChecklistDialog getUtils(MainActivity activity) {
        return activity.utils;
    }

    /**
     * Opens the system screen where the user can let this package modify system settings; launch
     * and send-screen flows call it when Settings.System.canWrite is false.
     */
    public final void openWriteSettings() {
        Intent gotoSettings = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" URI limits the settings screen to this app instead of listing every app.
        gotoSettings.setData(Uri.parse("package:" + getPackageName()));
        gotoSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no activity handles the action, a short toast is shown and the exception goes no
            // further.
            startActivity(gotoSettings);
        } catch (ActivityNotFoundException e) {
            // no activity found to handle the intent
            Toast.makeText(this, "No activity found", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Uses a shared-element transition keyed by the avatar's transition name only on API 21 and
     * up, and only once userImage is bound. When onCreate calls this for a user with no profile,
     * refreshUserProfile has not run yet, so userImage is null and the plain start with true is
     * taken.
     */
    public final void openProfileActivity() {


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && userImage != null) {
            Pair<View, String> sharedElement = new Pair<>(userImage, userImage.getTransitionName());
            Pair<View, String>[] sharedElements = TransitionUtils.createSharedElements(this, false, sharedElement);

            ProfileActivity.startProfileActivityWithTransition(this, false, sharedElements);

        } else
            ProfileActivity.startProfileActivity(this, true);


        // Before initAds runs, aHandler is still null, so the call from onCreate shows no
        // interstitial.
        showInterstitialAd();
    }


    /**
     * Reached from the update check when no update applies, and from onActivityResult when the
     * update flow does not return RESULT_OK; in both cases it logs the app launch through
     * AdManager.
     */
    @Override
    public void onUpdateUnavailable() {
        Log.d("AHandler", "1241 app launch logs Test v2CallonAppLaunch..." + launchedFromIntent);
        AdManager.getInstance().logAppLaunch(MainActivity.this);
    }


    /**
     * Holds "Send" or "Receive", set by launchWithPermission and read after a permission grant.
     * Any value other than "Send" opens the receive screen, and the value is not cleared after
     * use.
     */
    public String pendingAction;


    /**
     * Closes only the start-edge drawer, which is the one isDrawerOpen checks.
     */
    public final void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }


    /**
     * Nothing happens here when an update is found; only the unavailable path logs the launch.
     */
    @Override
    public void onUpdateAvailable() {
    }

    /**
     * Clears the drawer selection and sets resetAppBar, so the next onResume collapses the app bar
     * once.
     */
    public final void requestAppBarReset(int numEntries) {
        selectedMenuId = 0;
        resetAppBar = true;
    }

    /**
     * Initializes view variable references from XML layout
     */
    public final void bindViews() {
        // drawer_layout is the same id that onCreate stores in the drawer field, so drawerLayout
        // and drawer refer to the same view.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        appBar = (AppBarLayout) findViewById(R.id.main_appbarlayout);


        sendLayout = (RelativeLayout) findViewById(R.id.rl_send_files);
        receiveLayout = (RelativeLayout) findViewById(R.id.rl_receive_files);
        headerLayout = (LinearLayout) findViewById(R.id.ll_header);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.main_collapsing);
        internalStorageLayout = (RelativeLayout) findViewById(R.id.rl_internal);
        sdCardLayout = (LinearLayout) findViewById(R.id.rl_external);

        internalStorageText = (TextView) findViewById(R.id.txt_internal);
        sdCardText = (TextView) findViewById(R.id.txt_external);

        internalStorageIcon = (ImageView) findViewById(R.id.img_l_storage);
        sdCardIcon = (ImageView) findViewById(R.id.img_l_sd);

        internalProgress = (ProgressBar) findViewById(R.id.progress_internal);
        sdCardProgress = (ProgressBar) findViewById(R.id.progress_external);

        // The info icon gets the FAQ listener whether or not the user is premium.
        findViewById(R.id.img_info).setOnClickListener(new MainFaqListener(this));
        // Premium users never see the remove-ads icon; for others it keeps the visibility set in
        // the layout.
        if (PremiumPrefs.isPremium(MainActivity.this)) {
            findViewById(R.id.img_remove_ad).setVisibility(View.GONE);

        }
    }

    /**
     * Sets dataStarted before anything else so the check in onPostCreate starts the scans only
     * once.
     */
    public final void startDataLoading() {
        dataStarted = true;

        // A new AppScanTask is created and run on every call, with no check on a previous one.
        dataLoadTask = new AppScanTask(this);
        dataLoadTask.execute();


        // A new file scan starts only when none exists or the last one has finished, so two file
        // scans never run at the same time.
        if (fileScanTask == null || fileScanTask.getStatus() == AsyncTask.Status.FINISHED) {
            fileScanTask = new FileFetchTask(this, new MainScanCallback(this));
            fileScanTask.executeTask(4);
        }
    }


    /**
     * Kept so onDestroy can cancel the app scan if it is still running.
     */
    public AppScanTask dataLoadTask;
    /**
     * These three receiver instances are created with the activity, registered in onCreate and
     * unregistered in onDestroy, so each is registered once per activity instance.
     */
    public final PackageReceiver packageReceiver = new PackageReceiver();
    public final AppBroadcastReceiver updateListReceiver = new AppBroadcastReceiver();
    public final NewApplicationTracker newAppTracker = new NewApplicationTracker();

    /**
     * Replaced by startDataLoading only after the previous task finishes; onDestroy cancels it.
     */
    public FileFetchTask fileScanTask;


    /**
     * Both helpers are created in initAds during onCreate, so they already exist when onPostCreate
     * handles the "key" extra.
     */
    public RateDialogHelper rateHelper;
    public ChecklistDialog utils;


    /**
     * Ads integration method
     */
    public final void initAds() {
        // Created before the network check, so the rate prompt and checklist still work offline.
        rateHelper = new RateDialogHelper();
        utils = new ChecklistDialog();

        // With no network, aHandler stays null and no banner is added, which also turns
        // showInterstitialAd into a no-op.
        if (FileUtils.isNetworkAvailable(this)) {
            aHandler = AdManager.getInstance();
            ads_layout = (LinearLayout) findViewById(R.id.adsbanner);
            // The banner view can be null, and only a non-null view is added to the ads layout.
            View view = AdManager.getInstance().getBannerView(this);
            if (view != null) {
                ads_layout.addView(view);
            }
        }
    }

    /**
     * Gives the avatar a white 3-unit border; only the custom-photo branch of loadProfileIcon uses
     * it.
     */
    public final void setProfileBorder() {
        userImage.setBorderColor(ContextCompat.getColor(this, android.R.color.white));
        userImage.setBorderWidth(3);
    }

    /**
     * The stored path is either "1" to "8", which picks a built-in avatar, or any other value,
     * which means a custom photo. An empty value or "NA" shows avatar 1 and saves "1", so the next
     * call takes case "1" directly.
     */
    public final void loadProfileIcon() {
        String path = AppPreferences.getInstance(this).getUserImagePath();
        if (path.equals("") || path.equalsIgnoreCase("NA")) {
            userImage.setImageResource(R.drawable.share_user_icon_1);
            AppPreferences.getInstance(this).setUserImagePath("1");
            return;
        }
        // For example, a stored "5" shows share_user_icon_5 and leaves the preference unchanged.
        switch (path) {
            case "1":
                userImage.setImageResource(R.drawable.share_user_icon_1);
                break;
            case "2":
                userImage.setImageResource(R.drawable.share_user_icon_2);
                break;
            case "3":
                userImage.setImageResource(R.drawable.share_user_icon_3);
                break;
            case "4":
                userImage.setImageResource(R.drawable.share_user_icon_4);
                break;
            case "5":
                userImage.setImageResource(R.drawable.share_user_icon_5);
                break;
            case "6":
                userImage.setImageResource(R.drawable.share_user_icon_6);
                break;
            case "7":
                userImage.setImageResource(R.drawable.share_user_icon_7);
                break;
            case "8":
                userImage.setImageResource(R.drawable.share_user_icon_8);
                break;
            // Any other non-empty value is taken as a custom photo, loaded through
            // profileImageLoader, which onCreate must create before refreshUserProfile runs.
            default:
                new File(SendActivity.PATH, "user_profile.jpg");
                Bitmap profileBitmap = profileImageLoader.getImage();
                if (profileBitmap != null) {
                    userImage.setImageBitmap(profileBitmap);
                    setProfileBorder();
                } else {
                    userImage.setImageResource(R.drawable.share_user_icon_1);
                    AppPreferences.getInstance(this).setUserImagePath("1");
                }
                break;
        }
    }

    /**
     * Shows an interstitial only when the network is up and initAds has set aHandler; otherwise it
     * does nothing.
     */
    public void showInterstitialAd() {
        if (FileUtils.isNetworkAvailable(this) && aHandler != null) {
            aHandler.showInterstitial(this, false);
        }
    }


    /**
     * UI layout for bottom portion of Home window
     */
    public final void setupHomeButtons() {

        // Each home shortcut gets its own listener object that holds a reference to this activity.
        findViewById(R.id.layoutHistory).setOnClickListener(new MainActivityDeviceHistoryClickListener(this));
        findViewById(R.id.layoutRecieved).setOnClickListener(new MainActivityReceivedDataClickListener(this));
        findViewById(R.id.layoutJunk).setOnClickListener(new MainActivityMireRiaClickListener(this));
        // The More tile must have an ImageView as child 0 and a TextView as child 1, or these
        // casts fail.
        LinearLayout layoutMore = (LinearLayout) findViewById(R.id.layoutMore);
        ImageView moreIcon = (ImageView) layoutMore.getChildAt(0);
        TextView moreText = (TextView) layoutMore.getChildAt(1);

        // Non-premium users see the tile as Get Pro and premium users see Settings, but the same
        // listener handles both states.
        if (!PremiumPrefs.isPremium(this)) {
            moreIcon.setImageResource(R.drawable.ic_db_get_pro);
            moreText.setText("Get Pro");
        } else {
            moreIcon.setImageResource(R.drawable.ic_db_setting);
            moreText.setText(getString(R.string.action_settings));
        }
        layoutMore.setOnClickListener(new MainActivitySettingsClickListener(this));
    }

    public final void setupDrawerMenu() {
        /*
         *	Sidebar settings onClickListeners
         */
        LinearLayout setlayouReceivedFiles = (LinearLayout) findViewById(R.id.layoutReceived);
        // Two drawer rows, received files and sent history, get the received and device listeners.
        LinearLayout layoutSentHistory = (LinearLayout) findViewById(R.id.layout_History);
        setlayouReceivedFiles.setOnClickListener(new MainReceivedClickListener2(this));
        layoutSentHistory.setOnClickListener(new MainDeviceClickListener(this));


        LinearLayout layout24 = findViewById(R.id.howitsworklayout);
        layout24.setOnClickListener(new MainShareQuestionListener(this));
        ((LinearLayout) findViewById(R.id.layoutRemoveAds)).setOnClickListener(new MainActionClickListener(this));
        ((LinearLayout) findViewById(R.id.layoutFAQ)).setOnClickListener(new MainOptionClickListener(this));
        ((LinearLayout) findViewById(R.id.layoutShare)).setOnClickListener(new MainActivityActionClickListener(this));
        LinearLayout layoutFeedback = (LinearLayout) findViewById(R.id.layoutFeedback);
        LinearLayout layoutCallerId = (LinearLayout) findViewById(R.id.layoutCallSettings);
        LinearLayout layoutRate = (LinearLayout) findViewById(R.id.layoutRate);
        LinearLayout layoutTutorial = (LinearLayout) findViewById(R.id.layoutTutorial);
        LinearLayout layoutAbout = (LinearLayout) findViewById(R.id.layoutAbout);
        LinearLayout layoutBatchUninstaller = findViewById(R.id.layoutBatch_uninstall);
        LinearLayout layoutSoftwareUpdate = findViewById(R.id.layoutSoftware);

        // Because the listener is attached here, the setChecked call in onResume also runs
        // onCheckedChanged each time it changes the switch state.
        passwordSwitch = findViewById(R.id.switchPassword);
        passwordSwitch.setOnCheckedChangeListener(this);
        layoutTutorial.setOnClickListener(new MainActivityTutorialClickListener(this));
        layoutAbout.setOnClickListener(new MainActivityShareClickListener(this));
        layoutFeedback.setOnClickListener(new MainActivityBrowseClickListener(this));
        layoutRate.setOnClickListener(new MainActivityRefreshClickListener(this));

        layoutBatchUninstaller.setOnClickListener(new MainActivityBatchUninstallClickListener(this));
        layoutSoftwareUpdate.setOnClickListener(new MainActivitySoftwareUpdateClickListener(this));
        layoutCallerId.setOnClickListener(new MainActivityCallerIdClickListener(this));
    }


    /**
     * These view fields are filled by bindViews and stay null until it runs.
     */
    public RelativeLayout sendLayout;
    public RelativeLayout receiveLayout;
    public LinearLayout headerLayout;
    public CollapsingToolbarLayout collapsingToolbar;
    public RelativeLayout internalStorageLayout;
    public LinearLayout sdCardLayout;
    public TextView internalStorageText;
    public TextView sdCardText;
    public ImageView internalStorageIcon;
    public ImageView sdCardIcon;
    public ProgressBar internalProgress;
    public ProgressBar sdCardProgress;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;

    /**
     * A view keeps only its last click listener, so the offline branch below replaces the
     * listeners set on cp1 and cp2 at the top.
     */
    public final void setupCleanerCards() {
        RelativeLayout cp1 = findViewById(R.id.cp1);
        LinearLayout cp2 = findViewById(R.id.cp2);
        cp1.setOnClickListener(new MainUpdateClickListener(this));
        cp2.setOnClickListener(new MainMenuClickListener(this));
        findViewById(R.id.layoutPhoto).setOnClickListener(new MainDuplicateImageClickListener(this));
        findViewById(R.id.layoutBatch).setOnClickListener(new MainBatchUninstallClickListener(this));
        findViewById(R.id.layoutAppBackUp).setOnClickListener(new MainBackupClickListener(this));

        // Premium users get the cp2 card relabelled with the rate icon and text, while its
        // listener stays the same.
        if (PremiumPrefs.isPremium(MainActivity.this)) {
            ImageView rateIcon = (ImageView) findViewById(R.id.ivCP2);
            TextView rateText = (TextView) findViewById(R.id.tvCP2);
            rateIcon.setImageResource(R.drawable.ic_db_smart_rate);
            rateText.setText(getString(R.string.nav_option_rate));
        } else {
            // Non-premium users who are offline get the offline listeners on both cards and on the
            // cache card.
            if (!FileUtils.isNetworkAvailable(this)) {
                findViewById(R.id.cp1).setOnClickListener(new MainNoInternetClickListener(this));
                findViewById(R.id.cp2).setOnClickListener(new MainOfflineClickListener(this));
                findViewById(R.id.ll_cp_layoutCache).setOnClickListener(new MainDialogClickListener(this));
            }
        }
    }


    /**
     * Bound lazily by refreshUserProfile, the first time it runs.
     */
    public LinearLayout profileHeader;
    public CircleImageView userImage;
    public TextView userNameText;

    /**
     * Called from onPostCreate, so it relies on the toolbar set in onCreate and on the views found
     * by bindViews.
     */
    public final void setupDrawerToggle() {
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);

        // These four layouts send clicks to onClick, which tells them apart by view id.
        sendLayout.setOnClickListener(this);
        receiveLayout.setOnClickListener(this);
        internalStorageLayout.setOnClickListener(this);
        sdCardLayout.setOnClickListener(this);


        TypedValue typedValue = new TypedValue();
        // If the theme does not resolve actionBarSize, actionBarHeight stays 0 and onOffsetChanged
        // uses the full collapsing height.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        appBar.addOnOffsetChangedListener(this);
    }


    /**
     * Schedules a repeating broadcast to NotificationAlarmReceiver unless one already exists.
     */
    public final void scheduleNotificationAlarm() {
        Intent myIntent = new Intent(this, NotificationAlarmReceiver.class);
        // With FLAG_NO_CREATE, getBroadcast returns null when no matching PendingIntent exists, so
        // the alarm is set only when it is not already pending. The request code 0 and the intent
        // must match the ones used below.
        boolean alarmUp = (PendingIntent.getBroadcast(this, 0, myIntent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE) != null);

        System.out.println("SplashActivityV3.setAlarm " + alarmUp);

        if (!alarmUp) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // 6 * 60 * 60 * 1000 = 21,600,000 ms, which is six hours and fits in an int before it
            // widens to long.
            long delays = 6 * 60 * 60 * 1000;
            // RTC does not wake the device. The first broadcast comes six hours from now, then
            // every six hours after that.
            alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + delays, delays, pendingIntent);
        }
    }

    /**
     * The request code onActivityResult checks for the in-app update flow result.
     */
    private static final int RC_ITP_UPDATE = 530;

    /**
     * Created in onCreate; onResume and onActivityResult use it, so it must exist before either
     * runs.
     */
    public InAppUpdateManager appUpdateManager;

    public Toolbar toolbar;
    public AppBarLayout appBar;
    /**
     * Set by onClick and requestAppBarReset, then cleared by onResume after it collapses the app
     * bar.
     */
    public boolean resetAppBar;
    /**
     * Action bar height in pixels, used as the fully collapsed height in onOffsetChanged.
     */
    public int actionBarHeight;
    public boolean unusedFlag = false;

    /**
     * Shown by launchWithPermission when fine location is missing. The positive button makes the
     * runtime request, whose answer arrives in onRequestPermissionsResult.
     */
    public final void showLocationPermissionDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Location Permission");
        builder.setMessage("Location permission is required to perform wifi related tasks needed to share files");
        builder.setPositiveButton(getResources().getString(R.string.turn_on), (dialog, which) -> requestFineLocationPermission());
        builder.setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.create().show();
    }


    /**
     * These four sub-list rows each get a separate listener that holds a reference to this
     * activity.
     */
    public final void setupSubMenus() {
        LinearLayout subList_transfer = findViewById(R.id.subList_transfer);
        LinearLayout subList_received = findViewById(R.id.subList_received);
        LinearLayout subList_smartTool = findViewById(R.id.subList_smart_tools);
        LinearLayout subList_myProfile = findViewById(R.id.subList_my_profile);

        subList_transfer.setOnClickListener(new MainHistoryClickListener(this));
        subList_received.setOnClickListener(new MainReceivedClickListener(this));
        subList_smartTool.setOnClickListener(new MainToolsClickListener(this));
        subList_myProfile.setOnClickListener(new MainSyncClickListener(this));
    }

    /**
     * Reached from onCreate only when the profile is already set up; it passes on the saved-state
     * bundle.
     */
    public void onInitComplete(Bundle bundle) {
        initAdsData(bundle);
    }

    /**
     * Passes this activity and a MainActivityAdsOverlayCallback that carries the bundle to
     * Calldorado.a.
     */
    public final void initAdsData(Bundle bundle) {
        System.out.println("......initAdsData  ");
        Calldorado.a(this, new MainActivityAdsOverlayCallback(this, bundle));
    }

    /**
     * Guards startDataLoading so onPostCreate does not start a second scan.
     */
    public boolean dataStarted = false;


    public final boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Code 101 refreshes the avatar and name. Results for request code 73, which onCreate uses,
     * match neither check and are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 101) {
            refreshUserProfile();

        }


        // RESULT_OK only logs. Any other result code unregisters the install listener and falls
        // back to onUpdateUnavailable, which logs the app launch.
        if (requestCode == RC_ITP_UPDATE) {
            switch (resultCode) {

                case RESULT_OK:
                    System.out.println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_OK " + resultCode);

                    break;

                default:
                    appUpdateManager.unregisterInstallStateListener();

                    onUpdateUnavailable();

                    System.out.println("InAppUpdateManager MainActivityV2.onActivityResult RESULT_CANCELED " + resultCode);
                    break;
            }
        }
    }

    /**
     * When the drawer is open, Back only closes it. Otherwise both the back ad and the full-screen
     * exit ad are requested.
     */
    @Override
    public void onBackPressed() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            AdManager.getInstance().showBackAd(this);
            AdManager.getInstance().showFullAd(this, TransLaunchFullAdsActivity.class, "full_ads_type", "Exit");
        }
    }


    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters in what follows: receivers first, then preferences and profile, then
        // toolbar and drawer, then views, then intent routing, and last the cards, alarm and
        // sub-menus.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_v3);
        bundle = savedInstanceState;
        // From API 26 a receiver declared in the manifest no longer gets these broadcasts, so the
        // app cache, the update list and the new-app prompts follow installs and removals while the
        // app runs.
        // The new-app landing goes first, so the backup prompt opens over it.
        IntentFilter addedFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: data URI, so a filter without this scheme would
        // match none of them.
        addedFilter.addDataScheme("package");
        registerReceiver(newAppTracker, addedFilter);
        // One filter covers added, removed and replaced, and both receivers below share it.
        IntentFilter packageFilter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packageFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packageFilter.addDataScheme("package");
        registerReceiver(packageReceiver, packageFilter);
        registerReceiver(updateListReceiver, packageFilter);

        if (getIntent() != null) {
            launchedFromIntent = getIntent().getBooleanExtra(AnalyticsHelper.screenButtonClicksEvent, false);
        }

        AppUtils.setLocale(AppUtils.getLanguageCode(AppPreferences.getInstance(this).getAppLang()), this);

        // A user with no profile is sent to the profile screen, and initAdsData is skipped for
        // this launch.
        if (!AppPreferences.getInstance(this).isProfileSetup()) {
            openProfileActivity();
        } else {
            onInitComplete(savedInstanceState);

        }

        analytics = FirebaseAnalytics.getInstance(this);
        // Copies the show-hidden preference into a static field on SendActivity.
        SendActivity.active = AppPreferences.getInstance(this).isShowHidden();

        toolbar = (Toolbar) findViewById(R.id.toolbar_new);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is not null
        // here.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setCollapsible(false);

        // This activity is the UpdateCallback, so the check reports back through onUpdateAvailable
        // or onUpdateUnavailable.
        appUpdateManager = new InAppUpdateManager(this);
        appUpdateManager.checkForUpdate(this);
        // On API 26 and up the ll_cp_layoutCache card is shown in place of layoutCache;
        // setupCleanerCards may later give it the offline listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById(R.id.layoutCache).setVisibility(View.GONE);
            findViewById(R.id.ll_cp_layoutCache).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layoutCache).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_cp_layoutCache).setVisibility(View.GONE);
        }

        // The layout may have no fab, so the listener is attached only when one is found.
        FloatingActionButton fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(new MainSnackbarListener2(this));
        }


        // This toggle and the one in setupDrawerToggle both listen on the same drawer view.
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new MainActivityDrawerToggleListener(this, this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // This local variable hides the navigationView field, which bindViews sets a few lines
        // below.
        NavigationView navigationView = findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
            navigationView.getMenu();
        }

        bindViews();
        // Must be created before refreshUserProfile, because the custom-photo branch of
        // loadProfileIcon reads it.
        profileImageLoader = new ProfileImageStore(MainActivity.this);
        refreshUserProfile();
        // When the lock preference is on, the password screen opens on top of home at every
        // create.
        if (Prefs.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false)) {
            Intent intent = new Intent(MainActivity.this, PasswordPageActivity.class);
            startActivity(intent);
        }
        initAds();
        // Copies the saved storage path into a static field on BackupActivity.
        BackupActivity.archivePath = AppPreferences.getInstance(this).getAppStoragePath();
        setupDrawerMenu();
        setupHomeButtons();
        // Routes notification launches by "click_value", ignoring case. Any exception is dropped
        // so the rest of onCreate still runs.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String clickValue = intent.getStringExtra("click_value");
                if (clickValue != null) {
                    if (clickValue.equalsIgnoreCase("_history_")) {
                        startActivity(new Intent(this, DeviceAndHistoryActivity.class));
                    } else if (clickValue.equalsIgnoreCase("received")) {
                        // Analytics events are logged only when launchedFromIntent is true; the
                        // screen opens either way.
                        if (launchedFromIntent) {
                            ChecklistDialog.logEvent(this, AnalyticsHelper.receivedFilesEvent);
                        }
                        startActivity(new Intent(this, ReceivedDataActivity.class));
                    } else if (clickValue.equalsIgnoreCase("smart_tool")) {
                        startActivity(new Intent(this, ToolsPromptActivity.class));
                    } else if (clickValue.equalsIgnoreCase("internet_blocker")) {
                        // The blocker screen opens only when DataManager reports its permission
                        // and phone state is granted; otherwise the tutorial opens.
                        if (DataManager.getInstance().hasPermission(getApplicationContext()) && isReadPhoneStatePermissionGranted()) {
                            startActivity(new Intent(this, ActivityMainNet.class));
                        } else {
                            startActivity(new Intent(this, TutorialsActivity.class));
                        }

                    } else if (clickValue.equalsIgnoreCase("tool_software_update")) {
                        if (launchedFromIntent) {
                            ChecklistDialog.logEvent(this, AnalyticsHelper.softwareUpdateEvent);
                        }
                        startActivity(new Intent(this, SoftwareUpdatePromptActivity.class));
                    } else if (clickValue.equalsIgnoreCase("photo_video_cleaner")) {
                        if (launchedFromIntent) {
                            ChecklistDialog.logEvent(this, AnalyticsHelper.photoCleanerEvent);
                        }
                        startActivity(new Intent(this, ListImageActivity.class));
                    } else if (clickValue.equalsIgnoreCase("batchuninstaller")) {
                        startActivity(new Intent(this, BatchUninstaller.class));
                    }
                }
            }
        } catch (Exception e) {
        }

        // A second, case-sensitive pass over the same extra. "Update Found" and
        // "_key_notification" match nothing in the chain above, so only this switch acts on them.
        String clickValue = getIntent().getStringExtra("click_value");
        if (clickValue != null) {

            switch (clickValue) {
                case "Update Found":
                    AdManager.getInstance().showInterstitial(this, true);

                    System.out.println("MainActivity.onCreate update");
                    // Request code 73 is not handled in onActivityResult.
                    startActivityForResult(new Intent(this, UpdateForDownLoadedApp.class).putExtra("_data", "Update Found"), 73);
                    // Sends an explicit broadcast to NotificationCancelReceiver with action
                    // "btn_action" and TYPE_4 set to 1202.
                    Intent cancelintent = new Intent(this, NotificationCancelReceiver.class);
                    cancelintent.setAction("btn_action");
                    cancelintent.putExtra("TYPE_4", 1202);
                    sendBroadcast(cancelintent);

                    break;
                case "_key_notification":
                    System.out.println("MainActivity.onCreate update");
                    AdManager.getInstance().showInterstitial(this, true);
                    startActivityForResult(new Intent(this, UpdateForDownLoadedApp.class).putExtra("_data", "Update Found"), 73);
                    break;
            }
        }
        // These run last, after the home and drawer views are bound and any routing activity has
        // been started.
        setupCleanerCards();
        scheduleNotificationAlarm();
        setupSubMenus();
        ((LinearLayout) findViewById(R.id.adsLayout)).addView(AdManager.getInstance().getAdView(this));
    }

    /**
     * Returning true makes the toolbar menu, with its invite item, appear.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar, menu);


        return true;
    }

    /**
     * Unregisters each of the three receivers registered in onCreate. Both scans are cancelled
     * with interruption so they stop using this activity.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        unregisterReceiver(packageReceiver);
        unregisterReceiver(updateListReceiver);
        unregisterReceiver(newAppTracker);
        if (fileScanTask != null) {
            fileScanTask.cancel(true);
        }
        if (dataLoadTask != null) {
            dataLoadTask.cancel(true);
        }
    }

    /**
     * The invite item opens the share-link prompt; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_invite) {
            startActivity(new Intent(MainActivity.this, ShareLinkPromptActivity.class));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs after onCreate, so the toolbar, views and helpers it uses already exist.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupDrawerToggle();

        // dataStarted keeps the scans from starting twice if startDataLoading already ran.
        if (!dataStarted) {
            startDataLoading();
        }

        // The "key" extra picks one action: "type4" shows the checklist dialog, "type5" the rate
        // prompt and "type6" opens the store page through utils. Other values do nothing.
        String key = getIntent().getStringExtra("key");
        System.out.println("RxGCM 008 " + key);
        if (key != null) {
            if (key.equals("type4"))
                utils.show(this);
            else if (key.equals("type5"))
                rateHelper.showRatePrompt(this);
            else if (key.equals("type6"))
                utils.openPlayStore(this);
        } else {
            System.out.println("RxGCM 009");
        }
    }

    /**
     * Only the first grant result is checked, whatever the request code, and a null pendingAction
     * starts nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction != null) {
                if (pendingAction.equalsIgnoreCase("Send")) {
                    startActivity(new Intent(MainActivity.this, SendActivity.class));
                } else {
                    startActivity(new Intent(MainActivity.this, ReceiverShareActivity.class));
                }
                // Runtime permission results only arrive on API 23 and up, which is where
                // Settings.System.canWrite exists.
                boolean settingsCanWrite = Settings.System.canWrite(this);
                if (!settingsCanWrite) {
                    openWriteSettings();
                }

            }
        } else {
            // An empty result or a denial shows a dialog that can request fine location again.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Application requires FINE Location permission to work properly");
            builder.setPositiveButton(getResources().getString(R.string.enable), (dialog, which) -> requestFineLocationPermission());
            builder.setNegativeButton(getResources().getString(R.string.not_now), (dialog, which) -> dialog.cancel());
            builder.create().show();

        }
    }

    /**
     * Re-checks update status on every resume, since an update may have finished downloading while
     * the app was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();

        appUpdateManager.checkUpdateStatus();
        System.out.println("inside on resume 000");

        // Closes any open drawer, so the user returns to the home content.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawers();
        }

        // new Handler() is bound to the main looper here, so the transfer-stats runnable runs on
        // the UI thread about two seconds later.
        new Handler().postDelayed(new MainTransferStatsRunnable(this), 2000);
        if (passwordSwitch != null) {

            String password = Prefs.getStringPref(MainActivity.this, "PREF_SAVE_PASSWORD", "");
            // The switch shows on whenever a password is saved, and the change can run
            // onCheckedChanged.
            passwordSwitch.setChecked(!TextUtils.isEmpty(password));
            passwordSwitch.requestLayout();
        }

        // Collapses the app bar once after a click or a reset request, then clears the flag.
        if (resetAppBar) {
            AppBarLayout appBar = (AppBarLayout) findViewById(R.id.main_appbarlayout);
            appBar.setExpanded(false);
            resetAppBar = false;
        }


    }

    @Override
    public void onStop() {
        super.onStop();

    }


    /**
     * Binds the profile views on the first call only, so later calls, such as the one after
     * request code 101, just reload the avatar and name.
     */
    public final void refreshUserProfile() {
        if (userImage == null) {
            userImage = findViewById(R.id.user_image);
        }
        loadProfileIcon();

        if (profileHeader == null) {
            profileHeader = findViewById(R.id.header_layout);
            // Header clicks go to onClick, which opens the profile screen.
            profileHeader.setOnClickListener(this);
        }
        if (userNameText == null) {
            userNameText = findViewById(R.id.user_name);
        }
        String username = AppPreferences.getInstance(MainActivity.this).getUserName();
        // Names longer than two characters get their first letter capitalised: "sam" becomes
        // "Sam", while "al" is left as it is.
        if (username.length() > 2)
            username = username.substring(0, 1).toUpperCase() + username.substring(1);
        userNameText.setText(username);
    }

    /**
     * pendingAction is set only for SendActivity or ReceiverShareActivity; any other target keeps
     * the previous value.
     */
    public final <T extends BaseActivity> void launchWithPermission(Class<T> targetActivity) {

        if (targetActivity.equals(SendActivity.class)) {
            pendingAction = "Send";
        } else if (targetActivity.equals(ReceiverShareActivity.class)) {
            pendingAction = "Receive";
        }

        // On API 23 and up, fine location is checked first, and the write-settings screen follows
        // a successful start when writing is not allowed. Below 23 the target opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (isFineLocatioPermission()) {
                startActivity(new Intent(MainActivity.this, targetActivity));
                boolean settingsCanWrite = Settings.System.canWrite(this);
                if (!settingsCanWrite) {
                    openWriteSettings();
                }
            } else {
                showLocationPermissionDialog();
            }
        } else {
            startActivity(new Intent(MainActivity.this, targetActivity));
        }
    }

    /**
     * Every click sets resetAppBar, so returning to home collapses the app bar. profileHeader must
     * have been bound by refreshUserProfile before any click arrives.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        resetAppBar = true;
        if (viewId == profileHeader.getId()) {
            openProfileActivity();
        } else if (viewId == sendLayout.getId()) {
            // Logs a "Send" event before the interstitial and the permission-gated launch.
            AnalyticsHelper.logEventWithParam(analytics, "Send", "AN_Send", viewId);
            showInterstitialAd();
            Log.d("MainActivity", "Test onClick: fine location permission granted");
            launchWithPermission(SendActivity.class);

        } else if (viewId == internalStorageLayout.getId()) {
            // The internal storage tile opens CleanerActivity.
            startActivity(new Intent(this, CleanerActivity.class));
        } else if (viewId == sdCardLayout.getId()) {

            // The SD card tile opens the send screen directly, without the location check, and
            // passes selectedDirectory.
            Intent sendIntent = new Intent(MainActivity.this, SendActivity.class);
            sendIntent.putExtra("directory", selectedDirectory);
            startActivity(sendIntent);
        } else if (viewId == receiveLayout.getId()) {

            // Logs a "Recieve" event before the interstitial and the permission-gated launch.
            AnalyticsHelper.logEventWithParam(analytics, "Recieve", "AN_Recieved", viewId);
            showInterstitialAd();
            launchWithPermission(ReceiverShareActivity.class);
        }
    }

    /**
     * Fades the header in and out and switches the toolbar background as the app bar collapses.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

        // dx is the scroll range in pixels between the full collapsing height and the action bar
        // height.
        int dx = (collapsingToolbar.getHeight() - actionBarHeight);
        // verticalOffset is 0 when expanded and grows more negative while collapsing, so t works
        // out to -offset/dx. With dx = 450, an offset of 0 gives t = 0, -225 gives 0.5 and -450
        // gives 1.
        float t = 1f - ((float) verticalOffset + (float) dx) / (float) (dx);
        // Clamping keeps t in 0 to 1 if the offset goes past dx.
        if (t < 0f) t = 0f;
        if (t > 1f) t = 1f;

        headerLayout.setAlpha(t);
        // The header is removed from layout only at t == 0 and is visible at any other value.
        headerLayout.setVisibility((t == 0f) ? View.GONE : View.VISIBLE);
        // The toolbar uses the primary colour whenever t is above 0 and is transparent at exactly
        // 0.
        if (t != 0f)
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        else
            toolbar.setBackgroundColor(getResources().getColor(R.color.trans));
    }

    /**
     * Created in onCreate before refreshUserProfile.
     */
    public ProfileImageStore profileImageLoader;
    public FirebaseAnalytics analytics;
    /**
     * Refers to the same view as drawerLayout; onResume uses this reference.
     */
    public DrawerLayout drawer;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Records the picked item and closes the drawer; returning true shows the item as
        // selected.
        selectedMenuId = item.getItemId();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * Keeps the lock preference in step with the switch. Turning it on with no saved password
     * unchecks the switch and opens ChangePasswordActivity.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            String password = Prefs.getStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
            if (TextUtils.isEmpty(password)) {
                // This setChecked re-enters the method with isChecked false, which sets the lock
                // preference false and clears the already empty password.
                passwordSwitch.setChecked(false);
                Intent intent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(intent);
                Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            } else {
                // With a saved password, turning the switch on enables the lock screen that
                // onCreate checks.
                Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", true);
            }
        } else {
            // Turning the switch off disables the lock and deletes the saved password.
            Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            Prefs.setStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
        }
    }

    /**
     * Bound in setupDrawerMenu; onResume checks it for null before syncing its state.
     */
    public SwitchCompat passwordSwitch;
}
