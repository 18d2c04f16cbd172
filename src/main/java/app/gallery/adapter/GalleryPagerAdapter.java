package app.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.duplicate.ui.ImageFragment;
import app.duplicate.ui.VideoFragment;

/**
 * Two fixed tabs: position 0 shows images and position 1 shows videos.
 */
public class GalleryPagerAdapter extends FragmentPagerAdapter {

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Return the fragment for the tab at the specified position
        if (position == 0) {
            return new ImageFragment();
        } else if (position == 1) {
            return new VideoFragment();
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Return the title for the tab at the specified position
        if (position == 0) {
            return "Images";
        } else if (position == 1) {
            return "Videos";
        } else {
            return null;
        }
    }

    /**
     * Must match the branches in getItem and getPageTitle, because any other position gets null
     * from both.
     */
    @Override
    public int getCount() {
        // Return the total number of tabs
        return 2;
    }
}
