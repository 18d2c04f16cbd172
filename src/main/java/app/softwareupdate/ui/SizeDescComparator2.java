/*
 * Orders entries by sizeBytes, largest first, by swapping the operands of the numeric comparison.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class SizeDescComparator2 implements Comparator<AppInfo> {
    public final SizeSortListener listener;
    public SizeDescComparator2(SizeSortListener listener) { this.listener = listener; }
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return Long.valueOf(o2.getSizeBytes()).compareTo(o1.getSizeBytes());
    }
}
