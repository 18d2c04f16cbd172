/*
 * Gson-mapped second action button of a push notification, with the same status, label, color and
 * click fields as the first.
 */
package app.push.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActionButtonTwo {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("buttontext")
    @Expose
    public String buttonText;
    @SerializedName("buttontextcolor")
    @Expose
    public String buttonTextColor;
    @SerializedName("click_type")
    @Expose
    public String clickType;
    @SerializedName("click_value")
    @Expose
    public String clickValue;
}
