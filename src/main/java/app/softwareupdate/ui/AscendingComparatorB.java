package app.softwareupdate.ui;

import java.util.Comparator;

/**
 * Orders AppInfo entries by getSizeBytes, smallest first, using Long.compareTo so that very large
 * byte counts still compare correctly.
 */
public class AscendingComparatorB implements Comparator<AppInfo> {

    public final SizeSortClickListener sortListener;

    public AscendingComparatorB(SizeSortClickListener sortListener) {
        this.sortListener = sortListener;
    }

    public int compare(AppInfo object1, AppInfo object2) {

        return Long.valueOf(object1.getSizeBytes()).compareTo(object2.getSizeBytes());
    }
}
