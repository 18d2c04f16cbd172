package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the master config's "counts": after how many opens of a screen a full ad is due.
 */
public class CountItem {

    @Expose
    @SerializedName("screen")
    public String screen;

    @Expose
    @SerializedName("count")
    public String count;
}
