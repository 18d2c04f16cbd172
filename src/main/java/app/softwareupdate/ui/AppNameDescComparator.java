/*
 * Case-insensitive name comparator with its operands swapped, which gives descending order: "Zoo"
 * sorts before "apple" because rhs is compared against lhs.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class AppNameDescComparator implements Comparator<AppInfo>{

    private final NameSortListener owner;

    public AppNameDescComparator(NameSortListener listener){
        this.owner = listener;
    }

    public int compare(AppInfo lhs, AppInfo rhs) {

        return rhs.getAppName().toString().compareToIgnoreCase(lhs.getAppName().toString());
    }
}
