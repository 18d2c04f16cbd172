/*
 * Keeps one AppInfo in a shared static instance, so one component can store it and another read it
 * later.
 */
package app.taldavex;

public class AppInfoHolder {
    public static AppInfoHolder instance = new AppInfoHolder();
    public AppInfo appInfo;

    public static AppInfoHolder getInstance() {
        return instance;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }



}
