/*
 * Shows six debug pages in a ViewPager under action-bar tabs, all built in code rather than from a
 * layout. The page listener selects the matching tab and tells that page's fragment it is shown,
 * while the tab listener moves the pager, so each control keeps the other in step. Fragments come
 * from DebugPagerAdapter's cache, so tabs, titles and pages share the same instances. Intent
 * extras can open a given tab and show a toast naming a provider's network error and its time.
 */
package com.calldorado.android.ui.debugDialogItems;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;

import java.text.SimpleDateFormat;

public class DebugActivity extends AppCompatActivity {
    public static final String AD_FRAGMENT_NAME = AdFragment.class.getSimpleName();

    public static boolean isDebugMode = false;

    public ActionBar actionBar;
    public ViewPager viewPager;
    public DebugPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        actionBar = getSupportActionBar();

        // The pager needs an id because FragmentPagerAdapter builds its fragment tags from the
        // container's id, and a view made in code has none.
        viewPager = new ViewPager(this);
        // View.generateViewId() is only available from API 17
        if (Build.VERSION.SDK_INT < 17) {
            // The counter keeps ids positive and no higher than 0x00FFFFFF.
            viewPager.setId(DebugConfigLoader.nextRequestId());
        } else {
            viewPager.setId(View.generateViewId());
        }


        pagerAdapter = new DebugPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {

                // Selecting the tab fires onTabSelected, which sets the same page again. ViewPager
                // does not report an unchanged page as selected, so the two listeners do not loop.
                actionBar.setSelectedNavigationItem(position);
                // onPageResumed is how a page learns it became visible; the fragment is the cached
                // one from the adapter.
                pagerAdapter.getFragment(position).onPageResumed();
            }
        });


        // Must come after pagerAdapter is created, because the tab titles are read from it.
        setupTabs();

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        relativeLayout.setBackgroundColor(Color.WHITE);

        relativeLayout.addView(viewPager);

        setContentView(relativeLayout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // DEEPLINK_TAB_KEY picks the starting page and defaults to 0, the first tab.
        if (getIntent() != null && viewPager != null) {
            if (getIntent().hasExtra("DEEPLINK_TAB_KEY")) {
                viewPager.setCurrentItem(getIntent().getIntExtra("DEEPLINK_TAB_KEY", 0));
            }

            // Both extras must be present; the timestamp is in epoch milliseconds and is shown as
            // hour:minute in the default time zone.
            if (getIntent().hasExtra("DEEPLINK_PROVIDER_FAIL_KEY") && getIntent().hasExtra("DEEPLINK_TIMESTAMP_KEY")) {
                String timeStamp = new SimpleDateFormat("HH:mm").format(getIntent().getLongExtra("DEEPLINK_TIMESTAMP_KEY", 0));
                String message = "Network error from " + getIntent().getStringExtra("DEEPLINK_PROVIDER_FAIL_KEY") + " at " + timeStamp;
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void setupTabs() {
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setDisplayShowHomeEnabled(false);

        ActionBar.TabListener tabListener = new ActionBar.TabListener()
        {
            @Override
            public final void onTabSelected(final ActionBar.Tab tab, final FragmentTransaction ft)
            {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public final void onTabUnselected(final ActionBar.Tab tab, final FragmentTransaction ft)
            {

            }

            @Override
            public final void onTabReselected(final ActionBar.Tab tab, final FragmentTransaction ft)
            {

            }
        };

        // Six tabs, matching DebugPagerAdapter.getCount. Titles are read for positions 0 to 5 in
        // order, which creates the page fragments in that order.
        for (int i = 0; i < 6; i++) {
            ActionBar.Tab newTab = actionBar.newTab();

            newTab.setText(pagerAdapter.getPageTitle(i));
            newTab.setTabListener(tabListener);
            actionBar.addTab(newTab);
        }
    }
}
