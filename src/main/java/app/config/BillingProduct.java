/*
 * Describes one purchasable product along with the text and sources for its offer and details
 * page, bound from JSON keys by Gson; implementing Serializable lets instances be passed in
 * serialized form.
 */
package app.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BillingProduct implements Serializable {


    @Expose
    @SerializedName("billing_type")
    public String billingType;

    @Expose
    @SerializedName("product_id")
    public String productId;

    @Expose
    @SerializedName("product_price")
    public String productPrice;

    /**
     * Priority is a string, so ordering products by it needs numeric parsing, because as text "10"
     * sorts before "2".
     */
    @Expose
    @SerializedName("priority")
    public String priority;

    @Expose
    @SerializedName("product_description")
    public String productDescription;

    /**
     * Unlike the other fields this is a primitive boolean, so a payload without the key leaves it
     * false rather than null.
     */
    @Expose
    @SerializedName("product_offer_status")
    public boolean productOfferStatus;

    @Expose
    @SerializedName("product_offer_text")
    public String productOfferText;

    @Expose
    @SerializedName("product_offer_sub_text")
    public String productOfferSubText;

    @Expose
    @SerializedName("product_offer_src")
    public String productOfferSrc;

    @Expose
    @SerializedName("button_text")
    public String buttonText;

    @Expose
    @SerializedName("button_sub_text")
    public String buttonSubText;

    @Expose
    @SerializedName("feature_src")
    public String featureSrc;

    @Expose
    @SerializedName("details_page_type")
    public String detailsPageType;

    @Expose
    @SerializedName("details_src")
    public String details_src;

    @Expose
    @SerializedName("details_description")
    public String details_description;

}
