/*
 * Supplies the main ViewPager's pages from fragments and titles registered through addFragment.
 * They are kept in two parallel lists, so page i shows fragments[i] with titles[i].
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.filebrowser.ui.ImagePickerFragment;
import app.filebrowser.ui.VideosFragment;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    public FragmentManager fragmentManager;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fragmentManager = fm;
    }

    /**
     * Returns the index of the first ImagePickerFragment, or 0 when none exists, so 0 also means
     * absent. For example, [VideosFragment, ImagePickerFragment] gives 1.
     */
    public int getFileListPosition() {
        int pos = 0;
        for (Fragment f : fragments) {
            if (f instanceof ImagePickerFragment) {
                pos = fragments.indexOf(f);
                break;
            }
        }
        return pos;
    }

    /**
     * Same scan as getFileListPosition but for the first VideosFragment; in the example above it
     * gives 0.
     */
    public int getHistoryPosition() {
        int finalPosition = 0;
        for (Fragment f : fragments) {
            if (f instanceof VideosFragment) {
                finalPosition = fragments.indexOf(f);
                break;
            }
        }
        return finalPosition;
    }

    /**
     * Adding both in one call keeps the lists the same length, which getPageTitle relies on.
     */
    public void addFragment(Fragment f, String title) {
        fragments.add(f);
        titles.add(title);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }
}
