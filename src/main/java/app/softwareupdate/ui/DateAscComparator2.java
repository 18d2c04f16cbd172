/*
 * Orders entries by installTime, smallest first, by comparing the times' decimal strings
 * lexicographically.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class DateAscComparator2 implements Comparator<AppInfo> {
    public final DateSortListener listener;

    public DateAscComparator2(DateSortListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // With equal digit counts, string order matches numeric order, e.g. 1600000000000 before
        // 1700000000000.
        return Long.toString(o1.installTime).compareTo(Long.toString(o2.installTime));
    }
}
