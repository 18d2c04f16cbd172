/*
 * Runs the main screen of a file-sharing app: a navigation drawer, a collapsing app bar with the
 * user's profile header, a tabbed pager of file-category fragments, and a bottom tray that counts
 * the files picked for sending. onCreate builds the screen in a fixed order: locale, layout,
 * setupToolbar (pager, tabs, ads), bindViews, updateUserHeader, then setupNavigation. onPostCreate
 * starts the background app and media scans once. Selection state is shared through the files
 * list, which drives the count text, bottom bar and send container, while selectedApps, media and
 * extras hold the matching typed objects. Many small listener classes hold a reference to this
 * activity and reach its state through the public static helpers. onFilesReady passes the chosen
 * files to the inherited sending flow and hides every menu item except retry.
 */
package com.cytezo.shareall.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.SearchRecentSuggestions;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.RateDialogHelper;
import ads.inhouse.ChecklistDialog;
import app.config.PremiumPrefs;
import ads.campaign.CampaignRenderer;
import app.ui.adapters.MainPagerAdapter;
import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.taldavex.AppInfo;
import app.taldavex.AppPreferences;
import app.taldavex.AppScanTask;
import app.taldavex.AppUtils;
import app.filebrowser.view.FontHolder;
import app.ui.ProfileImageStore;
import app.ui.TransitionUtils;
import app.filebrowser.ui.AppsFragment;
import app.filebrowser.ui.DocsFragment;
import app.filebrowser.ui.DocumentListFragment;
import app.filebrowser.ui.DownloadListFragment;
import app.filebrowser.ui.FilesFragment;
import app.filebrowser.ui.ImagePickerFragment;
import app.filebrowser.ui.MusicFragment;
import app.filebrowser.ui.VideosFragment;
import app.listeners.MainActivityV2ExitDialogListener;
import app.listeners.MainActivityV2RateDialogListener;
import app.listeners.MainActivityV2ReceiverClickListener;
import app.listeners.MainAdsLoadedListener;
import app.listeners.MainBadgeAnimationListener;
import app.listeners.MainShareAppListener;
import app.listeners.MainDrawerToggleListener;
import app.listeners.MainEmptySelectionClickListener;
import app.listeners.MainHideAnimationListener;
import app.listeners.MainNavigateListener;
import app.listeners.MainOpenBackupListener;
import app.listeners.MainOpenBatchUninstallerListener;
import app.listeners.MainOpenCleanerListener;
import app.listeners.MainOpenDuplicatesListener;
import app.listeners.MainOpenPassRecoveryListener;
import app.listeners.MainOpenSettingsListener;
import app.listeners.MainPageChangeListener;
import app.listeners.MainRefreshListener;
import app.listeners.MainSearchListener;
import app.files.main.listeners.MainSendLayoutClickListener;
import app.listeners.MainSendListener;
import app.listeners.MainShowListener;
import app.listeners.MainSnackbarListener;
import app.listeners.MainV2ActionClickListener;
import app.listeners.MainV2DataListener;
import app.listeners.MainV2HistoryClickListener;
import app.listeners.MainV2ReceivedClickListener;
import app.listeners.MainV2ShareClickListener;
import app.share.handler.BaseActivity;
import com.app.share.activity.ReceiverShareActivity;
import com.app.share.activity.SenderDeviceActivity;
import com.app.share.util.Prefs;
import com.app.share.views.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.cachecleaner.CleanerActivity;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

public class MainActivityV2 extends SenderDeviceActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        AppBarLayout.OnOffsetChangedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for ProfileActivity; onActivityResult refreshes the user header when a result
     * comes back with this code.
     */
    public final int PROFILE = 101;
    /**
     * Built once when the class loads, from the external storage root plus the app folder name.
     */
    public static String PATH = Environment.getExternalStorageDirectory().toString() + File.separator + FileUtils.appFolderName;
    public static String SHARE_ALL_TAG = "SHAREALL_V2_NOV2017";
    public static String CP_TAG = "EXAMPLECO_CP";
    /**
     * Starts as null; onClick passes it as the "directory" extra when the external storage layout
     * is tapped.
     */
    public String directory = null;
    public AppScanTask loadTask;
    public Button sendBtnToolbar;
    public LinearLayout sendLayout;
    public LinearLayout receiveLayout;
    public Button receiveBtnToolbar;
    public CollapsingToolbarLayout collapsingToolbar;
    public CircleImageView userImgView;
    public LinearLayout headerLayout;
    public LinearLayout headerContainer;
    public TextView userNameText;
    public Toolbar toolbar;
    public LinearLayout sendBtnLayout;
    public LinearLayout receiveBtnLayout;
    public DrawerLayout drawerLayout;
    public AppBarLayout appBarLayout;
    public RelativeLayout internalStorageLayout;
    public LinearLayout externalStorageLayout;
    public TextView internalStorageText;
    public TextView externalStorageText;
    public ProgressBar internalProgress;
    public ProgressBar externalProgress;
    public ImageView localStorageImage;
    public ImageView sdCardImage;
    public Button cancelButton;
    public LinearLayout sendButton;
    public ImageView animateView;
    public RelativeLayout bottomLayout,bottomStatusLayout;
    public NavigationView navigationView;
    /**
     * Set to true by onClick and showAdAndReset.
     */
    public boolean actionTaken;
    /**
     * Defaults to 0, so onOffsetChanged uses the full collapsing toolbar height as the scroll
     * range unless this is given a value.
     */
    public int scrollRange;
    public SearchView searchView;
    public ViewPager viewPager;
    public MainPagerAdapter adapter;
    public TabLayout tabLayout;
    /**
     * When true, onPrepareOptionsMenu shows folder_view and hides gallery_view on the image and
     * video tabs; the two options-menu items flip it.
     */
    public boolean galleryView = true;
    public MenuItem searchMenuItem;
    public Menu menu;
    public boolean ready = false;
    public FileFetchTask mediaScanTask;
    public RateDialogHelper adsHelper;
    public LinearLayout ads_layout;
    public ChecklistDialog utils;
    /**
     * Holds the id of the drawer item last chosen in onNavigationItemSelected; showAdAndReset puts
     * it back to 0.
     */
    public int selectedMenuId = 0;
    public LinearLayout sendContainer;
    public boolean pendingFlag = false;
    public TextView selectionCountText;
    public Animation animation;
    public FontHolder fontHelper;
    public ProfileImageStore profileImageLoader;
    public CampaignRenderer adsLoader;
    public AdManager aHandler;
    public SwitchCompat passwordSwitch;
    /**
     * Lets onPostCreate start the scans only once for each activity instance.
     */
    public boolean scanStarted = false;

    /**
     * The selected files. Membership uses File.equals, which compares paths, and the list size
     * drives the count text and whether the send container is shown.
     */
    public ArrayList<File> files = new ArrayList<>();
    /**
     * Typed selections that toggleSelection flips in step with the files list; clearSelections
     * empties all four lists together.
     */
    public ArrayList<AppInfo> selectedApps = new ArrayList<>();
    public ArrayList<MediaInfo> media = new ArrayList<>();
    public ArrayList<File> extras = new ArrayList<>();

    /**
     * The static helpers below let listener classes that hold this activity reach its fields and
     * methods.
     */
    public static void onAdResult(MainActivityV2 activity, int resultCode) {
        activity.showAdAndReset(resultCode);
    }

    public static ArrayList getFiles(MainActivityV2 activity) {
        return activity.files;
    }

    public static void clearSelectionsOf(MainActivityV2 activity) {
        activity.clearSelections();
    }

    public static MainPagerAdapter getAdapter(MainActivityV2 activity) {
        return activity.adapter;
    }

    public static TextView getSelectionCountView(MainActivityV2 activity) {
        return activity.selectionCountText;
    }

    public static ImageView getAnimateView(MainActivityV2 activity) {
        return activity.animateView;
    }

    public static ChecklistDialog getUtils(MainActivityV2 activity) {
        return activity.utils;
    }

    public static DrawerLayout getDrawer(MainActivityV2 activity) {
        return activity.drawerLayout;
    }



    /**
     * Opens the system screen where the user grants this package permission to modify system
     * settings; startActivityChecked calls it when that permission is missing.
     */
    public final void openWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * On Lollipop and later, once the header image is bound, ProfileActivity opens with a
     * shared-element transition keyed by the image's transition name. In every other case it opens
     * plainly. When onCreate calls this before the layout is set, userImgView is still null, so
     * the plain launch runs.
     */
    @SuppressLint("RestrictedApi")
    public final void openProfile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (userImgView != null) {
                Pair<View, String>[] pairs = TransitionUtils.createSharedElements(this, false,
                        new Pair<>((View) userImgView, userImgView.getTransitionName()));
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, pairs);
                startActivityForResult(new Intent(this, ProfileActivity.class), PROFILE, options.toBundle());
            } else {
                startActivityForResult(new Intent(this, ProfileActivity.class), PROFILE);
            }
        } else {
            startActivityForResult(new Intent(this, ProfileActivity.class), PROFILE);
        }
    }

    /**
     * Empties all four selection lists and hides the send container, then asks each pager fragment
     * to refresh so it stops showing items as selected. sendContainer and adapter must already
     * exist, which setupToolbar ensures.
     */
    public final void clearSelections() {
        selectedApps.clear();
        media.clear();
        extras.clear();
        files.clear();
        sendContainer.setVisibility(View.GONE);

        // Pages are matched against each fragment type in turn; a page that matches none of the
        // listed types is left as it is.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment item = adapter.getItem(i);
            if (item == null)
                continue;
            if (item instanceof AppsFragment) {
                ((AppsFragment) item).refreshAdapter();
            } else if (item instanceof DocsFragment) {
                ((DocsFragment) item).refresh();
            } else if (item instanceof ImagePickerFragment) {
                ((ImagePickerFragment) item).refreshAdapters();
            } else if (item instanceof MusicFragment) {
                ((MusicFragment) item).refresh();
            } else if (item instanceof DocumentListFragment) {
                ((DocumentListFragment) item).refreshAdapter();
            } else if (item instanceof DownloadListFragment) {
                ((DownloadListFragment) item).refreshAdapter();
            } else if (item instanceof VideosFragment) {
                ((VideosFragment) item).refresh();
            }
        }
    }

    public final void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * The interstitial shows only when showInterstitial's network and ad checks pass; after that
     * the drawer selection is reset and an action is recorded.
     */
    public final void showAdAndReset(int resultCode) {
        showInterstitial();
        this.selectedMenuId = 0;
        this.actionTaken = true;
    }

    public FontHolder getFontHelper() {
        return this.fontHelper;
    }

    /**
     * Must run after setContentView. Each drawer row is found by id and used without a null check,
     * so the layout must contain all of them.
     */
    public final void setupNavigation() {
        LinearLayout history = (LinearLayout) findViewById(R.id.nav_History);
        LinearLayout received = (LinearLayout) findViewById(R.id.nav_Received);
        history.setOnClickListener(new MainV2HistoryClickListener(this));
        received.setOnClickListener(new MainV2ReceivedClickListener(this));

        LinearLayout linearlayoutRemoveAds = (LinearLayout) findViewById(R.id.layoutRemoveAds);
        LinearLayout linearlayoutSettings = (LinearLayout) findViewById(R.id.layoutSettings);
        LinearLayout linearlayoutJunkPhoto = (LinearLayout) findViewById(R.id.layoutJunkPhoto);
        LinearLayout linearLayoutBatch = (LinearLayout) findViewById(R.id.layoutBatch);
        LinearLayout linearlayoutCache = (LinearLayout) findViewById(R.id.layoutCache);
        LinearLayout linearlayoutAppBackup = (LinearLayout) findViewById(R.id.layoutAppBackup);
        passwordSwitch = (SwitchCompat) findViewById(R.id.switchPassword);

        // The activity is the switch's listener, so each toggle goes through onCheckedChanged.
        passwordSwitch.setOnCheckedChangeListener(this);
        LinearLayout linearlayoutPasswordRecovery = (LinearLayout) findViewById(R.id.layoutPasswordRecovery);
        LinearLayout linearlayoutShare = (LinearLayout) findViewById(R.id.layoutShare);
        LinearLayout linearlayoutFeedback = (LinearLayout) findViewById(R.id.layoutFeedback);
        LinearLayout linearlayoutRate = (LinearLayout) findViewById(R.id.layoutRate);
        LinearLayout linearlayoutAbout = (LinearLayout) findViewById(R.id.layoutAbout);

        // Premium users do not see the drawer's ads section.
        if (PremiumPrefs.isPremium(this)) {
            findViewById(R.id.ads_section).setVisibility(View.GONE);
        }
        linearlayoutAbout.setOnClickListener(new MainV2ShareClickListener(this));
        linearlayoutRemoveAds.setOnClickListener(new MainV2ActionClickListener(this));
        linearlayoutSettings.setOnClickListener(new MainOpenSettingsListener(this));
        linearlayoutJunkPhoto.setOnClickListener(new MainOpenDuplicatesListener(this));
        linearLayoutBatch.setOnClickListener(new MainOpenBatchUninstallerListener(this));
        linearlayoutCache.setOnClickListener(new MainOpenCleanerListener(this));
        linearlayoutAppBackup.setOnClickListener(new MainOpenBackupListener(this));
        linearlayoutPasswordRecovery.setOnClickListener(new MainOpenPassRecoveryListener(this));
        linearlayoutShare.setOnClickListener(new MainShareAppListener(this));
        linearlayoutFeedback.setOnClickListener(new MainShowListener(this));
        linearlayoutRate.setOnClickListener(new MainNavigateListener(this));

    }

    /**
     * Installs the action bar and applies the Roboto Light font to the window's root view. It then
     * binds the pager and bottom-tray views, builds the pager, links the tabs, loads the shake
     * animation used on selection, picks the start page and sets up ads. onCreate calls it right
     * after setContentView, so all of these views already exist.
     */
    public final void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setTitle(getString(R.string.app_name));
        }
        //changing font of action items
        FontHolder helper = new FontHolder(getApplicationContext(), "Roboto_Light.ttf");
        View rootView = getWindow().getDecorView();
        helper.applyTo(rootView);
        this.fontHelper = helper;

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sendButton = (LinearLayout) findViewById(R.id.btn_send);

        animateView = (ImageView) findViewById(R.id.iv_animate_view);
        sendContainer = (LinearLayout) findViewById(R.id.ll_send);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        selectionCountText = (TextView) findViewById(R.id.txt_count);

        // Send starts the MainSendListener flow; cancel goes through MainRefreshListener.
        sendButton.setOnClickListener(new MainSendListener(this));
        cancelButton.setOnClickListener(new MainRefreshListener(this));

        // The pager gets its adapter before the tabs are linked, so the tabs are built from the
        // six pages and their titles.
        setupPager();
        tabLayout.setupWithViewPager(viewPager);
        animation = AnimationUtils.loadAnimation(
                MainActivityV2.this, R.anim.shake);
        // With no "directory" extra the screen opens on index 1, the Apps page, because it is the
        // second page added. With the extra it stays on index 0, the FilesFragment that received
        // that directory as an argument.
        if (!getIntent().hasExtra("directory")) {
            viewPager.setCurrentItem(1);
        }
        setupAds();
    }

    public void hideBottomBar() {
        bottomStatusLayout.setVisibility(View.GONE);
    }
    /**
     * Caches the header, storage and send/receive views. onClick compares clicked ids against
     * several of these, so they must be bound before a click arrives. sendBtnLayout and the
     * sendButton field both come from R.id.btn_send.
     */
    public final void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        appBarLayout = (AppBarLayout) findViewById(R.id.main_appbarlayout);
        sendBtnLayout = (LinearLayout) findViewById(R.id.btn_send);
        receiveBtnLayout = (LinearLayout) findViewById(R.id.btn_receive);
        sendBtnToolbar = (Button) findViewById(R.id.btn_send_toolbar);
        receiveBtnToolbar = (Button) findViewById(R.id.btn_receive_toolbar);
        headerContainer = (LinearLayout) findViewById(R.id.ll_header);
        collapsingToolbar = (CollapsingToolbarLayout)
                findViewById(R.id.main_collapsing);

        internalStorageLayout = (RelativeLayout) findViewById(R.id.rl_internal);
        externalStorageLayout = (LinearLayout) findViewById(R.id.rl_external);
        internalStorageText = (TextView) findViewById(R.id.txt_internal);
        externalStorageText = (TextView) findViewById(R.id.txt_external);
        localStorageImage = (ImageView) findViewById(R.id.img_l_storage);
        sdCardImage = (ImageView) findViewById(R.id.img_l_sd);
        internalProgress = (ProgressBar) findViewById(R.id.progress_internal);
        externalProgress = (ProgressBar) findViewById(R.id.progress_external);
        sendLayout = (LinearLayout) findViewById(R.id.layout_send);
        bottomStatusLayout = (RelativeLayout) findViewById(R.id.bottom_st_layout);
        receiveLayout = (LinearLayout) findViewById(R.id.layout_receive);

        sendLayout.setOnClickListener(new MainSendLayoutClickListener(this));
        receiveLayout.setOnClickListener(new MainActivityV2ReceiverClickListener(this));
    }

    /**
     * The app scan starts on every call. A new media scan starts only when none exists or the
     * previous one has finished, so a running media scan is never doubled.
     */
    public final void startLoading() {
        scanStarted = true;
        loadTask = new AppScanTask(this);
        loadTask.execute();
        if (mediaScanTask == null || mediaScanTask.getStatus() == AsyncTask.Status.FINISHED) {
            mediaScanTask = new FileFetchTask(MainActivityV2.this, new MainV2DataListener(this));
            mediaScanTask.executeTask(4);
        }
    }

    /**
     * adsHelper and utils are created on every call; the ad manager and the visible banner come
     * only when the network is up and ads are enabled. onCreate reaches this twice, once through
     * setupToolbar and once directly, and the second call replaces both helpers.
     */
    public final void setupAds() {
        adsHelper = new RateDialogHelper();
        utils = new ChecklistDialog();
        if (FileUtils.isNetworkAvailable(this) && ChecklistDialog.isAdsEnabled(this)) {
            aHandler = AdManager.getInstance();
            this.ads_layout = (LinearLayout) findViewById(R.id.adsbanner);
            if (ads_layout != null) {
                ads_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A white border 3 wide is drawn only around a custom bitmap; the built-in icons get none.
     */
    public final void setupProfileBorder() {
        userImgView.setBorderColor(ContextCompat.getColor(this, android.R.color.white));
        userImgView.setBorderWidth(3);
    }

    /**
     * The positive button goes to the exit listener and the negative one to the rate listener;
     * both resource strings are read through the application context.
     */
    public final void showExitDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getApplicationContext().getResources().getString(R.string.app_name));
        alert.setMessage(getApplicationContext().getResources().getString(R.string.forAlert));
        alert.setPositiveButton(getApplicationContext().getResources().getString(R.string.forOption), new MainActivityV2ExitDialogListener(this));
        alert.setNegativeButton(getApplicationContext().getResources().getString(R.string.forMoreOption), new MainActivityV2RateDialogListener(this));
        alert.setIcon(R.drawable.app_icon);
        alert.setCancelable(false);
        alert.setCancelable(true);
        alert.show();
    }

    /**
     * Chooses the header image from the stored value. Empty or "NA" shows icon 1 and saves "1",
     * and "1" through "8" show the matching built-in icon. Any other value loads the bitmap from
     * profileImageLoader. For example, "5" shows icon 5, while an unknown value with no stored
     * bitmap shows icon 1 and rewrites the preference to "1". profileImageLoader must be created
     * first, as onCreate does before updateUserHeader.
     */
    public final void loadProfileImage() {
        String userIconPath = AppPreferences.getInstance(this).getUserImagePath();
        if (userIconPath.equals("") || userIconPath.equalsIgnoreCase("NA")) {
            userImgView.setImageResource(R.drawable.share_user_icon_1);
            AppPreferences.getInstance(this).setUserImagePath("1");
            return;
        }
        switch (userIconPath) {
            case "1":
                userImgView.setImageResource(R.drawable.share_user_icon_1);
                break;
            case "2":
                userImgView.setImageResource(R.drawable.share_user_icon_2);
                break;
            case "3":
                userImgView.setImageResource(R.drawable.share_user_icon_3);
                break;
            case "4":
                userImgView.setImageResource(R.drawable.share_user_icon_4);
                break;
            case "5":
                userImgView.setImageResource(R.drawable.share_user_icon_5);
                break;
            case "6":
                userImgView.setImageResource(R.drawable.share_user_icon_6);
                break;
            case "7":
                userImgView.setImageResource(R.drawable.share_user_icon_7);
                break;
            case "8":
                userImgView.setImageResource(R.drawable.share_user_icon_8);
                break;
            default:
                File imgFile = new File(SendActivity.PATH, "user_profile.jpg");
                Bitmap bt = profileImageLoader.getImage();
                // The border is applied only after a bitmap was actually loaded.
                if (bt != null) {
                    userImgView.setImageBitmap(bt);
                    setupProfileBorder();
                } else {
                    userImgView.setImageResource(R.drawable.share_user_icon_1);
                    AppPreferences.getInstance(this).setUserImagePath("1");
                }
                break;
        }
    }

    /**
     * Builds six pages in a fixed order: files, apps, images, videos, music, docs. setupToolbar's
     * start page and the pager indexes used elsewhere depend on this order. Setting the offscreen
     * limit to the page count keeps all six fragments attached instead of destroying them when
     * they scroll out of range.
     */
    public final void setupPager() {
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        FilesFragment filesFragment = new FilesFragment();
        // The directory extra from the launching intent becomes the FilesFragment's argument, so
        // that page opens in the given folder.
        if (getIntent().hasExtra("directory")) {
            Bundle bundle = new Bundle();
            bundle.putString("directory", getIntent().getStringExtra("directory"));
            filesFragment.setArguments(bundle);
        }
        adapter.addFragment(filesFragment, getString(R.string.frag_files));
        adapter.addFragment(new AppsFragment(), getString(R.string.frag_apps));
        adapter.addFragment(new ImagePickerFragment(), getString(R.string.frag_images));
        adapter.addFragment(new VideosFragment(), getString(R.string.frag_video));
        adapter.addFragment(new MusicFragment(), getString(R.string.frag_music));
        adapter.addFragment(new DocsFragment(), getString(R.string.frag_docs));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    /**
     * Shows a full-screen ad only when the network is available, ads are enabled and setupAds has
     * created aHandler under those same conditions.
     */
    public void showInterstitial() {
        if (FileUtils.isNetworkAvailable(this) && ChecklistDialog.isAdsEnabled(this)) {
            if (aHandler != null)
                aHandler.showFullAds(this, false);
        } else {
            return;
        }
    }

    public void showBottomBar() {
        bottomStatusLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A query that is empty after trimming, such as "   ", shows a toast. Any other query goes to
     * SearchActivityNew untrimmed.
     */
    public final void openSearch(String query) {
        if (TextUtils.isEmpty(query.trim())) {
            showToast(getResources().getString(R.string.enter_text));
        } else {
            Intent intent = new Intent(MainActivityV2.this, SearchActivityNew.class);
            intent.putExtra("query", query);
            startActivity(intent);
        }

    }

    /**
     * A null path gives false; otherwise the path is wrapped in a File and checked against the
     * files list.
     */
    public boolean isSelectedPath(String pathToCheck) {
        if (pathToCheck != null) {
            File file = new File(pathToCheck);
            return containsFile(file);
        }
        return false;
    }

    /**
     * The bottom bar is hidden before the existence check, even if the file turns out to be
     * missing. A missing file shows a toast and returns false; otherwise the result of
     * updateSelection is returned, which is true only when the file was newly added.
     */
    public boolean add(String val, Object objectToAdd) {
        hideBottomBar();
        File file = new File(val);
        if (!file.exists()) {
            showToast(R.string.file_not_exist);
            return false;
        } else
            return updateSelection(file, objectToAdd);
    }

    /**
     * Plays the "fly to send" effect. A copy of the tapped item's icon is placed over the send
     * button, then animated from the item's screen position back to that spot while it fades and
     * shrinks. The icon is looked up first as img_category, then as imgFileIcon; if neither
     * exists, nothing is animated.
     */
    public void animate(View imageView) {
        animateView.setVisibility(View.VISIBLE);
        ImageView viewToAnimate = (ImageView) imageView.findViewById(R.id.img_category);
        if (viewToAnimate == null) {
            viewToAnimate = (ImageView) imageView.findViewById(R.id.imgFileIcon);
        }
        if (viewToAnimate == null)
            return;
        animateView.setImageDrawable(viewToAnimate.getDrawable());
        // The flying copy takes the size of the source icon.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewToAnimate.getWidth(), viewToAnimate.getHeight());
        animateView.setLayoutParams(params);
        int[] bottomStart = new int[2];
        bottomLayout.getLocationOnScreen(bottomStart);
        int start_x = bottomStart[0];
        int start_y = bottomStart[1];
        int[] buttonEnd = new int[2];
        sendButton.getLocationOnScreen(buttonEnd);
        int end_x = buttonEnd[0];
        int end_y = buttonEnd[1];
        // A non-positive screen coordinate means the send button is not laid out on screen, so the
        // position of btn_send_copy is used instead.
        if (end_x <= 0 || end_y <= 0) {
            View sendButton = findViewById(R.id.btn_send_copy);
            sendButton.getLocationOnScreen(buttonEnd);
            end_x = buttonEnd[0];
            end_y = buttonEnd[1];
        }
        // Position relative to bottomLayout, centred on the send button. For example, with
        // bottomLayout at x=0, the button at x=900 and 200 wide, and the copy 100 wide: 900 - 0 +
        // 100 - 50 = 950. getWidth here still returns the copy's size from the last layout pass,
        // because requestLayout follows.
        animateView.setX(end_x - start_x + sendButton.getWidth() / 2 - animateView.getWidth() / 2);
        animateView.setY(end_y - start_y + sendButton.getHeight() / 2 - animateView.getHeight() / 2);
        animateView.requestLayout();
        // Animate from the item's position towards the send button
        int[] location = new int[2];
        animateView.getLocationOnScreen(location);
        float xFrom = location[0];
        float yFrom = location[1];
        int[] location_1 = new int[2];
        viewToAnimate.getLocationOnScreen(location_1);
        float xTo = location_1[0];
        float yTo = location_1[1];
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.setDuration(600);
        set.setInterpolator(new AccelerateInterpolator());
        // Translation starts at the offset between the item icon and the copy's own position and
        // ends at 0, so the icon appears to travel from the list item to the send button.
        TranslateAnimation translateAnimation = new TranslateAnimation(xTo - xFrom, 0, yTo - yFrom, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        // The shrink to 0.8 is pivoted at the parent's bottom-right corner; setFillAfter keeps the
        // faded, shrunk end state once the 600 ms run ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, .8f, 1f, .8f, Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 1f);
        set.addAnimation(translateAnimation);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);
        set.setAnimationListener(new MainHideAnimationListener(this));
        animateView.startAnimation(set);
    }

    public final boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public boolean containsFile(File file) {
        return files.contains(file);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from ProfileActivity with the PROFILE code refreshes the header, whatever the
        // result code.
        if (requestCode == PROFILE) {
            updateUserHeader();
        }
    }

    /**
     * Turning the switch on keeps it on only if a password is already saved. Otherwise the switch
     * is set back off and ChangePasswordActivity opens. That setChecked(false) call reaches this
     * method again with isChecked false, and the off branch then clears both preferences.
     * onResume's setChecked calls also come through here whenever they change the switch state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            String password = Prefs.getStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
            if (!TextUtils.isEmpty(password)) {
                Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", true);
            } else {
                passwordSwitch.setChecked(false);
                Intent passwordIntent = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                startActivity(passwordIntent);
                Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            }
        } else {
            Prefs.setBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
            Prefs.setStringPref(getApplicationContext(), "PREF_SAVE_PASSWORD", "");
        }


    }

    /**
     * Every tap first tries to show an interstitial, then dispatches on the view id. headerLayout,
     * internalStorageLayout, externalStorageLayout and the receive views must all be bound,
     * because their ids are read without null checks.
     */
    @Override
    public void onClick(View v) {
        showInterstitial();
        int id = v.getId();
        actionTaken = true;
        if (id == headerLayout.getId()) {
            openProfile();
        } else if (id == internalStorageLayout.getId()) {
            startActivity(new Intent(MainActivityV2.this, CleanerActivity.class));
        } else if (id == externalStorageLayout.getId()) {
            Intent intent = new Intent(MainActivityV2.this, SendActivity.class);
            intent.putExtra("directory", directory);
            startActivity(intent);
        } else if (id == receiveBtnLayout.getId() || id == receiveBtnToolbar.getId()) {
            // Receiving goes through startActivityChecked, so on Android M and later the
            // write-settings permission must be granted first.
            startActivityChecked(ReceiverShareActivity.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is set before setContentView, so the inflated layout picks up strings in the
        // chosen language.
        AppUtils.setLocale( AppUtils.getLanguageCode(AppPreferences.getInstance(this).getAppLang()),this);

        // When no profile exists yet, ProfileActivity is launched even before the layout is set;
        // its result later refreshes the header through onActivityResult.
        if (!AppPreferences.getInstance(this).isProfileSetup()) {
            openProfile();
        }
        // SendActivity's static active flag follows the show-hidden preference.
        SendActivity.active = AppPreferences.getInstance(this).isShowHidden();
        setContentView(R.layout.activity_main_v2);
        setupToolbar();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // On Android O and later the regular cache row is hidden and the ll_cp_layoutCache row is
        // shown in its place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            findViewById(R.id.layoutCache).setVisibility(View.GONE);
            findViewById(R.id.ll_cp_layoutCache).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layoutCache).setVisibility(View.VISIBLE);
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        if (fab != null)
            fab.setOnClickListener(new MainSnackbarListener(this));

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's home button; syncState makes the icon match whether
        // the drawer is open or closed.
        ActionBarDrawerToggle toggle = new MainDrawerToggleListener(this, this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
            Menu menu = navigationView.getMenu();
        }

        bindViews();


        // Must exist before updateUserHeader, because loadProfileImage reads the stored bitmap
        // from it.
        profileImageLoader = new ProfileImageStore(this);
        updateUserHeader();

        // If the show-password preference is on, PasswordPageActivity opens on top of this screen
        // at every create.
        boolean passwordShow = Prefs.getBooleanPref(getApplicationContext(), "PREF_SHOW_PASSWORD", false);
        if (passwordShow) {
            Intent passwordIntent = new Intent(MainActivityV2.this, PasswordPageActivity.class);
            startActivity(passwordIntent);
        }


        adsLoader = new CampaignRenderer(this);
        // Non-premium users get campaign ads loaded into ads_container. Premium users get the ad
        // progress view hidden and a click listener on the ll_cp_layoutCache row.
        if (!PremiumPrefs.isPremium(this)) {
            adsLoader.start((ViewGroup) findViewById(R.id.ads_container), new MainAdsLoadedListener(this));
        } else {
            View view = findViewById(R.id.adsProgress);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            findViewById(R.id.ll_cp_layoutCache).setOnClickListener(new MainEmptySelectionClickListener(this));

        }


        setupAds();
        // Sets BackupActivity's static archive path from the stored app storage path.
        BackupActivity.archivePath = AppPreferences.getInstance(this).getAppStoragePath();
        setupNavigation();
        AdManager.getInstance().initAds(this);

        System.out.println("slave print "+PremiumPrefs.isPremium(this));
    }

    /**
     * Keeps the search item, its SearchView and the menu in fields; onFilesReady later hides items
     * of this stored menu, so the menu must be created before that runs. Search queries are
     * handled by MainSearchListener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.search);
        searchView =
                (SearchView) searchMenuItem.getActionView();
        // Assumes current activity is the searchable activity
        searchView.
                setSearchableInfo
                        (searchManager
                                .getSearchableInfo
                                        (getComponentName()));
        searchView
                .setOnQueryTextListener
                        (new MainSearchListener(this));
        this.menu = menu;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both background tasks are cancelled with interruption allowed when the activity is
        // destroyed.
        if (mediaScanTask != null) {
            mediaScanTask.cancel(true);
        }
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    /**
     * When the drawer is open, back only closes it and super is not called. Otherwise the exit
     * dialog is shown and the key is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDrawerOpen()) {
                closeDrawer();
                return false;
            }
            showExitDialog();
            // AdManager's back-key handling runs after the exit dialog is shown.
            AdManager.getInstance().handleBackKey(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Only search intents are handled; the query comes from SearchManager.QUERY and goes
        // through openSearch's blank check.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            openSearch(query);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // navigate_up casts the current page to FilesFragment. That cast holds because
        // onPrepareOptionsMenu shows the item only while a FilesFragment is current. gallery_view
        // and folder_view set galleryView, reset the image and video fragments with
        // handleBackPress(true), and invalidate the menu so onPrepareOptionsMenu swaps which of
        // the two items is visible.
        switch (item.getItemId()) {
            case R.id.menu_navigate_up:
                ((FilesFragment) adapter.getItem(viewPager.getCurrentItem())).goBack();
                invalidateOptionsMenu();
                break;
            case android.R.id.home:
                // Goes through the superclass back handling directly, not through onKeyDown, so
                // the exit dialog does not appear for the home button.
                super.onBackPressed();
                break;
            case R.id.clear_recent_search:
                // Clears the recent-query history that the search suggestion provider stores under
                // the given authority.
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this, "com.m24apps.sharefile.MySuggestionProvider", 3);
                suggestions.clearHistory();
                break;
            case R.id.gallery_view:
                galleryView = true;
                ((ImagePickerFragment) adapter.getItem(adapter.getFileListPosition())).handleBackPress(true);
                ((VideosFragment) adapter.getItem(adapter.getHistoryPosition())).handleBackPress(true);
                invalidateOptionsMenu();
                break;
            case R.id.folder_view:
                galleryView = false;
                ((ImagePickerFragment) adapter.getItem(adapter.getFileListPosition())).handleBackPress(true);
                ((VideosFragment) adapter.getItem(adapter.getHistoryPosition())).handleBackPress(true);
                invalidateOptionsMenu();
                break;
            case R.id.smart_tool:
                Intent i = new Intent(this, SmartTools.class);
                startActivity(i);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the scans on the first pass only. The "key" extra, if present, picks a prompt:
     * "type4" shows the utils dialog, "type5" the rate prompt and "type6" opens the store page.
     * Any other value does nothing.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (!scanStarted) startLoading();
        String key = getIntent().getStringExtra("key");
        System.out.println("RxGCM 008 " + key);
        if(key!=null) {
            if (key.equals("type4")){
                utils.show(this);
            }
            else if (key.equals("type5")){
                adsHelper.showRatePrompt(this);
            }
            else if (key.equals("type6")){
                utils.openPlayStore(this);;
            }
        }else{System.out.println("RxGCM 009"); }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Image and video pages show one of the gallery/folder toggles, chosen by galleryView. The
        // files page shows navigate-up only when its fragment can go back. All other pages hide
        // all three items.
        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
        if (fragment instanceof ImagePickerFragment || fragment instanceof VideosFragment) {
            menu.findItem(R.id.folder_view).setVisible(galleryView);
            menu.findItem(R.id.gallery_view).setVisible(!galleryView);
            menu.findItem(R.id.menu_navigate_up).setVisible(false);
        } else if (fragment instanceof FilesFragment) {
            if (((FilesFragment) adapter.getItem(viewPager.getCurrentItem())).canGoBack()) {
                menu.findItem(R.id.menu_navigate_up).setVisible(true);
            } else {
                menu.findItem(R.id.menu_navigate_up).setVisible(false);
            }
            menu.findItem(R.id.folder_view).setVisible(false);
            menu.findItem(R.id.gallery_view).setVisible(false);
        } else {
            menu.findItem(R.id.menu_navigate_up).setVisible(false);
            menu.findItem(R.id.folder_view).setVisible(false);
            menu.findItem(R.id.gallery_view).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Brings the switch in line with whether a password is saved. Each change made here also runs
     * onCheckedChanged, so turning it on rewrites the show flag and turning it off clears both
     * password preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (passwordSwitch != null) {
            String password = Prefs.getStringPref(this, "PREF_SAVE_PASSWORD", "");
            if (TextUtils.isEmpty(password)) {
                passwordSwitch.setChecked(false);
            } else {
                passwordSwitch.setChecked(true);
            }
            passwordSwitch.requestLayout();
        }
    }

    /**
     * Swaps the content to the sendactivity layout with vibration disabled; onFilesReady turns
     * vibration back on.
     */
    @Override
    public void onSetContentView() {
        vibrationEnabled = false;
        setContentView(R.layout.sendactivity);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Switches the screen to sending: tabs and the bottom tray are hidden, the scan view resumes,
     * and the inherited startSending takes the files. Every menu item is hidden except retry_scan,
     * and any open search is closed. The menu must already be created, since it is used without a
     * null check.
     */
    public final void onFilesReady(ArrayList<File> files) {
        vibrationEnabled = true;
        tabLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        resumeScanView();
        startSending(files);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        MenuItem retryMenu = menu.findItem(R.id.retry_scan);
        if (retryMenu != null)
            retryMenu.setVisible(true);
        if (searchView != null) {
            searchView.clearFocus();
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Flips membership of the object in the list for its type, using equals; tapping the same
     * AppInfo twice adds it and then removes it. Objects of any other type are ignored.
     */
    public final void toggleSelection(Object object) {
        if (object instanceof AppInfo) {
            AppInfo info = (AppInfo) object;
            if (selectedApps.contains(info)) {
                selectedApps.remove(info);
            } else {
                selectedApps.add(info);
            }
        } else if (object instanceof MediaInfo) {
            MediaInfo mediaInfo = (MediaInfo) object;
            if (media.contains(mediaInfo)) {
                media.remove(mediaInfo);
            } else {
                media.add(mediaInfo);
            }
        } else if (object instanceof File) {
            File file = (File) object;
            if (extras.contains(file)) {
                extras.remove(file);
            } else {
                extras.add(file);
            }
        }
    }

    /**
     * Binds the header views the first time they are needed and attaches the click listener to
     * headerLayout only once, when it is first found. It then reloads the image and name. Names
     * longer than two characters get a capital first letter, so "abc" becomes "Abc", while "ab"
     * stays as it is.
     */
    public final void updateUserHeader() {
        if (userImgView == null) {
            userImgView = (CircleImageView) findViewById(R.id.user_image);
        }
        loadProfileImage();
        if (headerLayout == null) {
            headerLayout = (LinearLayout) findViewById(R.id.header_layout);
            headerLayout.setOnClickListener(this);
        }
        if (userNameText == null) {
            userNameText = (TextView) findViewById(R.id.user_name);
        }
        String name = AppPreferences.getInstance(this).getUserName();
        // The length check comes before substring, so names shorter than three characters are
        // shown exactly as stored.
        if (name.length() > 2)
            name = name.substring(0, 1).toUpperCase() + name.substring(1);
        userNameText.setText(name);
    }

    public static void launchChecked(MainActivityV2 activity, Class classType) {
        activity.startActivityChecked(classType);
    }

    // From Android M on, the target screen needs the write-settings permission
    public final <T extends BaseActivity> void startActivityChecked(Class<T> cls) {
        // When write-settings permission is missing, the user is sent to the settings screen
        // instead and the target activity is not started; they have to tap again after granting
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(this)) {
                startActivity(new Intent(this, cls));
            } else {
                openWriteSettings();
            }
        } else {
            startActivity(new Intent(this, cls));
        }
    }

    public static RateDialogHelper getAdsHelper(MainActivityV2 activity) {
        return activity.adsHelper;
    }

    public static void notifyFilesReady(MainActivityV2 activity, ArrayList files) {
        activity.onFilesReady(files);
    }

    public static void openSearchFor(MainActivityV2 activity, String query) {
        activity.openSearch(query);
    }

    /**
     * Maps the app bar offset to the header's alpha. An offset of 0 gives f = 0, so the header is
     * hidden and the toolbar transparent. An offset of -maxScroll gives f = 1. For example, with
     * maxScroll 400 and offset -100, the percentage is 0.75 and the alpha 0.25. The value is
     * clamped to 0..1, and any non-zero alpha shows the header and gives the toolbar the primary
     * colour.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxScroll = collapsingToolbar.getHeight() - scrollRange;
        float percentage = (float) (maxScroll + i) / (float) maxScroll;
        float f = 1.0f - percentage;
        if (f < 0) {
            f = 0;
        }
        if (f > 1) {
            f = 1;
        }
        headerContainer.setAlpha(f);
        headerContainer.setVisibility((f == 0.0f) ? View.GONE : View.VISIBLE);

        if (f != 0.0f) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        } else {
            toolbar.setBackgroundColor(getResources().getColor(R.color.trans));
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Only the chosen id is recorded and the drawer closed; returning true marks the item as
        // selected.
        selectedMenuId = item.getItemId();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /**
     * The typed object is toggled first, whatever happens to the file. An already-selected file is
     * removed, the count text is updated, and the bottom bar comes back once the list is empty. A
     * new file is added, and the send button plays the shake animation. Finally the send container
     * is shown when the list is non-empty and hidden when it is empty. Returns true only for an
     * addition.
     */
    public boolean updateSelection(File file, Object objectToAdd) {
        toggleSelection(objectToAdd);
        boolean fileAdded = false;
        if (files.contains(file)) {
            files.remove(file);
            selectionCountText.setText(String.valueOf(files.size()));
            if (files.size() == 0)
                showBottomBar();
        } else {
            hideBottomBar();
            fileAdded = files.add(file);
            sendButton.startAnimation(animation);
            // The shake animation is shared, so each addition replaces its listener with a new
            // badge listener.
            animation.setAnimationListener(new MainBadgeAnimationListener(this));
        }
        if (sendContainer.getVisibility() != View.VISIBLE) {
            if (files.size() > 0)
                sendContainer.setVisibility(View.VISIBLE);
        }
        if(files.size()==0 )
        { sendContainer.setVisibility(View.GONE);}
        return fileAdded;
    }
}
