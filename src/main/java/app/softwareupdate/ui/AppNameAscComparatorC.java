/*
 * Sorts AppInfo entries by name from A to Z, ignoring case, so "Zoo" lands after "apple" even
 * though 'Z' precedes 'a' in character code order.
 */
package app.softwareupdate.ui;

import com.cytezo.shareall.softwareupdate.UpdateForDownLoadedApp;

import java.util.Comparator;

public class AppNameAscComparatorC implements Comparator<AppInfo>{

    private final UpdateForDownLoadedApp.AppFilterTask owner;

    public AppNameAscComparatorC(UpdateForDownLoadedApp.AppFilterTask task){
        this.owner = task;
    }

    public int compare(AppInfo o1, AppInfo o2) {

        return o1.getAppName().toString().compareToIgnoreCase(o2.getAppName().toString());
    }
}
