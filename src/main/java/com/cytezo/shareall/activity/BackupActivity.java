/*
 * Hosts a two-page ViewPager with tabs, where page 0 is an InstalledAppsFragment and page 1 is a
 * BackupFragment, plus a banner ad and a toolbar search box. onCreate builds the pager through
 * setupViewPager, and that sets the adapter and viewPager fields that getCurrentFragment and
 * filtering rely on. Search text reaches filterCurrentFragment through BackupSearchQueryListener
 * and the static filter helper. The filter narrows a copy of the visible page's list and hands it
 * back to that fragment. shareFiles sends a group of files as FileProvider content URIs through
 * the system chooser.
 */
package com.cytezo.shareall.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import app.ads.AdManager;
import app.share.handler.BaseActivity;
import app.listeners.BackupPageChangeListener;
import app.listeners.BackupSearchQueryListener;
import app.taldavex.AppInfo;
import app.taldavex.BackupFragment;
import app.taldavex.InstalledAppsFragment;
import app.ui.adapters.MainPagerAdapter;
import app.analytics.AnalyticsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackupActivity extends BaseActivity{
    public List<AppInfo> installedApps = new ArrayList<>();
    public List<AppInfo> restoreApps = new ArrayList<>();
    public ArrayList<File> files = new ArrayList<>();



    public MainPagerAdapter adapter;
    public ViewPager viewPager;
    public boolean searchActive;
    public AdManager adManager;
    /**
     * Static, so it is built once when the class initialises: SendActivity.PATH, then the platform
     * separator, then "Archived".
     */
    public static String archivePath = SendActivity.PATH+ File.separator+"Archived";
    public boolean loaded =false ;

    /**
     * Set from the "isNewBackup" intent extra in onCreate, and false when the extra is absent.
     */
    public boolean isNewBackup;

    /**
     * Static entry point so listener classes holding the activity can start filtering without
     * reaching into it themselves.
     */
    public static void filter(BackupActivity activity, String filterText) {
        activity.filterCurrentFragment(filterText);
    }

    public static MainPagerAdapter getAdapter(BackupActivity activity) {
        return activity.adapter;
    }

    /**
     * Adds a banner only when AnalyticsHelper.enabled is set, a network is available and the
     * layout has an adsbanner container. Each call appends one more banner view to that container.
     */
    public final void loadBannerAd() {
        boolean should_avdertisement= AnalyticsHelper.enabled;
        if (should_avdertisement)
        {
            adManager = AdManager.getInstance();
            LinearLayout adsBanner = findViewById(R.id.adsbanner);
            if (FileUtils.isNetworkAvailable(this) && adsBanner != null) {
                adsBanner.setVisibility(View.VISIBLE);
                adsBanner.addView(adManager.getBannerView(this));
            }
        }

    }
    /**
     * Fragment order fixes the page indexes that getCurrentFragment resolves: installed apps at 0,
     * backups at 1. The offscreen limit equals the page count (2), so the hidden page stays
     * attached while the other is shown.
     */
    public final void setupViewPager() {
        adapter = new MainPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new InstalledAppsFragment(), getString(R.string.frag_installed));
        adapter.addFragment(new BackupFragment(), getString(R.string.frag_restore));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        viewPager.addOnPageChangeListener(new BackupPageChangeListener(this));
    }

    /**
     * Works on a copy, so removing items never touches the fragment's own apps or backupApps list.
     * The match is a case-insensitive substring test: "ca" keeps "Camera" and "Calculator" but
     * drops "Maps". An empty filter keeps everything because every string contains "". filterText
     * must not be null. If the current page is neither fragment type, the list stays empty and
     * nothing is pushed back.
     */
    public final void filterCurrentFragment(String filterText) {
        List<AppInfo> list = new ArrayList<>();

        Fragment fragment = getCurrentFragment();
        boolean isInstalledApp = fragment instanceof InstalledAppsFragment;
        if (isInstalledApp) {
            list.addAll(((InstalledAppsFragment) fragment).apps);
        } else if (fragment instanceof BackupFragment) {
            list.addAll(((BackupFragment) fragment).backupApps);
        }

        Iterator<AppInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            AppInfo info = iterator.next();
            // Apps with a null name are never removed, so they stay visible under any filter.
            if (info.getAppName() != null && !info.getAppName().toLowerCase().contains(filterText.toLowerCase())) {
                iterator.remove();
            }
        }

        // Installed apps take the result through updateList and backups through refreshItems, so
        // each page redraws only its own list.
        if (isInstalledApp) {
            ((InstalledAppsFragment) fragment).updateList(list);
        } else if (fragment instanceof BackupFragment) {
            ((BackupFragment) fragment).refreshItems(list);
        }
    }



    /**
     * Needs adapter and viewPager to be set, so it must not be called before onCreate has run
     * setupViewPager.
     */
    public Fragment getCurrentFragment() {
        return adapter.getFragmentAt(viewPager.getCurrentItem());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNewBackup = getIntent().getBooleanExtra("isNewBackup", false);
        setContentView(R.layout.backup_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar  actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // Must run after viewPager is found and before setupWithViewPager, because the tabs take
        // their titles from the adapter set here.
        setupViewPager();
        if (tabs != null) {
            tabs.setupWithViewPager(viewPager);
        }

        loadBannerAd();


    }


    /**
     * Links the menu's SearchView to this activity's searchable config, makes its text and hint
     * deep white, and sends query events to a BackupSearchQueryListener built around this
     * activity.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.backup_search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        EditText searchTextView = (EditText) searchView.findViewById(R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.deep_white));
        searchTextView.setHintTextColor(getResources().getColor(R.color.deep_white));
        searchView.setOnQueryTextListener(new BackupSearchQueryListener(this));
        return true;
    }

    /**
     * Home finishes the activity, then still falls through to the superclass handler because the
     * case has no return.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * fileType becomes the MIME type when given, and the APK archive type otherwise. Each path is
     * made readable by all and turned into a content URI under the authority packageName +
     * ".provider". For example, a package "x.y" gives "x.y.provider". FileProvider throws
     * IllegalArgumentException for a file outside its configured paths. The chooser starts with
     * request code 101, so a result comes back to this activity.
     */
    @SuppressLint("NewApi")
    public void shareFiles(List<String> filesToSend, String fileType) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Files to Share");
        if (fileType != null) {
            intent.setType(fileType);
        } else {
            intent.setType("application/vnd.android.package-archive");
        }

        ArrayList arrayList = new ArrayList<>();
        for (String path : filesToSend) {
            File file = new File(path);
            file.setReadable(true, false);
            arrayList.add(FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", file));
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.share_using)), 101);
    }

}
