/*
 * Gson model pairing a package name with a version string, mapped from the JSON keys package_name
 * and version.
 */
package app.softwareupdate.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PackageVersion {

    @Expose @SerializedName("package_name")
    public String packageName;

    @Expose @SerializedName("version")
    public String version;

}
