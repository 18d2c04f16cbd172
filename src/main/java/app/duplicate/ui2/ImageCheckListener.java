/*
 * Checkbox click handler for one thumbnail. It reads the box's new checked state and stores it in
 * the image's flag for the adapter's current mode. It then moves the adapter's selected count and
 * reclaimable size by one image and refreshes the activity's selection summary.
 */
package app.duplicate.ui2;

import android.view.View;
import android.widget.CheckBox;

import com.cytezo.shareall.imagefinder.DuplicateImageActivity;
import app.duplicate.ui2.DuplicateImageFindTask.ImageInfo;

public class ImageCheckListener implements View.OnClickListener {
    public final DuplicateAdapter adapter;
    public final int sectionIndex;
    public final int imageIndex;

    public ImageCheckListener(DuplicateAdapter adapter, int sectionIndex, int imageIndex) {
        this.adapter = adapter;
        this.sectionIndex = sectionIndex;
        this.imageIndex = imageIndex;
    }

    @Override
    public void onClick(View view) {
        // The image is looked up by the indices captured at bind time, so it refers to whatever
        // now sits at that position.
        ImageInfo image = this.adapter.sections.get(this.sectionIndex).getImages().get(this.imageIndex);
        System.out.println("CountSectionAdapter.onClick " + image.isLowPriority);
        boolean checked = ((CheckBox) view).isChecked();
        if (this.adapter.bestPickMode) {
            // In best-pick mode, selected is stored as isLowPriority false, so the flag is the
            // inverse of the box.
            image.isLowPriority = !checked;
        } else {
            image.isKept = checked;
        }
        System.out.println("CountSectionAdapter.onClick " + image.isLowPriority);
        // For example, checking a 1200-byte image with reclaimableSize at 5000 raises it to 6200
        // and adds one to the selected count. Unchecking it reverses both.
        if (checked) {
            adapter.incrementSelectedCount();
            adapter.setReclaimableSize(adapter.getReclaimableSize() + image.getSize());
        } else {
            adapter.decrementSelectedCount();
            adapter.setReclaimableSize(adapter.getReclaimableSize() - image.getSize());
        }

        ((DuplicateImageActivity) this.adapter.context).updateSelectionUi();
    }
}
