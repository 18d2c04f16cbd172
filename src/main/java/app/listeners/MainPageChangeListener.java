/*
 * Watches the main screen's ViewPager. Each time a page becomes selected, it looks up that page's
 * fragment in the activity's adapter. An image picker or videos fragment then gets
 * handleBackPress(false); other fragments and scroll callbacks are ignored.
 */
package app.listeners;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.filebrowser.ui.ImagePickerFragment;
import app.filebrowser.ui.VideosFragment;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivityV2 activity;

    public MainPageChangeListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // MainPagerAdapter.getItem returns the instance stored by addFragment, not a new fragment.
        Fragment fragment = activity.adapter.getItem(position);
        if (fragment instanceof ImagePickerFragment) {
            ((ImagePickerFragment) fragment).handleBackPress(false);
        } else if (fragment instanceof VideosFragment) {
            ((VideosFragment) fragment).handleBackPress(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
