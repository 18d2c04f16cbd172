/*
 * Serializable record of one application's metadata, filled either from a PackageInfo or from a
 * cache row. Three setters also keep a derived value in step: setPermissions with a joined buffer,
 * setSize with a formatted string, and setAppIcon with a drawable that wraps the bitmap.
 */
package app.taldavex;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppInfo implements Serializable {
    public String packageName;
    public String appName;
    public int app_version;
    public String[] permissions;
    /**
     * Starts empty, so getPermissions returns an empty buffer until setPermissions receives a
     * non-null array.
     */
    public StringBuffer permissionsBuffer = new StringBuffer("");
    public boolean updatable;
    public String sizeString;
    public long size;
    public long installedDate;
    public String path;
    public boolean selected;
    public boolean installed;
    public boolean hidden;
    public boolean systemApp;
    public Bitmap appIconBitmap;
    public Drawable appIcon;

    /**
     * Every field except packageName starts at an empty or false default; installedDate and
     * app_version stay 0 and permissions stays null until set.
     */
    public AppInfo(String packageName) {
        this.packageName = packageName;
        this.appName = "";
        this.appIconBitmap = null;
        this.appIcon = null;
        this.updatable = false;
        this.sizeString = "";
        this.size = 0;
        this.path = "";
        this.selected = false;
        this.installed = false;
        this.hidden = false;
        this.systemApp = false;
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setAppName(String appName){
        this.appName=appName;
    }
    public String getAppName(){
        return appName;
    }

    public int getAppVersion() {
        return app_version;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns the joined buffer, not the array; insertApp stores its text.
     */
    public StringBuffer getPermissions() {
        return permissionsBuffer;
    }

    public void setAppVersion(int app_version) {
        this.app_version = app_version;
    }

    public void setInstalledDate(long installedDate) {
        this.installedDate = installedDate;
    }

    public void setPermissions(String[] permissions) {
        // A null array is ignored, which keeps both the previous array and its buffer.
        if (permissions != null) {
            this.permissions = permissions;
            permissionsBuffer = AppUtils.joinWithHash(permissions);
        }
    }

    public void setSize(long size) {
        this.size = size;
        // sizeString is recomputed on each call, so it follows the new size.
        this.sizeString = AppUtils.formatSize(size);
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public void setAppIcon(Bitmap bitmap) {
        this.appIconBitmap = bitmap;
        // The drawable wraps the same bitmap that is passed in, so appIcon and appIconBitmap
        // change together through this setter.
        this.appIcon = new BitmapDrawable(bitmap);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getAppIconBitmap() {
        return appIconBitmap;
    }

    public long getInstalledDate() {
        return installedDate;
    }

    public long getSize() {
        return size;
    }

    public String getSizeString() {
        return sizeString;
    }
}
