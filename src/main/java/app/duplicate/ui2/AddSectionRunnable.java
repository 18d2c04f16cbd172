/*
 * Runs on the UI thread to publish one duplicate group found by the scan. It appends the group to
 * the activity's section list and to the adapter's sections without notifying the adapter.
 */
package app.duplicate.ui2;

import com.cytezo.shareall.imagefinder.DuplicateImageActivity;
import app.duplicate.ui2.DuplicateImageFindTask.DuplicateGroup;

public class AddSectionRunnable implements Runnable {
    public final DuplicateImageActivity activity;
    public final DuplicateGroup section;

    public AddSectionRunnable(DuplicateImageActivity activity, DuplicateGroup section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void run() {
        DuplicateImageActivity.getSectionList(this.activity).add(this.section);
        (DuplicateImageActivity.getAdapter(this.activity)).addSection(this.section);
    }
}
