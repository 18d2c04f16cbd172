/*
 * Sorts AppInfo items by name, ignoring case, in reverse alphabetical order, and is used for the
 * notification list type.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class NotificationNameComparator implements Comparator<AppInfo> {
    public final NameSortClickListener2 sortListener;

    public NotificationNameComparator(NameSortClickListener2 sortListener) {
        this.sortListener = sortListener;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Because o1 and o2 are swapped, "zoo" sorts before "Apple".
        return o2.getAppName().toString().compareToIgnoreCase(o1.getAppName().toString());
    }
}
