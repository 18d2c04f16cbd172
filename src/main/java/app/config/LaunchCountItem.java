package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the master config's "launch_counts": on which app launches a launch ad is due.
 */
public class LaunchCountItem {

    @Expose
    @SerializedName("launch")
    public String launch;

    @Expose
    @SerializedName("count")
    public String count;
}
