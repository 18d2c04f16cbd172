/*
 * Gathers device and app details for the body of an update-check request, which UpdateClient
 * serialises with Gson and encrypts. The constructor fills the device fields from DeviceIdHelper
 * and AppUtils, then adds one AppInfo per package name, in list order, looked up through
 * PackageManager.
 */
package app.update.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.config.AppConfig2;
import app.push.payload.DeviceIdHelper;
import common.util.app.AppUtils;

import java.util.ArrayList;

public class AppUpdateRequest {

   @SerializedName("virtual_id") public String virtualId;
    @SerializedName("country")public String country;
    @SerializedName("version")public String version;
    @SerializedName("osversion")public String osVersion;
    @SerializedName("dversion") public String deviceVersion;
    @SerializedName("screen") public String screen;
    @SerializedName("launchcount") public String launchCount;
    /**
     * Taken from AppConfig2.APP_ID when the object is created, not from the context.
     */
    @SerializedName("app_id") public String appId = AppConfig2.APP_ID;
    @Expose @SerializedName("app_details") public ArrayList<AppInfo> appDetails = new ArrayList<>();
    @Expose @SerializedName("unique_id") public String uniqueId;



    public AppUpdateRequest( Context context,ArrayList<String> packages) {
        this.virtualId= new DeviceIdHelper(context).getVirtualId();
        this.country=AppUtils.getCountry(context);
        this.version=AppUtils.getVersion(context);
        this.osVersion=AppUtils.getOsVersion(context);
        this.deviceVersion=AppUtils.getDeviceVersion(context);
        this.screen=AppUtils.getScreen(context);
        this.launchCount=AppUtils.getLaunchCount();
        this.uniqueId = new DeviceIdHelper(context).getUniqueId();
        // Each package name yields one entry, so duplicates are repeated and an empty list leaves
        // appDetails empty.
        for(int i=0;i<packages.size();i++){
            AppInfo appInfo = new AppInfo(getAppLabel(context,packages.get(i)),packages.get(i),getAppVersion(context,packages.get(i)));
            appDetails.add(appInfo);
        }
    }

    /**
     * Returns an empty label, after printing the stack trace, when the package is not installed.
     */
    public final String getAppLabel(Context context, String packageName){
        String label = "";
        PackageManager packageManager = context.getPackageManager();
        try {
            label = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return  label;
    }

    /**
     * Returns an empty string when the package is not installed; an installed package without a
     * version name yields null.
     */
    public final String getAppVersion(Context context, String packagename){
        String versionName="";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
            versionName = packageInfo.versionName;
            System.out.println("this is package version "+versionName);

        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e);
        }
        return versionName;
    }
}
