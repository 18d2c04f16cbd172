/*
 * Shows a tabbed picker (files, apps, images, videos, music, docs) whose fragments report picks
 * back to this activity, keeps the picks in shared lists, and hands the chosen files to the
 * inherited sending flow. A pick arrives through add or selectItem with a path and an info object:
 * toggleItem records the info in selectedApps, media or extras, then toggleFile toggles the File
 * in files, rewrites the count text and shows or hides the send bar. Pressing send passes files to
 * startSending2, which hides the picker UI and calls startSending. Back presses clear a non-empty
 * selection first, then let the image or video tab close an inner view, and only then leave.
 * Search queries are checked and forwarded to SearchActivityNew.
 */
package com.cytezo.shareall.activity;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Environment;
import android.provider.SearchRecentSuggestions;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.app.share.activity.SenderDeviceActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;

import app.analytics.AnalyticsHelper;
import app.ui.adapters.MainPagerAdapter;
import app.filefetch.MediaInfo;
import app.taldavex.AppInfo;
import app.image.thumbs.ResultListener;
import app.filebrowser.view.FontHolder;
import app.filebrowser.ui.AppsFragment;
import app.filebrowser.ui.DocsFragment;
import app.filebrowser.ui.FilesFragment;
import app.filebrowser.ui.ImagePickerFragment;
import app.filebrowser.ui.MediaGridFragment;
import app.filebrowser.ui.MediaTabFragment;
import app.filebrowser.ui.MusicFragment;
import app.filebrowser.ui.DocumentListFragment;
import app.filebrowser.ui.DownloadListFragment;
import app.filebrowser.ui.VideosFragment;
import app.listeners.SendHideAnimationListener;
import app.listeners.SendPageChangeListener;
import app.listeners.SendSearchQueryListener;
import app.listeners.SendShowAnimationListener;

import java.io.File;
import java.util.ArrayList;

public class SendActivity extends SenderDeviceActivity implements View.OnClickListener,
        ResultListener {

    /**
     * Built once, when the class loads, from the external storage root and FileUtils.appFolderName
     * joined by the platform separator.
     */
    public static String PATH = Environment.getExternalStorageDirectory().toString() + File.separator +
            FileUtils.appFolderName;
    public static boolean active = true;

    public FirebaseAnalytics analytics;
    public MainPagerAdapter adapter;
    public TabLayout tabLayout;
    public MenuItem searchMenuItem;
    public FontHolder fontManager;
    public ImageView animateView;
    public AdManager aHandler;
    public RelativeLayout bottomLayout;
    public LinearLayout sendLayout;
    /**
     * Drives the count text and the send bar's visibility, and is the list startSending2 receives;
     * only toggleFile and clearSelection change it.
     */
    public ArrayList<File> files = new ArrayList<>();
    /**
     * These three lists hold the info objects that toggleItem keeps alongside files, sorted by the
     * info's type; clearSelection empties them together with files.
     */
    public ArrayList<AppInfo> selectedApps = new ArrayList<>();
    public ArrayList<MediaInfo> media = new ArrayList<>();
    public ArrayList<File> extras = new ArrayList<>();

    /**
     * Used to store the selected folders
     */
    public ArrayList<File> selectedFolders = new ArrayList<>();
    public TextView countText;
    public Button cancelButton;
    public LinearLayout sendButton;
    public Animation animation;
    public Menu menu;
    public SearchView searchView;
    public ViewPager viewPager;
    /**
     * On the image and video tabs, true shows the folder_view menu item and false shows
     * gallery_view; the options menu flips it.
     */
    public boolean galleryMode = true;

    /**
     * These static helpers take the activity as an explicit argument and forward to its instance
     * members.
     */
    public static void startSearch(SendActivity activity, String searchQuery) {
        activity.performSearch(searchQuery);
    }

    public static MainPagerAdapter getPagerAdapter(SendActivity activity) {
        return activity.adapter;
    }

    public static ImageView getAnimateView(SendActivity activity) {
        return activity.animateView;
    }

    /**
     * The lists are emptied before the fragments refresh, so any fragment that re-reads the
     * selection during its refresh sees nothing selected. selectedFolders is left as it is.
     */
    public final void clearSelection() {
        selectedApps.clear();
        media.clear();
        extras.clear();
        files.clear();
        sendLayout.setVisibility(View.GONE);
        // Walks every page the adapter reports and refreshes only the fragment types it knows;
        // other pages are skipped.
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment frag = adapter.getItem(i);
            if (frag != null) {
                if (frag instanceof AppsFragment) {
                    ((AppsFragment) frag).refreshAdapter();
                } else if (frag instanceof DocsFragment) {
                    ((DocsFragment) frag).refresh();
                } else if (frag instanceof ImagePickerFragment) {
                    ((ImagePickerFragment) frag).refreshAdapters();
                } else if (frag instanceof MusicFragment) {
                    ((MusicFragment) frag).refresh();
                } else if (frag instanceof DocumentListFragment) {
                    ((DocumentListFragment) frag).refreshAdapter();
                } else if (frag instanceof DownloadListFragment) {
                    ((DownloadListFragment) frag).refreshAdapter();
                } else if (frag instanceof VideosFragment) {
                    ((VideosFragment) frag).refresh();
                }
            }
        }
    }

    /**
     * get the instance of font manager
     *
     * @return - {@link #fontManager}
     */
    public FontHolder getFontManager() {
        return fontManager;
    }

    /**
     * A banner is added only when AnalyticsHelper.enabled is set and a network is available.
     * aHandler is assigned whenever the flag is set, even offline, and showInterstitialAd depends
     * on it being non-null.
     */
    public final void loadAds() {
        if (AnalyticsHelper.enabled) {
            aHandler = AdManager.getInstance();
            LinearLayout layout = findViewById(R.id.adsbanner);
            if (FileUtils.isNetworkAvailable(this)) {
                if (layout != null) {
                    layout.setVisibility(View.VISIBLE);
                    layout.addView(aHandler.getBannerView(this));
                }
            }
        }
    }

    /**
     * Tabs are added in a fixed order: Files at 0, Apps at 1, Images at 2, Video at 3, Music at 4,
     * Docs at 5. onCreate relies on this when it opens Apps by index.
     */
    public final void setupPager() {
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        Fragment frag = new FilesFragment();
        // A "directory" extra on the starting intent is passed on to the Files tab as a fragment
        // argument.
        if (getIntent().hasExtra("directory")) {
            Bundle bundle = new Bundle();
            bundle.putString("directory", getIntent().getStringExtra("directory"));
            frag.setArguments(bundle);
        }
        adapter.addFragment(frag, getString(R.string.frag_files));
        adapter.addFragment(new AppsFragment(), getString(R.string.frag_apps));
        adapter.addFragment(new ImagePickerFragment(), getString(R.string.frag_images));
        adapter.addFragment(new VideosFragment(), getString(R.string.frag_video));
        adapter.addFragment(new MusicFragment(), getString(R.string.frag_music));
        adapter.addFragment(new DocsFragment(), getString(R.string.frag_docs));

        viewPager.setAdapter(adapter);
        // The offscreen limit equals the page count (six here), so the pager keeps every tab's
        // view instead of destroying those it scrolls away from.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new SendPageChangeListener(this));
    }

    public final void showInterstitialAd() {
        if (AnalyticsHelper.enabled && FileUtils.isNetworkAvailable(this) && aHandler != null) {
            aHandler.showInterstitial(this, false);
        }
    }

    /**
     * A blank or whitespace-only query shows a toast and stops. Any other query logs a "Search"
     * analytics event and opens SearchActivityNew with the query under the "query" extra.
     */
    public final void performSearch(String query) {
        if (TextUtils.isEmpty(query.trim())) {
            showToast(getResources().getString(R.string.enter_text));
            return;
        }
        System.out.println("SendActivity.callSearchActivity");
        AnalyticsHelper.logEventWithParam(analytics, "Search",
                "AN_" + "Search", 1);
        Intent intent = new Intent(SendActivity.this, SearchActivityNew.class);
        intent.putExtra("query", query);
        startActivity(intent);
    }

    /**
     * Uses only the size of files. For example, with 3 files and the bar GONE it becomes VISIBLE;
     * with 0 files it becomes GONE. The first check skips the call when the bar is already
     * showing.
     */
    public final void updateSendVisibility() {
        if (sendLayout.getVisibility() != View.VISIBLE && files.size() > 0) {
            sendLayout.setVisibility(View.VISIBLE);
        }
        if (files.size() == 0) {
            sendLayout.setVisibility(View.GONE);
        }
    }

    /**
     * To check whether the file is already selected or not
     *
     * @param path - path of the file
     * @return - true, if the file is already selected.
     */
    public boolean isFileSelectedByPath(String path) {
        // A null path counts as not selected. Otherwise a File is built and checked with
        // isFileSelected.
        File file = null;
        if (path != null) {
            file = new File(path);
            return isFileSelected(file);
        }
        return false;
    }

    /**
     * A missing file and an empty one (length 0) are both refused with the same "not exist" toast
     * and give false; anything else goes through selectItem.
     */
    public boolean add(String path, Object info) {
        File file = new File(path);
        if (file.exists() && file.length() > 0) {
            return selectItem(file, info);
        } else {
            showToast(R.string.file_not_exist);
            return false;
        }
    }

    /**
     * Plays a "fly to send" effect. The tapped row's icon (img_category, or imgFileIcon as a
     * fallback) is copied into animateView, which is placed over the send button and then animated
     * back from the icon's screen position. If the row has neither icon, the method returns after
     * animateView has already been made visible.
     */
    public void animate(View view) {
        animateView.setVisibility(View.VISIBLE);
        ImageView v = view.findViewById(R.id.img_category);
        if (v == null) {
            v = view.findViewById(R.id.imgFileIcon);
        }
        if (v == null) {
            return;
        }
        animateView.setImageDrawable(v.getDrawable());
        animateView.setLayoutParams(new RelativeLayout.LayoutParams(v.getWidth(), v.getHeight()));

        // bottomLayout's screen position is used as the origin for animateView's setX/setY, so it
        // is subtracted from the send button's screen coordinates.
        int[] taskbarCoords = new int[2];
        bottomLayout.getLocationOnScreen(taskbarCoords);
        int taskbarX = taskbarCoords[0];
        int taskbarY = taskbarCoords[1];

        //Find Send button
        int[] sendCoords = new int[2];
        sendButton.getLocationOnScreen(sendCoords);
        int sendX = sendCoords[0];
        int sendY = sendCoords[1];

        // A zero or negative screen coordinate means the send button has not been laid out on
        // screen, for example while the send bar is GONE. btn_send_copy's position is used in that
        // case.
        if (sendX <= 0 || sendY <= 0) {
            findViewById(R.id.btn_send_copy).getLocationOnScreen(sendCoords);
            sendX = sendCoords[0];
            sendY = sendCoords[1];
        }

        //Set the animation target location
        animateView.setX(sendX - taskbarX + (sendButton.getWidth() / 2) - (animateView.getWidth() / 2));
        animateView.setY(sendY - taskbarY + (sendButton.getHeight() / 2) - (animateView.getHeight() / 2));
        animateView.requestLayout();

        //Locate the animated view and the clicked view
        int[] toCoords = new int[2];
        animateView.getLocationOnScreen(toCoords);
        int toX = toCoords[0];
        int toY = toCoords[1];
        int[] fromCoords = new int[2];
        v.getLocationOnScreen(fromCoords);
        int fromX = fromCoords[0];
        int fromY = fromCoords[1];
        // dx and dy give the offset from the tapped icon to animateView's new place. Example: icon
        // at (100, 900) and animateView at (600, 1700) give dx 500 and dy 800.
        float dx = toX - fromX;
        float dy = toY - fromY;

        // All three animations share one interpolator and the 600 ms duration. fillAfter keeps the
        // final faded, scaled state once the set ends, and SendHideAnimationListener receives the
        // set's callbacks.
        AnimationSet set = new AnimationSet(true);
        set.setFillAfter(true);
        set.setDuration(600);
        set.setInterpolator(new AccelerateInterpolator());
        // Translating from (-dx, -dy) to 0 makes the view start over the tapped icon and end at
        // its own position over the send button.
        TranslateAnimation translateAnimX = new TranslateAnimation(-dx, 0, -dy, 0);
        AlphaAnimation fadeAnim = new AlphaAnimation(1.0f, 0.0f);
        // The view shrinks to 80% about the parent's bottom-right corner while the alpha animation
        // fades it from opaque to invisible.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.
                RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 1f);
        set.addAnimation(translateAnimX);
        set.addAnimation(fadeAnim);
        set.addAnimation(scaleAnimation);
        set.setAnimationListener(new SendHideAnimationListener(this));
        animateView.startAnimation(set);
    }

    @Override
    public void onBackPressed() {
        // bottomLayout is GONE after startSending2, so during sending back goes straight to the
        // default handling.
        if (bottomLayout.getVisibility() == View.GONE) {
            super.onBackPressed();
        } else {
            // The first back press with a non-empty selection only clears it and keeps the
            // activity open.
            if (files.size() > 0) {
                clearSelection();
            } else {
                try {
                    // With entries on the fragment back stack, the current tab decides what to do.
                    // The images and videos tabs return early only when the top entry's name
                    // matches their inner fragment class. Any other tab has its whole back stack
                    // popped and still goes on to the default back below.
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        Fragment fragment = adapter.getItem(viewPager.getCurrentItem());
                        if (fragment instanceof ImagePickerFragment) {
                            // On the Images tab, an inner MediaGridFragment entry is closed by the
                            // fragment itself. Any other top entry falls through to the default
                            // back.
                            if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals(MediaGridFragment.class.getName())) {
                                ((ImagePickerFragment) fragment).goBack();
                                return;
                            }
                        } else if (fragment instanceof VideosFragment) {
                            if (getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 1).getName().equals(MediaTabFragment.class.getName())) {
                                ((VideosFragment) fragment).closeBucket();
                                return;
                            }
                        } else {
                            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                } catch (Exception e) {
                    // fall through to the default back handling
                }
                // Reached when no tab handled the press, including after the pop above or after
                // any exception in the block.
                super.onBackPressed();
            }
        }
    }

    /**
     * ArrayList.contains uses File.equals, which compares abstract pathnames. Two different
     * spellings of the same path therefore count as different files.
     */
    public boolean isFileSelected(File file) {
        return files.contains(file);
    }

    @Override
    public void onClick(View view) {
        // Cancel shows an interstitial first, then logs the event with the view id as its value,
        // then drops the whole selection.
        if (view == cancelButton) {
            showInterstitialAd();
            AnalyticsHelper.logEventWithParam(analytics, "Cancel",
                    "AN_" + "Cancel", view.getId());
            clearSelection();
        } else if (view == sendButton) {
            AnalyticsHelper.logEventWithParam(analytics, "Share",
                    "AN_" + "Share", view.getId());
            // Send with nothing in files only shows a snackbar. Otherwise the same files list, not
            // a copy, is handed to startSending2.
            int size = files.size();
            if (size == 0) {
                final Snackbar snackbar = Snackbar.make(view, "Please add files to send.", Snackbar.LENGTH_LONG);
                snackbar.setAction("Action", null);
                snackbar.show();
            } else {
                startSending2(files);
            }
        }
    }

    /**
     * setupPager must run before tabLayout.setupWithViewPager so the tabs can take their titles
     * from a populated adapter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowHomeEnabled(true);
            toolbar.setTitleTextColor(getResources().getColor(R.color.black));
            ab.setTitle(getString(R.string.sendpage_title));
        }
        // The FontHolder is applied to the window's decor view and kept in fontManager so that
        // getFontManager can return it.
        FontHolder fontManager = new FontHolder(this.getApplicationContext(), "Roboto_Light.ttf");
        fontManager.applyTo(this.getWindow().getDecorView());
        this.fontManager = fontManager;
        analytics = FirebaseAnalytics.getInstance(this);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);
        cancelButton = findViewById(R.id.btn_cancel);
        sendButton = findViewById(R.id.btn_send);
        animateView = findViewById(R.id.iv_animate_view);
        sendLayout = findViewById(R.id.ll_send);
        bottomLayout = findViewById(R.id.rl_bottom);
        countText = findViewById(R.id.txt_count);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        setupPager();
        tabLayout.setupWithViewPager(viewPager);
        // The shake animation is loaded once; selectItem plays it on the send button whenever a
        // file is newly added.
        animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // Without a "directory" extra the pager opens on page 1, the Apps tab; with one it stays
        // on Files.
        if (!getIntent().hasExtra("directory")) {
            viewPager.setCurrentItem(1);
        }
        loadAds();
    }

    /**
     * Links the SearchView to this activity's searchable configuration, tints its text and icons
     * black, and stores the menu, which startSending2 later uses to hide every item except
     * retry_scan.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchMenuItem = menu.findItem(R.id.search);
        searchView = (SearchView) searchMenuItem.getActionView();
        System.out.println("SendActivity.onCreateOptionsMenu");
        searchView.setSearchableInfo(searchManager.
                getSearchableInfo(getComponentName()));

        // Tint the search text and icons black
        EditText searchEditText = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        searchEditText.setHintTextColor(getResources().getColor(R.color.black));
        searchEditText.setTextColor(getResources().getColor(R.color.black));

        ImageView closeButton = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        closeButton.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        ImageView v = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
        v.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        v = searchView.findViewById(androidx.appcompat.R.id.search_voice_btn);
        v.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        searchView.setOnQueryTextListener(new SendSearchQueryListener(this));
        this.menu = menu;
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // System.gc only requests a collection, and the VM is free to ignore it.
        System.gc();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A search intent delivered to an existing instance carries its text under
        // SearchManager.QUERY and goes through the same check as a typed query.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            performSearch(query);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Calls the superclass back handling directly, so the Up button skips this class's
                // override that clears the selection or closes inner fragments.
                super.onBackPressed();
                break;
            case R.id.clear_recent_search:
                // Clears the saved query history through a SearchRecentSuggestions that names the
                // suggestion provider authority; the mode argument must match the provider's
                // setup.
                SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                        "com.m24apps.sharefile.MySuggestionProvider", 3);
                suggestions.clearHistory();
                break;

            // The two view-mode items set galleryMode and then tell the images and videos
            // fragments to handle a back press. The fragments are looked up at the positions the
            // adapter reports and cast directly to those types. invalidateOptionsMenu makes
            // onPrepareOptionsMenu swap the visible item.
            case R.id.folder_view:
                galleryMode = false;
                ((ImagePickerFragment) adapter.getItem(adapter.getFileListPosition())).
                        handleBackPress(true);
                ((VideosFragment) adapter.getItem(adapter.getHistoryPosition())).handleBackPress(true);
                invalidateOptionsMenu();
                break;
            case R.id.gallery_view:
                galleryMode = true;
                ((ImagePickerFragment) adapter.getItem(adapter.getFileListPosition())).
                        handleBackPress(true);
                ((VideosFragment) adapter.getItem(adapter.getHistoryPosition())).handleBackPress(true);
                invalidateOptionsMenu();
                break;
            // Casts the current page to FilesFragment. onPrepareOptionsMenu shows this item only
            // when the current page is a FilesFragment that can go back.
            case R.id.menu_navigate_up:
                ((FilesFragment) adapter.getItem(viewPager.getCurrentItem())).goBack();
                invalidateOptionsMenu();
                break;
            default:
                break;
        }
        // Every branch, handled or not, falls through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Menu items are chosen by the current page's type. The images and videos tabs show the mode
     * item that switches away from the current galleryMode. The Files tab shows navigate-up only
     * when canGoBack is true. Every other tab hides all three items.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Fragment f = adapter.getItem(viewPager.getCurrentItem());
        if (f instanceof ImagePickerFragment || f instanceof VideosFragment) {
            menu.findItem(R.id.folder_view).setVisible(galleryMode);
            menu.findItem(R.id.gallery_view).setVisible(!galleryMode);
            menu.findItem(R.id.menu_navigate_up).setVisible(false);
        } else if (f instanceof FilesFragment) {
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
     * vibrationEnabled, an inherited field, is off while the user is picking; startSending2
     * switches it on.
     */
    @Override
    public void onSetContentView() {
        vibrationEnabled = false;
        setContentView(R.layout.sendactivity);
    }

    public boolean isFolderSelected(File file) {
        return selectedFolders.contains(file);
    }

    /**
     * Returns true only when the file was added, because ArrayList.add returns true, and false
     * when it was removed. The count text is rewritten after each change, for example "2 Files"
     * for two entries.
     */
    public boolean toggleFile(File file) {
        boolean contained = false;
        if (files.contains(file)) {
            files.remove(file);
            contained = false;
        } else {
            contained = files.add(file);

        }
        countText.setText(String.valueOf(files.size()) + " Files");
        updateSendVisibility();
        return contained;
    }

    /**
     * Switches the screen from picking to sending. It turns on vibration, hides the tabs and the
     * bottom bar (which changes what onBackPressed does), resumes the scan view and starts
     * sending. It then hides every menu item except retry_scan and collapses the search view.
     */
    public final void startSending2(ArrayList<File> filesToSend) {
        vibrationEnabled = true;
        tabLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        resumeScanView();
        startSending(filesToSend);
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(false);
        }
        MenuItem item = menu.findItem(R.id.retry_scan);
        if (item != null) {
            item.setVisible(true);
        }
        if (searchView != null) {
            searchView.clearFocus();
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Toggles the folder in selectedFolders. updateSendVisibility looks only at files, so the send
     * bar changes only through the files list.
     */
    public void toggleFolder(File file) {
        Log.e("folder_selection", "updateFolderList - file - " + file.getAbsolutePath());
        if (selectedFolders.contains(file)) {
            selectedFolders.remove(file);
        } else {
            selectedFolders.add(file);
        }
        updateSendVisibility();
    }

    /**
     * Returns false only when the info is refused, after showing a toast. It returns true after a
     * toggle, and also when info is none of the three types, null included. Apps are checked by
     * reported size only. Media needs the file to exist and a positive size. For a File, the info
     * object itself is checked rather than the file argument. Membership uses each class's equals.
     */
    public boolean toggleItem(File file, Object info) {
        if (info instanceof AppInfo) {
            AppInfo i = (AppInfo) info;
            Log.d("DeviceAndActivity", "SendActivity add Files Apk..." + file.exists() + " " + i.getSize() + " " + i.getSizeString());
            if (i.getSize() <= 0) {
                showToast(R.string.file_not_exist);
                return false;
            }
            if (selectedApps.contains(i)) {
                selectedApps.remove(i);
            } else {
                selectedApps.add(i);
            }
        } else if (info instanceof MediaInfo) {
            MediaInfo i = (MediaInfo) info;
            Log.d("DeviceAndActivity", "SendActivity add Files media..." + i.getMediaSize() +
                    " " + file.exists());
            if (!file.exists() || i.getMediaSize() <= 0) {
                showToast(R.string.file_not_exist);
                return false;
            }
            if (media.contains(i)) {
                media.remove(i);
            } else {
                media.add(i);
            }
        } else if (info instanceof File) {

            File i = (File) info;
            Log.d("DeviceAndActivity", "SendActivity add Files file..." + i.length() +
                    " " + file.exists());
            if (!i.exists() || i.length() <= 0) {
                showToast(R.string.file_not_exist);
                return false;
            }
            if (extras.contains(i)) {
                extras.remove(i);
            } else {
                extras.add(i);
            }
        }
        return true;
    }

    /**
     * toggleItem runs first, so a refused item never reaches files. Both branches toggle the file;
     * only a newly added file also shakes the send button and attaches SendShowAnimationListener
     * to the shake. The result is true for an add and false for a removal or a refusal.
     */
    public boolean selectItem(File file, Object info) {
        boolean result = toggleItem(file, info);
        Log.d("DeviceAndActivity", "SendActivity add Files ..." + result);
        if (result) {
            result = false;
            if (files.contains(file)) {
                result = toggleFile(file);
            } else {
                result = toggleFile(file);
                sendButton.startAnimation(animation);
                animation.setAnimationListener(new SendShowAnimationListener(this));
            }
            updateSendVisibility();
        }
        return result;
    }

    /**
     * Result code 1 opens the path as a bucket in the images fragment, and 2 does the same in the
     * videos fragment; each is found at its adapter position and cast. Any other code is ignored.
     */
    @Override
    public void onResult(int whichResult, String path) {
        if (whichResult == 1) {
            Fragment fragment = adapter.getItem(adapter.getFileListPosition());
            if (fragment != null) {
                ((ImagePickerFragment) fragment).openBucket(path);
            }
        } else if (whichResult == 2) {
            Fragment fragment = adapter.getItem(adapter.getHistoryPosition());
            if (fragment != null) {
                ((VideosFragment) fragment).openBucket(path);
            }
        }
    }
}
