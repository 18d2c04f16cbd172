/*
 * Ascending, case-insensitive comparator on app names, built with a NameSortListener; "Mail" and
 * "mail" compare as 0.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class AppNameAscComparatorD implements Comparator<AppInfo>{

    private final NameSortListener owner;

    public AppNameAscComparatorD(NameSortListener listener){
        this.owner = listener;
    }

    public int compare(AppInfo o1, AppInfo o2) {

        return o1.getAppName().toString().compareToIgnoreCase(o2.getAppName().toString());
    }
}
