package app.softwareupdate.ui;

import com.google.android.material.tabs.TabLayout;
import com.cytezo.shareall.softwareupdate.SoftwareUpdateActivity;

import app.analytics.AnalyticsHelper;

/**
 * Keeps the view pager in step with the tab strip: selecting tab i logs i as an analytics
 * parameter and shows page i.
 */
public class SoftwareUpdateTabListener implements TabLayout.OnTabSelectedListener{

    private final SoftwareUpdateActivity activity;

    public SoftwareUpdateTabListener(SoftwareUpdateActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        AnalyticsHelper.logEventWithParam(activity.analytics,
                "SoftwareUpdateFragmentsTabs", "AN_SoftwareUpdateFragmentsTabs", tab.getPosition());
        SoftwareUpdateActivity.getViewPager(activity).setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting the current tab neither logs nor moves the pager.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
