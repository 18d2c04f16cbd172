/*
 * Is posted after the permission list becomes visible, so it runs later on the UI thread. It first
 * pushes the outer scroll view to its bottom, then moves the permission list to its last row.
 */
package app.softwareupdate.ui;

import android.widget.ScrollView;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

/**
 * Scrolls down to the bottom of the list of permission groups.
 */
public class ScrollToBottomRunnable implements Runnable {

    public final ToggleListClickListener toggleListener;

    public ScrollToBottomRunnable(ToggleListClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void run() {
        DownLoadAppDetails.getScrollView(toggleListener.details).fullScroll(ScrollView.FOCUS_DOWN);
        try {
            System.out.println("here is adapter check out " + (DownLoadAppDetails.getPermissionAdapter(toggleListener.details).getCount() - 1));
            // With an empty adapter the target position is -1. Any exception in this step is
            // ignored, and by then the outer scroll has already happened.
            DownLoadAppDetails.getPermissionList(toggleListener.details).smoothScrollToPosition(DownLoadAppDetails.getPermissionAdapter(toggleListener.details).getCount() - 1);
        } catch (Exception ignored) {

        }

    }

}
