/*
 * Orders apps by name Z to A, ignoring case; NameSortClickListener uses it.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class NameDescComparator implements Comparator<AppInfo> {

    private final NameSortClickListener nameSortClickListener;

    public NameDescComparator(NameSortClickListener nameSortClickListener) {
        this.nameSortClickListener=nameSortClickListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Passing o2 first reverses compareToIgnoreCase, so "zoo" precedes "Apple".
        return o2.getAppName().toString().compareToIgnoreCase(o1.getAppName().toString());
    }

}
