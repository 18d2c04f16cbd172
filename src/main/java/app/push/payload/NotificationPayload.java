/*
 * Gson model of an incoming push message. The type selects a handler in the factory, and the text,
 * color, image, sound and vibration fields describe how the message looks. The click fields and
 * two nested buttons describe the actions it offers. Every scalar arrives as a string, including
 * flags such as cancelable.
 */
package app.push.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationPayload {
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("cancelable")
    @Expose
    public String cancelable;
    @SerializedName("headertext")
    @Expose
    public String headerText;
    @SerializedName("headertextcolor")
    @Expose
    public String headerTextColor;
    @SerializedName("icon_src")
    @Expose
    public String iconSrc;
    @SerializedName("banner_src")
    @Expose
    public String bannerSrc;
    @SerializedName("footertext")
    @Expose
    public String footerText;
    @SerializedName("footertextcolor")
    @Expose
    public String footerTextColor;
    @SerializedName("buttontext")
    @Expose
    public String buttonText;
    @SerializedName("buttontextcolor")
    @Expose
    public String buttonTextColor;
    @SerializedName("sound")
    @Expose
    public String sound;
    @SerializedName("vibration")
    @Expose
    public String vibration;
    /**
     * The type-four sender forwards this and clickValue to its screen as extras.
     */
    @SerializedName("click_type")
    @Expose
    public String clickType;
    @SerializedName("click_value")
    @Expose
    public String clickValue;
    /**
     * Starts as an empty button, so the field stays non-null when the JSON omits the key.
     */
    @SerializedName("button1")
    @Expose
    public ActionButtonOne button1 = new ActionButtonOne();
    @SerializedName("button2")
    @Expose
    public ActionButtonTwo button2 = new ActionButtonTwo();

}
