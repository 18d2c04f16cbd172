/*
 * Orders AppInfo entries by app name with String.compareTo, which is case-sensitive: "Zoo" sorts
 * before "apple" because uppercase letters have lower char codes.
 */
package app.filebrowser.ui;

import java.util.Comparator;

import app.taldavex.AppInfo;

public class AppNameComparator implements Comparator<AppInfo> {

    public final AppsFragment fragment;

    public AppNameComparator(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(AppInfo o1, AppInfo o2) {
        String n1 = o1.getAppName();
        String n2 = o2.getAppName();
        return n1.compareTo(n2);
    }
}
