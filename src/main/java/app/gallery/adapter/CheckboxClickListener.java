/*
 * Keeps the adapter's selection totals in step with one item's checkbox. On each click it reads
 * the item's file length and marks the item checked or unchecked to match the box's new state. It
 * then adjusts the adapter's shared checkedCount, fileSize and sizeText and pushes them to the
 * fragment through refreshSummary.
 */
package app.gallery.adapter;

import android.view.View;

import app.media.settings.MediaUtils;

import java.io.File;

public class CheckboxClickListener implements View.OnClickListener {
    public final GalleryGroupAdapter adapter;
    public final int groupIndex;
    public final int childIndex;
    public final GalleryGroupAdapter.GroupViewHolder holder;

    public CheckboxClickListener(GalleryGroupAdapter adapter1,int pos,int childPosition,GalleryGroupAdapter.GroupViewHolder holder) {
        this.adapter = adapter1;
        this.groupIndex = pos;
        this.childIndex = childPosition;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The length is read once, before the branch, so the same number is added on check and
        // subtracted on uncheck. A file that does not exist has length 0 and leaves fileSize as it
        // was.
        long lengthImage = new File(adapter.groups.get(groupIndex).get(childIndex).getUri()).length();

        if (holder.checkbox.isChecked()) {

            adapter.groups.get(groupIndex).get(childIndex).setChecked(true);
            adapter.checkedCount++;
            adapter.fileSize = adapter.fileSize + lengthImage;
            adapter.sizeText = new MediaUtils().formatSize(adapter.fileSize);

            //passing the selected count and size to the fragment
            GalleryGroupAdapter.refreshSummary(adapter);
        } else {

            adapter.groups.get(groupIndex).get(childIndex).setChecked(false);

            adapter.checkedCount--;
            adapter.fileSize = adapter.fileSize - lengthImage;
            adapter.sizeText = new MediaUtils().formatSize(adapter.fileSize);

            //passing the selected count and size to the fragment
            GalleryGroupAdapter.refreshSummary(adapter);
        }

        // This runs after refreshSummary, so the fragment already holds the values computed above;
        // the reset only sets the base the next click builds on.
        if (adapter.checkedCount == 0) {
            adapter.fileSize = 0;
            adapter.sizeText = "0.0KB";
        }

    }
}
