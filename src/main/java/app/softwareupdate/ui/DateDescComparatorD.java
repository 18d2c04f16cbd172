/*
 * Orders apps from the greatest installTime string to the least.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class DateDescComparatorD implements Comparator<AppInfo> {

    private final UpdateDateSortListener dateSortListener;

    public DateDescComparatorD(UpdateDateSortListener dateSortListener) {
        this.dateSortListener=dateSortListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Reversing the operands of String.compareTo turns ascending digit order into descending.
        return Long.toString(o2.installTime).compareTo(Long.toString(o1.installTime));
    }
}
