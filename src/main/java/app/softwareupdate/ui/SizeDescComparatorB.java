/*
 * Sorts apps largest sizeBytes first for SizeSortClickListener's "_key_notification" case.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class SizeDescComparatorB implements Comparator<AppInfo> {

    private final SizeSortClickListener sizeSortClickListener;

    public SizeDescComparatorB(SizeSortClickListener sizeSortClickListener) {
        this.sizeSortClickListener=sizeSortClickListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Comparing o2 to o1 with Long.compareTo gives descending numeric order without overflow.
        return Long.valueOf(o2.getSizeBytes()).compareTo(Long.valueOf(o1.getSizeBytes()));
    }
}
