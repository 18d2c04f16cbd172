/*
 * Handles the close icon in a group header by removing that group from the list without deleting
 * any files. The group's selected count and selected size are subtracted from the adapter totals,
 * and the activity's summary is refreshed. headerPosition is used only in the log line.
 */
package app.duplicate.ui2;

import android.view.View;

import com.cytezo.shareall.imagefinder.DuplicateImageActivity;
import app.duplicate.ui2.DuplicateImageFindTask.DuplicateGroup;

public class SectionCloseClickListener implements View.OnClickListener {
    public final DuplicateAdapter adapter;
    public final int headerPosition;
    public final DuplicateGroup section;
    public final int sectionIndex;

    public SectionCloseClickListener(DuplicateAdapter adapter, int headerPosition, DuplicateGroup section, int sectionIndex) {
        this.adapter = adapter;
        this.headerPosition = headerPosition;
        this.section = section;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View view) {
        System.out.println("CountSectionAdapter.onClick " + headerPosition + " " + (headerPosition + this.section.getImages().size()));
        // Count and size are read before removal, while the group's flags still reflect the
        // current mode.
        int count = adapter.countSelected(section);
        long sectionSize = adapter.selectedSize(section);

        System.out.println("CountSectionAdapter.onClick " + count + " " + sectionSize + " ");
        // Removal is by the index captured at bind time. notifyDataSetChanged makes the headers
        // rebind with fresh indices.
        adapter.sections.remove(sectionIndex);
        adapter.notifyDataSetChanged();

        // For example, a selected count of 10 and a group with 3 selected images leave 7.
        adapter.setSelectedCount(adapter.getSelectedCount() - count);
        adapter.setReclaimableSize(adapter.getReclaimableSize() - sectionSize);

        System.out.println("CountSectionAdapter.onClick " + adapter.getSelectedCount() + " " + adapter.getReclaimableSize() + " ");
        ((DuplicateImageActivity) this.adapter.context).updateSelectionUi();

    }
}
