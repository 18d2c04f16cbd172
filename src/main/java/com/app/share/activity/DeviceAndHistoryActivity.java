/*
 * Shows a two-tab screen of shared devices and transfer history with a toolbar and an ad banner,
 * and loads the device list on a background task. onCreate calls the overridable setContentLayout,
 * sets up the toolbar, starts loading and adds the banner. showDevices stores a device list,
 * updates the empty-state view and rebuilds the pager through setupViewPager. The static
 * DeviceHistoryFragment.sClearing flag is shared state: setupViewPager clears it, and onResume
 * reloads only while it is set.
 */
package com.app.share.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.share.handler.BaseActivity;
import app.share.handler.HistoryTabListener;
import app.share.handler.LoadHistoryTask;
import app.share.fragment.DeviceHistoryFragment;
import app.sender.model.ShareDevice;

import java.util.List;

public class DeviceAndHistoryActivity extends BaseActivity {
    public SectionsPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public List<ShareDevice> devices;
    public FirebaseAnalytics analytics;

    /**
     * Returns null until onCreate has assigned analytics.
     */
    public static FirebaseAnalytics getAnalytics(DeviceAndHistoryActivity activity) {
        return activity.analytics;
    }

    public void setContentLayout() {
        setContentView(R.layout.activity_device_and_history);
    }

    public void setupViewPager() {
        // Clearing the flag here stops onResume from reloading again until something sets it.
        DeviceHistoryFragment.sClearing = false;

        pagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // keep the selected page when the pager is rebuilt
        int page = 0;
        // On the first build viewPager is still null, so page stays 0; on a rebuild the old index
        // carries over, e.g. the history tab at 1 stays selected.
        if (viewPager != null)
            page = viewPager.getCurrentItem();

        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);
        if (page != 0)
            viewPager.setCurrentItem(page);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setOnTabSelectedListener(new HistoryTabListener(this));
    }

    public void openDeviceDetail(String device) {
        Intent i = new Intent(this, DeviceDetailActivity.class);
        i.putExtra("device_name", device);
        startActivity(i);
    }

    public void loadDevices(boolean showProgress) {
        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // waiting in the default serial queue.
        new LoadHistoryTask(this, showProgress)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
    }

    public void showDevices(List<ShareDevice> devices) {
        this.devices = devices;

        View noHistoryView = findViewById(R.id.no_history);
        // A null check skips layouts that have no empty-state view; a non-empty list hides it.
        if (this.devices.size() > 0 && noHistoryView != null) {
            noHistoryView.setVisibility(View.GONE);
        }
        // The empty view is shown again only for an empty list while a clear is in progress;
        // otherwise its visibility is left unchanged.
        if (DeviceHistoryFragment.sClearing && this.devices.size() == 0 && noHistoryView != null) {
            noHistoryView.setVisibility(View.VISIBLE);
        }

        setupViewPager();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any findViewById, so a subclass layout must still contain the toolbar
        // and adsBannerhistory views.
        setContentLayout();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Loading starts before analytics is assigned, so anything the task does with analytics
        // must not run before onCreate returns.
        loadDevices(true);
        analytics = FirebaseAnalytics.getInstance(this);
        LinearLayout adContainer = findViewById(R.id.adsBannerhistory);
        adContainer.addView(AdManager.getInstance().getBannerView(this));
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 maps to type 0 (devices); every other position maps to type 1 (history).
            int type = 1;
            if (i == 0)
                type = 0;
            return DeviceHistoryFragment.newInstance(type);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getResources().getString(R.string.device);
                case 1:
                    return getResources().getString(R.string.history);
            }
            // Reached only for positions other than 0 and 1, which getCount never produces.
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves the same as the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DeviceHistoryFragment.sClearing) {
            loadDevices(true);
        }
    }

}
