package app.softwareupdate.ui;

import java.util.Comparator;

/**
 * Orders AppInfo entries by getSizeBytes, largest first, by swapping the operands: comparing sizes
 * 10 and 30 evaluates 30 against 10, which is positive, so 30 sorts ahead.
 */
public class DescendingComparatorA implements Comparator<AppInfo> {
    public final SizeSortClickListener sortListener;

    public DescendingComparatorA(SizeSortClickListener sortListener) {
        this.sortListener = sortListener;
    }

    public int compare(AppInfo object1, AppInfo object2) {

        return Long.valueOf(object2.getSizeBytes()).compareTo(object1.getSizeBytes());
    }

}
