/*
 * Holds the one item, either a MediaInfo or an AppInfo, that passes from a list to the details
 * screen; TransitionUtils stores it here just before starting DetailsActivity.
 */
package app.ui;

import app.filefetch.MediaInfo;
import app.taldavex.AppInfo;

public class AppDataHolder {
    private static AppDataHolder instance;
    private MediaInfo itemDetails;
    private AppInfo appInfo;

    static {
        instance = new AppDataHolder();
    }

    public static AppDataHolder getInstance() {
        return instance;
    }


    public MediaInfo getItemDetails() {
        return itemDetails;
    }


    public void setItemDetails(MediaInfo itemDetails) {
        // Clears appInfo so that at most one of the two fields is non-null.
        this.appInfo = null;
        this.itemDetails = itemDetails;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.itemDetails = null;
        this.appInfo = appInfo;
    }


    public AppInfo getAppInfo() {
        return appInfo;
    }
}
