/*
 * Orders AppInfo entries by label, ignoring case, comparing the labels' string forms.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class AppNameCompareComparator implements Comparator<AppInfo> {
    public final NameSortClickListener2 listener;
    public AppNameCompareComparator(NameSortClickListener2 listener) { this.listener = listener; }
    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Labels differing only in case, such as "Maps" and "maps", tie.
        return o1.getAppName().toString().compareToIgnoreCase(o2.getAppName().toString());
    }
}
