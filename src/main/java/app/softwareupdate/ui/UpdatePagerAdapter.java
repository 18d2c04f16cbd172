package app.softwareupdate.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The pending-updates pager: page 0 lists the apps with a newer store version (FixUpdateFragment),
 * page 1 those whose store version varies with the device (TentativeUpdateFragment).
 */
public class UpdatePagerAdapter extends FragmentStatePagerAdapter {
    public final int pageCount;

    public UpdatePagerAdapter(FragmentManager fragmentManager, int pageCount) {
        super(fragmentManager);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new FixUpdateFragment();
        }
        return new TentativeUpdateFragment();
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
