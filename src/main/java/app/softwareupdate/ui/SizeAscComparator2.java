/*
 * Orders entries by sizeBytes, smallest first, using numeric long comparison.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class SizeAscComparator2 implements Comparator<AppInfo> {
    public final SizeSortListener listener;
    public SizeAscComparator2(SizeSortListener listener) { this.listener = listener; }
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return Long.valueOf(o1.getSizeBytes()).compareTo(o2.getSizeBytes());
    }
}
