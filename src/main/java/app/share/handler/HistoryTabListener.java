package app.share.handler;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.google.android.material.tabs.TabLayout;

import app.ads.AdManager;
import app.analytics.AnalyticsHelper;

/**
 * Method a first shows a full-screen ad, then logs the tab position under "HistoryTabs". Methods b
 * and c do nothing.
 */
public class HistoryTabListener implements TabLayout.c_2 {
    private final DeviceAndHistoryActivity activity;

    public HistoryTabListener(DeviceAndHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void a(TabLayout.f_2 tab) {
        AdManager.getInstance().showFullAd(activity, false);
        AnalyticsHelper.logEventWithParam(DeviceAndHistoryActivity.getAnalytics(activity),
                "HistoryTabs",
                "AN_HistoryTabs",
                tab.getPosition());
    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }
}
