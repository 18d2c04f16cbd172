/*
 * Tests that DebugActivity builds six action-bar tabs and keeps the selected tab and the page
 * fragments in step with its ViewPager.
 */
package com.calldorado.android.ui.debugDialogItems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugActivityTest {

    @Test
    public void sixTabsFollowThePager() {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();

        assertEquals(6, activity.actionBar.getTabCount());
        assertEquals("Overview", activity.actionBar.getTabAt(0).getText().toString());
        assertEquals("Log", activity.actionBar.getTabAt(5).getText().toString());

        // Idling the main looper after the page change lets the pager attach the fragment, so its
        // view exists.
        activity.viewPager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.pagerAdapter.getFragment(2).getView());

        activity.viewPager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting page 4 in the pager is expected to move the action bar's selected tab to index
        // 4.
        assertEquals(4, activity.actionBar.getSelectedNavigationIndex());
        assertNotNull(activity.pagerAdapter.getFragment(4).getView());
    }
}
