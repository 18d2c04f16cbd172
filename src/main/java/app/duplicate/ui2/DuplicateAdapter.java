/*
 * Sectioned RecyclerView adapter that shows one header plus a grid of thumbnails per duplicate
 * group. It keeps running totals of selected images and reclaimable bytes that the header,
 * checkbox and delete listeners update in place. Selection has two encodings chosen by
 * bestPickMode. In best-pick mode an image is selected when isLowPriority is false. Otherwise it
 * is selected when isKept is true. deleteSection removes files from disk for the selected images
 * under the current mode.
 */
package app.duplicate.ui2;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.recycler.SectionedAdapter;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import app.duplicate.ui2.DuplicateImageFindTask.DuplicateGroup;
import app.duplicate.ui2.DuplicateImageFindTask.ImageInfo;

public class DuplicateAdapter extends SectionedAdapter<SectionHeaderViewHolder, ImageViewHolder, FooterViewHolder> {

    /**
     * All of countSelected, selectedSize, deleteSection and item binding read this flag, so
     * changing it changes which images count as selected.
     */
    public boolean bestPickMode = true;
    /**
     * Side length in pixels of each square thumbnail, matching the size ImageViewHolder computes.
     * For example, a 1080 px screen gives 1080 / 3 - 10 = 350.
     */
    public int size;
    public Context context = null;
    /**
     * Indices into this list are captured by header and item listeners at bind time, so removing
     * an entry shifts the groups after it.
     */
    public List<DuplicateGroup> sections = new ArrayList<>();
    /**
     * Accumulated only by selectBestPictures and reset by setBestPickMode. Nothing here subtracts
     * from it when a group is removed.
     */
    public int totalImageCount;
    public int selectedCount;
    public long reclaimableSize;

    public DuplicateAdapter(Context ctx) {
        context = ctx;
        size = (DisplayUtils.getScreenWidth(context) / 3) - 10;
    }

    @Override
    public int getSectionCount() {
        return sections.size();
    }

    @Override
    public int getItemCountInSection(int section) {
        return sections.get(section).getImages().size();
    }

    @Override
    public boolean hasFooter(int section) {
        return false;
    }

    @Override
    public FooterViewHolder createFooterViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.duplicate_item_header, parent, false);
        return new FooterViewHolder(view);
    }


    @Override
    public SectionHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.duplicate_item_header, parent, false);
        return new SectionHeaderViewHolder(view);
    }

    @Override
    public ImageViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.duplicate_item_image_left, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void bindFooterViewHolder(FooterViewHolder holder, int sectionIndex) {
        // Not reached through this adapter's own hasFooter, which returns false for every section.
        holder.setText("Footer " + (sectionIndex + 1));
    }

    @Override
    public void bindHeaderViewHolder(SectionHeaderViewHolder holder, int sectionIndex, int headerPosition) {
        DuplicateGroup section = sections.get(sectionIndex);
        holder.setText(section.getHeader());
        // New listeners are attached on every bind, so each one holds the section index and header
        // position from the latest bind.
        holder.closeButton.setOnClickListener(new SectionCloseClickListener(this, headerPosition, section, sectionIndex));
        holder.deleteButton.setOnClickListener(new DeleteSectionClickListener(this, section));
    }

    @Override
    public void bindItemViewHolder(ImageViewHolder holder, int sectionIndex, int imageIndex, int globalPosition) {
        ImageInfo image = sections.get(sectionIndex).getImages().get(imageIndex);

        // Thumbnails load on the shared thread pool, so several can decode in parallel while the
        // list scrolls.
        new ThumbnailLoadTask(holder.imageView, size)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, image.getPath());


        // A checked box means selected for deletion in both modes, which is why best-pick mode
        // shows the inverse of isLowPriority.
        if (bestPickMode) {
            holder.checkBox.setChecked(!image.isLowPriority);
        } else {
            holder.checkBox.setChecked(image.isKept);
        }


        holder.sizeText.setText(SizeFormatter.formatSize(image.getSize()).toString());

        // ImageClickListener takes imageIndex before sectionIndex, while ImageCheckListener takes
        // sectionIndex first.
        holder.imageView.setOnClickListener(new ImageClickListener(this, imageIndex, sectionIndex));

        holder.checkBox.setOnClickListener(new ImageCheckListener(this, sectionIndex, imageIndex));


    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(context);
    }

    public void setBestPickMode(boolean enabled) {
        bestPickMode = enabled;
        // Counters are zeroed before recomputing because selectBestPictures adds onto them. With
        // enabled false they stay at zero.
        totalImageCount = 0;
        selectedCount = 0;
        reclaimableSize = 0;
        if (enabled) {
            selectBestPictures();
        }
        ((DuplicateImageActivity) context).updateSelectionUi();
        notifyDataSetChanged();
    }

    // Keeps the largest image of each section and selects the others for deletion.
    public final void selectBestPictures() {

        // Walk each group, marking exactly one image as kept (isLowPriority true) and the rest as
        // selected. For sizes 300, 500, 500, the first 500 replaces 300 and the second 500
        // replaces it because of >=, so the last of the largest is kept.
        for (int si = 0; si < sections.size(); si++) {
            ImageInfo best = null;
            for (ImageInfo image : sections.get(si).getImages()) {
                if (best == null) {
                    best = image;
                    best.isLowPriority = true;
                } else if (image.getSize() >= best.getSize()) {
                    // The previous best loses its kept mark when a larger or equal image replaces
                    // it.
                    best.isLowPriority = false;
                    best = image;
                    best.isLowPriority = true;
                } else {
                    image.isLowPriority = false;
                }
            }
            // Second pass over the group: with sizes 300, 500, 500, the unkept 300 and 500 add 800
            // bytes to reclaimableSize.
            for (ImageInfo image : sections.get(si).getImages()) {
                if (!image.isLowPriority) {
                    reclaimableSize += image.getSize();
                }
            }
            totalImageCount += sections.get(si).getImages().size();
        }

        // One image per group stays unselected, so for 2 groups of 3 images this gives 6 - 2 = 4.
        // The value relies on each group having at least one image.
        selectedCount = totalImageCount - sections.size();
        System.out.println("CountSectionAdapter.findBestPictures " + totalImageCount + " " + selectedCount + " " + reclaimableSize);
    }

    public void deleteSelectedSections() {
        try {
            // Iterating from the end keeps the indices still to be visited valid while
            // deleteSection removes entries.
            for (int i = sections.size() - 1; i >= 0; i--) {
                DuplicateGroup section = sections.get(i);
                if (countSelected(section) > 0) {
                    deleteSection(section);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only appends. The caller has to notify the adapter for the new group to be shown.
     */
    public void addSection(DuplicateGroup section) {
        sections.add(section);
    }

    /**
     * Deletes a group's selected files from disk, then drops the group and takes its counts off
     * the totals. MediaScannerClient runs only for files whose delete returned true.
     */
    public final void deleteSection(DuplicateGroup section) {
        try {
            // indexOf returns -1 for a group not in the list. get then throws, the catch prints
            // it, and no counter changes.
            int j = sections.indexOf(section);
            for (ImageInfo image : sections.get(j).getImages()) {
                if (bestPickMode) {
                    if (!image.isLowPriority) {
                        File mFile = new File(image.getPath());
                        // Files whose delete fails stay on disk, but the group is still removed
                        // and its counts still subtracted below.
                        if (mFile.delete()) {
                            new MediaScannerClient(context, mFile);

                        }
                    }
                } else {
                    if (image.isKept) {
                        File mFile = new File(image.getPath());
                        if (mFile.delete()) {
                            new MediaScannerClient(context, mFile);
                        }
                    }
                }
            }

            // Count and size are taken from the flags, not from the disk, so they include images
            // whose file delete failed.
            int count = countSelected(section);
            long sectionSize = selectedSize(section);

            sections.remove(j);

            // totalImageCount is left unchanged here.
            selectedCount -= count;
            reclaimableSize -= sectionSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the selected images of one group under the current mode. For example, three images
     * with isLowPriority true, false, false give 2 in best-pick mode.
     */
    public final int countSelected(DuplicateGroup cs) {
        int j = 0;
        for (ImageInfo image : cs.getImages()) {
            if (bestPickMode) {
                if (!image.isLowPriority) {
                    j++;
                }
            } else {
                if (image.isKept) {
                    j++;
                }
            }
        }
        return j;
    }


    public final long selectedSize(DuplicateGroup cs) {
        long total = 0;
        for (ImageInfo image : cs.getImages()) {
            // This uses the same selection test as countSelected, so the pair always describes the
            // same set of images.
            if (bestPickMode ? !image.isLowPriority : image.isKept) {
                total += image.getSize();
            }
        }
        return total;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public long getReclaimableSize() {
        return reclaimableSize;
    }

    /**
     * Returns the new value just stored.
     */
    public int setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        return selectedCount;
    }

    // Returns the count before it was changed.
    public int incrementSelectedCount() {
        return selectedCount++;
    }

    // Returns the count before it was changed.
    public int decrementSelectedCount() {
        return selectedCount--;
    }

    /**
     * Returns the new value just stored.
     */
    public long setReclaimableSize(long reclaimableSize) {
        this.reclaimableSize = reclaimableSize;
        return reclaimableSize;
    }
}
