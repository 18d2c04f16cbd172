/*
 * Orders entries by installTime, largest string first, by swapping the operands of
 * DateAscComparator2's comparison.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class DateDescComparator2 implements Comparator<AppInfo> {
    public final DateSortListener listener;
    public DateDescComparator2(DateSortListener listener) { this.listener = listener; }
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        return Long.toString(o2.installTime).compareTo(Long.toString(o1.installTime));
    }
}
