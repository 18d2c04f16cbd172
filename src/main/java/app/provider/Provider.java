package app.provider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad provider of the master config's "providers" list: which network, under which ad unit id.
 */
public class Provider {

    @Expose
    @SerializedName("provider_id")
    public String providerId;

    @Expose
    @SerializedName("ad_id")
    public String adId;
}
