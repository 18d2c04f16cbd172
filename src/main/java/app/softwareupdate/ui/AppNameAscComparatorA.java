/*
 * Orders AppInfo entries by app name, ascending and ignoring case: comparing "apple" with "Banana"
 * gives a negative result, so "apple" sorts first.
 */
package app.softwareupdate.ui;

import com.cytezo.shareall.softwareupdate.UpdateForDownLoadedApp;

import java.util.Comparator;

public class AppNameAscComparatorA implements Comparator<AppInfo>{

    private final UpdateForDownLoadedApp.AppLoadTask owner;

    public AppNameAscComparatorA(UpdateForDownLoadedApp.AppLoadTask task){
        this.owner = task;
    }

    public int compare(AppInfo o1, AppInfo o2) {

        return o1.getAppName().toString().compareToIgnoreCase(o2.getAppName().toString());
    }
}
