package ads.config.loader;

import com.google.gson.annotations.SerializedName;

/**
 * One in-house ad as the engine server describes it: an HTML snippet or an image, plus the
 * address that counts its impression.
 */
public class AppConfigResponse {

    /** "html" for an HTML snippet; any other value means an image at src. */
    @SerializedName("type")
    public String campaignType;

    @SerializedName("html")
    public String htmlContent;

    @SerializedName("src")
    public String src;

    @SerializedName("impression_url")
    public String trackingUrl;
}
