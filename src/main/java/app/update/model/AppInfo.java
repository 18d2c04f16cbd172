/*
 * Gson model for one installed app's label, package name and version name, serialised as app_name,
 * package_name and currentversion; the constructor takes name, package, then version.
 */
package app.update.model;

import com.google.gson.annotations.SerializedName;

public class AppInfo {
   @SerializedName("app_name") public String app_name;
   @SerializedName("currentversion") public String currentVersion;
   @SerializedName("package_name") public String packageName;

    public AppInfo(String app_name, String packageName, String currentVersion) {
        this.app_name = app_name;
        this.currentVersion = currentVersion;
        this.packageName = packageName;
    }
}
