/*
 * Carries one campaign's settings bound from JSON by Gson, with its counts, flags and start day
 * all kept as strings.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CampaignInfo {

    @Expose
    @SerializedName("cpname")
    public String cpName;

    @Expose
    @SerializedName("navigation_count")
    public String navigationCount;

    @Expose
    @SerializedName("is_start")
    public String isStart;

    @Expose
    @SerializedName("is_exit")
    public String isExit;

    @Expose
    @SerializedName("startday")
    public String startDay;

    @Expose
    @SerializedName("camp_img")
    public String campImg;

    @Expose
    @SerializedName("camp_click_link")
    public String campClickLink;

    /**
     * Without Expose, this field is skipped when Gson is set to bind only exposed fields, and it
     * then stays null.
     */
    @SerializedName("package_name")
    public String packageName;
}
