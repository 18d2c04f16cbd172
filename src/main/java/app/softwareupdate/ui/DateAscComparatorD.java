/*
 * Puts apps in ascending order of their installTime string.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class DateAscComparatorD implements Comparator<AppInfo> {

    private final UpdateDateSortListener dateSortListener;

    public DateAscComparatorD(UpdateDateSortListener dateSortListener) {
        this.dateSortListener=dateSortListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Both times become decimal text, and compareTo orders that text character by character.
        return Long.toString(o1.installTime).compareTo(Long.toString(o2.installTime));
    }
}
