/*
 * Orders AppInfo entries by label, ignoring case; the load task sorts its finished list with it.
 */
package app.softwareupdate.ui;

import java.util.Comparator;

public class AppNameComparator implements Comparator<AppInfo> {
    public final TentativeUpdateFragment.AppLoadTask task;

    public AppNameComparator(TentativeUpdateFragment.AppLoadTask task) {
        this.task = task;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        // Labels differing only in case, such as "Maps" and "maps", tie.
        return o1.getAppName().toString().compareToIgnoreCase(o2.getAppName().toString());
    }
}
