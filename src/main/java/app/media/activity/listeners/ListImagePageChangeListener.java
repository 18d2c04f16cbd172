/*
 * Tracks which page of the list activity's ViewPager is showing and writes a fragment flag into
 * the activity's preferences. The flag is true for every page except index 1. The first scroll
 * callback sets it to true once, using the activity's firstScroll field as a one-shot guard. Every
 * page selection also asks AdManager to show a full-screen ad.
 */
package app.media.activity.listeners;

import androidx.viewpager.widget.ViewPager;

import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;

import app.ads.AdManager;

public class ListImagePageChangeListener implements ViewPager.OnPageChangeListener {

    public final ListImageActivity listImageActivity;

    public ListImagePageChangeListener(ListImageActivity listImageActivity) {
        this.listImageActivity = listImageActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The first scroll callback fires before any selection, so this sets the flag once and
        // clears firstScroll; later scrolls skip it.
        if (listImageActivity.firstScroll) {
            listImageActivity.preferences.setFragment(true);
            listImageActivity.firstScroll = false;
            System.out.println("position112.." + listImageActivity.preferences.getFragment());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int pos) {
        System.out.println("position111.." + pos);
        // Runs on every page change, before the flag is updated.
        AdManager.getInstance().showFullAds(listImageActivity, false);
        // Page 0 sets true, page 1 sets false, page 2 sets true again: only index 1 clears the
        // flag.
        if (pos == 1) {
            listImageActivity.preferences.setFragment(false);
            System.out.println("position112.." + listImageActivity.preferences.getFragment());

        }
        else
        {
            listImageActivity.preferences.setFragment(true);
            System.out.println("position112.." + listImageActivity.preferences.getFragment());
        }

    }

}
