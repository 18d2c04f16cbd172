/*
 * When a group of the expandable list collapses, sets the list's layout height to a fixed 61
 * pixels.
 */
package app.softwareupdate.ui;

import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

public class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
    public final DownLoadAppDetails details;

    public GroupCollapseListener(DownLoadAppDetails details) {
        this.details = details;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        ViewGroup.LayoutParams params2 = details.expandableList.getLayoutParams();
        // Only the existing params object is changed, so the new height takes effect at the list's
        // next layout pass.
        params2.height = 61;
    }
}
