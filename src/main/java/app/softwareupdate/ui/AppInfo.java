/*
 * Plain holder for one installed app's display data: label, icon, APK size as raw bytes and as
 * formatted text, install date as text and as a raw time, version and package name.
 * TentativeUpdateFragment fills one per package in its background load. The sort comparators read
 * the name, size and installTime, and the list adapter receives the finished list.
 */
package app.softwareupdate.ui;

import android.graphics.drawable.Drawable;

public class AppInfo {
    public CharSequence appName;
    public Drawable image;
    public String formattedSize;
    /**
     * The raw byte count is kept beside formattedSize so that size sorts compare numbers rather
     * than the formatted text.
     */
    public long sizeBytes;
    public String installDate;
    /**
     * Assigned directly, since there is no setter; the date comparators read this field, not
     * installDate.
     */
    public long installTime;
    public String version;
    public String packageName;

    public AppInfo() {
    }

    public void setImage(Drawable drawable) {
        this.image = drawable;
    }

    public CharSequence getAppName() {
        return this.appName;
    }


    public Drawable getImage() {
        return this.image;
    }


    public long getSizeBytes() {
        return this.sizeBytes;
    }


    public String getInstallDate() {
        return this.installDate;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setSizeBytes(long sizeBytes) {
        this.sizeBytes = sizeBytes;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setFormattedSize(String formattedSize) {
        this.formattedSize = formattedSize;
    }

    public void setAppName(CharSequence appName) {
        this.appName = appName;
    }

    public void setInstallDate(String installDate) {
        this.installDate = installDate;
    }

    public String getFormattedSize() {
        return this.formattedSize;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

}
