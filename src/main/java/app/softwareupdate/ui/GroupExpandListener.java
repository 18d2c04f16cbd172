/*
 * When a group of the expandable list expands, resizes the list to the total height of the child
 * views it currently holds.
 */
package app.softwareupdate.ui;

import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

public class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    public final DownLoadAppDetails details;

    public GroupExpandListener(DownLoadAppDetails details) {
        this.details = details;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int height = 0;
        // Adds each child's measured height plus one divider, so three rows of 60 px with a 2 px
        // divider give 186 px.
        for (int i = 0; i < details.expandableList.getChildCount(); i++) {
            height += details.expandableList.getChildAt(i).getMeasuredHeight();
            height += details.expandableList.getDividerHeight();
        }

        ViewGroup.LayoutParams params2 = details.expandableList.getLayoutParams();
        params2.height = height;
    }
}
