/*
 * Orders AppInfo items by size in bytes, smallest first.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class SizeComparator2 implements Comparator<AppInfo> {
    public final SizeSortClickListener sortListener;

    public SizeComparator2(SizeSortClickListener sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Long.compareTo returns the sign directly, so very large sizes cannot overflow as a
        // subtraction could.
        return Long.valueOf(o1.getSizeBytes()).compareTo(o2.getSizeBytes());
    }
}
