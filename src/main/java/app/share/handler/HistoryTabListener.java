/*
 * Tab selection listener for the device and history screen, holding only that activity; it reaches
 * the ad manager singleton and the analytics object exposed by the activity's static getAnalytics.
 */
package app.share.handler;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.google.android.material.tabs.TabLayout;

import app.ads.AdManager;
import app.analytics.AnalyticsHelper;

/**
 * onTabSelected first shows a full-screen ad, then logs the tab position under "HistoryTabs". The
 * other two callbacks do nothing.
 */
public class HistoryTabListener implements TabLayout.OnTabSelectedListener {
    private final DeviceAndHistoryActivity activity;

    public HistoryTabListener(DeviceAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AdManager.getInstance().showFullAd(activity, false);
        // The position is zero-based, so choosing the second tab logs 1.
        AnalyticsHelper.logEventWithParam(DeviceAndHistoryActivity.getAnalytics(activity),
                "HistoryTabs",
                "AN_HistoryTabs",
                tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
