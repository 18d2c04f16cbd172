package app.softwareupdate.ui;

import java.util.Comparator;

/**
 * This class is use to sort the list in ascending order.
 */
public class SizeComparator1 implements Comparator<AppInfo> {

    public final SizeSortClickListener sortListener;

    public SizeComparator1(SizeSortClickListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Ascending by byte size. Long.compareTo avoids the overflow a subtraction of two longs could
     * cause.
     */
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return Long.valueOf(o1.getSizeBytes()).compareTo(o2.getSizeBytes());
    }

}
