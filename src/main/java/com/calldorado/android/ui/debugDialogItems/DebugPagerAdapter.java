/*
 * Supplies DebugActivity's six debug pages. It creates each fragment on first request and caches
 * it in an ItemList, so later calls for titles, pages and onPageResumed reach the same instance.
 */
package com.calldorado.android.ui.debugDialogItems;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.consent.ItemList;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.debugDialogItems.debugFragments.AdFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.DebugFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.LogFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.NetworkFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.OverviewCalldoradoFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.ServerFragment;
import com.calldorado.android.ui.debugDialogItems.debugFragments.StatsFragment;

public class DebugPagerAdapter extends FragmentPagerAdapter {

    public static final String LOG_TAG = "B2s";

    /**
     * Filled by getFragment in creation order; DebugActivity asks for titles at positions 0 to 5
     * in order, so fragments are created in position order.
     */
    public ItemList fragmentCache;

    public DebugPagerAdapter(FragmentManager fm) {
        super(fm);

        fragmentCache = new ItemList();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter receives the cached instance, the same object DebugActivity uses
        // for tab titles and onPageResumed.
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // Must match the six tabs DebugActivity adds and the six cases in getFragment.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Asking for a title creates the fragment if it is not cached yet.
        return getFragment(position).getPageName();
    }

    public final DebugFragment getFragment(int position) {
        DebugFragment fragment = null;

        // Returns the cached fragment whenever the list already has an entry at this position.
        if (fragmentCache.hasIndex(position)) {
            CalldoradoLogger.info(LOG_TAG, "Fragment exists, returning it");
            return fragmentCache.get(position);
        } else {
            CalldoradoLogger.info(LOG_TAG, "Fragment does not exists, making new");
            switch (position) {
                case 0:
                    fragment = OverviewCalldoradoFragment.newInstance();
                    break;
                case 1:
                    fragment = AdFragment.newInstance();
                    break;
                case 2:
                    fragment = ServerFragment.newInstance();
                    break;
                case 3:
                    fragment = StatsFragment.newInstance();
                    break;
                case 4:
                    fragment = NetworkFragment.newInstance();
                    break;
                case 5:
                    fragment = LogFragment.newInstance();
                    break;

                // A position outside 0 to 5 gives null, which is still added to the cache and
                // returned.
                default:
                    fragment = null;
            }

            fragmentCache.add(fragment);
            return fragment;
        }
    }
}
