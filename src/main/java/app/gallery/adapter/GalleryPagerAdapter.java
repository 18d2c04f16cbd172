package app.gallery.adapter;

import androidx.fragment.app.Fragment;

import b.n.a.n_2;
import b.n.a.z;

import app.duplicate.ui.ImageFragment;
import app.duplicate.ui.VideoFragment;

/**
 * Two fixed tabs: position 0 shows images and position 1 shows videos.
 */
public class GalleryPagerAdapter extends z {

    public GalleryPagerAdapter(n_2 fm) {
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
