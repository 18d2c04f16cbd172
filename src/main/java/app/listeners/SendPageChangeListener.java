/*
 * Reacts to page changes in SendActivity's pager. Each selected tab is logged to analytics, and an
 * image picker or video tab is told to handle a back press with false.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cytezo.shareall.activity.SendActivity;

import app.analytics.AnalyticsHelper;
import app.filebrowser.ui.ImagePickerFragment;
import app.filebrowser.ui.VideosFragment;

public class SendPageChangeListener implements ViewPager.OnPageChangeListener {

    public final SendActivity activity;

    public SendPageChangeListener(SendActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        AnalyticsHelper.logEventWithParam(activity.analytics, "SendTabs", "AN_SendTabs", i);
        // The fragment is fetched from the pager adapter for the selected index i.
        Fragment cTab = SendActivity.getPagerAdapter(activity).getItem(i);
        // Other fragment types get no call; handleBackPress(false) goes only to these two.
        if (cTab instanceof ImagePickerFragment) {
            ((ImagePickerFragment)cTab).handleBackPress(false);
        }
        else if (cTab instanceof VideosFragment) {
            ((VideosFragment)cTab).handleBackPress(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
