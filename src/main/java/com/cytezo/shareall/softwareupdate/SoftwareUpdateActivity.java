/*
 * Shows two tabs of pending updates whose lists come from AppPreferences, with a ViewPager whose
 * pages are built by UpdatePagerAdapter. onCreate sets up empty lists, two untitled tabs, the
 * banner and the toolbar. onResume reloads both lists, titles each tab with its count and
 * re-attaches the pager and tab listeners; it is also called again after a matching activity
 * result. The static methods read or replace the fields through an activity reference.
 */
package com.cytezo.shareall.softwareupdate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import app.ads.AdManager;

import app.softwareupdate.ui.SoftwareUpdateTabListener;
import app.softwareupdate.ui.TabTitleUpdater;
import app.softwareupdate.ui.UpdatePagerAdapter;
import app.softwareupdate.ui.AppPreferences;

import java.util.ArrayList;

public class SoftwareUpdateActivity extends AppCompatActivity {

    public FirebaseAnalytics analytics;
    public AppPreferences preference;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Start empty in onCreate so the static getters do not return null before onResume loads the
     * stored lists.
     */
    public ArrayList<String> fixUpdates;
    public ArrayList<String> tentativeUpdates;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    private SoftwareUpdateTabListener tabSelectedListener;

    public final void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("All Pending Updates");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Replaces the anonymous listener set above; both end the activity.
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.black));
        toolbar.setTitleMarginStart(0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only a result for request code 74 that carries a "data" extra
        // triggers a reload.
        if (requestCode == 74 && resultCode == -1) {
            if (data != null && data.hasExtra("data")) {
                // Called directly to reread the lists from preferences and rebuild the adapter and
                // tab titles.
                onResume();
                System.out.println("SoftwareUpdateActivity.onActivityResult isUninstalled");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_softwareupdate);

        analytics = FirebaseAnalytics.getInstance(this);
        this.preference = new AppPreferences(this);
        this.fixUpdates = new ArrayList();
        this.tentativeUpdates = new ArrayList();
        this.tabLayout = findViewById(R.id.tab_layout);
        // Tabs are added without text; onResume gives them titles once both stored lists are
        // non-null.
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.addTab(this.tabLayout.newTab());
        this.tabLayout.setTabGravity(0);
        this.viewPager = findViewById(R.id.pager);
        LinearLayout mAdsbanner = findViewById(R.id.adsbanner);
        mAdsbanner.addView(AdManager.getInstance().getBannerView(SoftwareUpdateActivity.this));
        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {

        // A new adapter is set on every resume, so the two pages are rebuilt each time.
        UpdatePagerAdapter adapter = new UpdatePagerAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        // If either stored list is null, the tabs stay untitled and no listeners are attached in
        // this call.
        if (preference.getVariesList() != null && preference.getUpdateList() != null) {
            this.fixUpdates = preference.getUpdateList();
            this.tentativeUpdates = preference.getVariesList();
            // Each tab title is its string resource followed by the list size in parentheses, so
            // three fixed updates append "(3)".
            System.out.println("SoftwareUpdateActivity.onResume " + this.fixUpdates.size() + " " + this.tentativeUpdates.size());
            (this.tabLayout.getTabAt(0)).setText("" + this.getString(R.string.fix_update) + "" + "(" + this.fixUpdates.size() + ")");
            (this.tabLayout.getTabAt(1)).setText("" + this.getString(R.string.tenative_update) + "" + "(" + this.tentativeUpdates.size() + ")");

            this.tabLayout.getTabAt(0).select();
            // The previous listeners are removed before new ones are added, so repeated resumes do
            // not stack duplicate callbacks on the pager and tab layout.
            if (this.pageChangeListener != null) {
                this.viewPager.removeOnPageChangeListener(this.pageChangeListener);
            }
            // Moves the tab indicator to follow swipes between pages.
            this.pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout);
            this.viewPager.addOnPageChangeListener(this.pageChangeListener);
            if (this.tabSelectedListener != null) {
                this.tabLayout.removeOnTabSelectedListener(this.tabSelectedListener);
            }
            this.tabSelectedListener = new SoftwareUpdateTabListener(this);
            this.tabLayout.addOnTabSelectedListener(this.tabSelectedListener);
            // A Handler created without a Looper binds to the current thread's looper, here the
            // main thread, and TabTitleUpdater runs about 1.5 seconds later.
            try {
                (new Handler()).postDelayed(new TabTitleUpdater(this), 1500L);
            } catch (Exception e) {
                System.out.println("SoftwareUpdateActivity.onResume " + e.getMessage());
            }
        }
        // Called after the refresh rather than first; the refresh needs only views created in
        // onCreate.
        super.onResume();
    }

    public static ViewPager getViewPager(SoftwareUpdateActivity activity) {
        return activity.viewPager;
    }

    /**
     * Each static setter returns the list it was given.
     */
    public static ArrayList setFixUpdates(SoftwareUpdateActivity activity, ArrayList arrayList) {
        activity.fixUpdates = arrayList;
        return arrayList;
    }

    public static ArrayList getFixUpdates(SoftwareUpdateActivity activity) {
        return activity.fixUpdates;
    }

    public static ArrayList setTentativeUpdates(SoftwareUpdateActivity activity, ArrayList arrayList) {
        activity.tentativeUpdates = arrayList;
        return arrayList;
    }

    public static AppPreferences getPreference(SoftwareUpdateActivity activity) {
        return activity.preference;
    }

    public static ArrayList getTentativeUpdates(SoftwareUpdateActivity activity) {
        return activity.tentativeUpdates;
    }

    public static TabLayout getTabLayout(SoftwareUpdateActivity activity) {
        return activity.tabLayout;
    }
}
