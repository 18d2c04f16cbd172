/*
 * Sorts installed apps by name in the order String.compareTo gives, comparing character codes, so
 * "Zoom" comes before "apple".
 */
package app.taldavex;

import java.util.Comparator;

public class ListNameComparator implements Comparator<AppInfo> {
    private final InstalledAppsFragment fragment;

    public ListNameComparator(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public int compare(AppInfo appInfo1, AppInfo appInfo2) {
        return appInfo1.getAppName().compareTo(appInfo2.getAppName());
    }
}
