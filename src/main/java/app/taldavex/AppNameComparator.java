/*
 * Orders apps by name with String.compareTo, which compares character codes, so "Zoom" sorts
 * before "apple".
 */
package app.taldavex;

import java.util.Comparator;

public class AppNameComparator implements Comparator<AppInfo> {
    private final BackupFragment fragment;

    public AppNameComparator(BackupFragment backupFragment) {
        this.fragment = backupFragment;
    }

    @Override
    public int compare(AppInfo appInfo1, AppInfo appInfo2) {
        return appInfo1.getAppName().compareTo(appInfo2.getAppName());
    }
}
