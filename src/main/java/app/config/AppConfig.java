/*
 * Holds the app's remote settings as read from JSON with Gson. Each field is filled from the key
 * named in its SerializedName annotation, not from the Java field name. Nearly every value is kept
 * as a raw String, so any flag, count or colour is left for the caller to parse. The list fields
 * start empty: Gson builds the object through its no-argument constructor and then overwrites only
 * the keys present, so a payload that omits a list key leaves an empty list instead of null.
 */
package app.config;

import app.provider.Provider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {


    /**
     * Expose only has an effect when the Gson instance is built to exclude fields without it;
     * every field in this class carries it, so all of them bind either way.
     */
    @Expose
    @SerializedName("appurl")
    public String appUrl;

    @Expose
    @SerializedName("prompttext")
    public String promptText;

    @Expose
    @SerializedName("moreurl")
    public String moreUrl;

    @Expose
    @SerializedName("etc1")
    public String etc1;

    @Expose
    @SerializedName("etc2")
    public String etc2;

    @Expose
    @SerializedName("etc3")
    public String etc3;

    @Expose
    @SerializedName("etc4")
    public String etc4;

    @Expose
    @SerializedName("etc5")
    public String etc5;

    @Expose
    @SerializedName("shareurl")
    public String shareUrl;

    @Expose
    @SerializedName("sharetext")
    public String shareText;

    @Expose
    @SerializedName("admob_banner_id")
    public String admobBannerId;

    @Expose
    @SerializedName("admob_bannerlarge_id")
    public String admobBannerLargeId;

    @Expose
    @SerializedName("admob_bannerrect_id")
    public String admobBannerRectId;

    @Expose
    @SerializedName("admob_full_id")
    public String admobFullId;

    @Expose
    @SerializedName("admob_native_medium_id")
    public String admobNativeMediumId;

    @Expose
    @SerializedName("admob_native_large_id")
    public String admobNativeLargeId;

    @Expose
    @SerializedName("headertext")
    public String headerText;

    @Expose
    @SerializedName("ourapp")
    public String ourApp;

    @Expose
    @SerializedName("websitelink")
    public String websiteLink;

    @Expose
    @SerializedName("ppolicy")
    public String privacyPolicy;

    @Expose
    @SerializedName("tandc")
    public String termsAndConditions;

    @Expose
    @SerializedName("facebook")
    public String facebook;

    @Expose
    @SerializedName("instagram")
    public String instagram;

    @Expose
    @SerializedName("twitter")
    public String twitter;

    /**
     * The providers key must hold an array of objects Gson can map onto Provider; an explicit JSON
     * null replaces the empty default with null.
     */
    @Expose
    @SerializedName("providers")
    public List<Provider> providers = new ArrayList<>();

    @Expose
    @SerializedName("bgcolor")
    public String bgColor;

    @Expose
    @SerializedName("textcolor")
    public String textColor;

    @Expose
    @SerializedName("rate")
    public String rate;

    @Expose
    @SerializedName("full")
    public String full;

    @Expose
    @SerializedName("removeads")
    public String removeAds;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("launch_rate")
    public String launchRate;

    @Expose
    @SerializedName("email")
    public String email;

    @Expose
    @SerializedName("launch_exit")
    public String launchExit;

    @Expose
    @SerializedName("exit")
    public String exit;

    @Expose
    @SerializedName("launch_full")
    public String launchFull;

    @Expose
    @SerializedName("launch_removeads")
    public String launchRemoveAds;

    @Expose
    @SerializedName("app_id")
    public String appId;

    @Expose
    @SerializedName("show_ad_on_exit_prompt")
    public String showAdOnExitPrompt;

    @Expose
    @SerializedName("show_native_ad_on_exit_prompt")
    public String showNativeAdOnExitPrompt;

    @Expose
    @SerializedName("faq")
    public String faq;

    /**
     * Bound to the JSON key spelled nevigation, so a payload must use that spelling for navigation
     * to be set.
     */
    @Expose
    @SerializedName("nevigation")
    public String navigation;

    @Expose
    @SerializedName("src")
    public String src;

    @Expose
    @SerializedName("provider_id")
    public String providerId;

    @Expose
    @SerializedName("clicklink")
    public String clickLink;

    @Expose
    @SerializedName("type")
    public String type;

    /**
     * Kept as the raw string from the payload; no date format is applied here, so parsing and
     * choosing its format are up to the reader.
     */
    @Expose
    @SerializedName("start_date")
    public String startDate;

    @Expose
    @SerializedName("counts")
    public ArrayList<CountItem> counts = new ArrayList<>();

    @Expose
    @SerializedName("launch_counts")
    public ArrayList<LaunchCountItem> launchCounts = new ArrayList<>();

    /**
     * Stored as a string, so comparing two versions needs parsing, because in string order "10"
     * ranks before "9".
     */
    @Expose
    @SerializedName("version")
    public String version;

    @Expose
    @SerializedName("ad_id")
    public String adId;

    @Expose
    @SerializedName("call_native")
    public String callNative;

    @Expose
    @SerializedName("rateapptext")
    public String rateAppText;

    @Expose
    @SerializedName("rateurl")
    public String rateUrl;

    @Expose
    @SerializedName("updatetype")
    public String updateType;

    /**
     * Billing products arrive here with the rest of the config; the type matches
     * BillingCache.products, so this list can be handed to setProducts as it is.
     */
    @Expose
    @SerializedName("billing")
    public ArrayList<BillingProduct> billing = new ArrayList<>();


}
