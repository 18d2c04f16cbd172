package app.adshandler;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.m24apps.sharefile.R;
import com.squareup.picasso.Picasso;

import app.ads.BackClickListener;
import app.ads.InhouseAdResponseHandler;
import app.ads.PromoLinkClickListener;
import app.config.common.FcmTopicManager;
import app.fcm.ServerRequest;
import app.listener.FullAdListener;
import app.model.AdProvider;

/**
 * The in-house full-page promotion. It asks the engine server for the in-house full ad, shows its
 * image (or HTML); a tap opens the promo link, and the close button or back leaves. The outcome
 * goes to fullAdsListener when one is set.
 */
public class FullPagePromo extends Activity implements FcmTopicManager.InhouseCallback {
    /** Request type of the in-house full-ad request. */
    public static final int TYPE_INHOUSE_FULL = 7;

    /**
     * Told of load, failure and close of the promo shown next; set by whoever starts this screen.
     */
    public static FullAdListener fullAdsListener;

    public String promoLink;
    public ImageView promoImage;
    public WebView promoWeb;

    public static String getPromoLink(FullPagePromo fullPagePromo) {
        return fullPagePromo.promoLink;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_page_promo);
        promoImage = findViewById(R.id.promo_image);
        promoWeb = findViewById(R.id.promo_web);
        promoImage.setOnClickListener(new PromoLinkClickListener(this));
        findViewById(R.id.promo_close).setOnClickListener(new BackClickListener(this));
        ServerRequest.post(this, "inhouse_full", new JsonObject(), TYPE_INHOUSE_FULL, new InhouseAdResponseHandler(this));
    }

    @Override
    public void onInhouseAdLoaded(FcmTopicManager.InhouseFullAd ad) {
        promoLink = ad.clickUrl;
        if ("html".equalsIgnoreCase(ad.campaignType) && ad.htmlContent != null) {
            promoImage.setVisibility(View.GONE);
            promoWeb.setVisibility(View.VISIBLE);
            promoWeb.loadDataWithBaseURL(null, ad.htmlContent, "text/html", "UTF-8", null);
        } else {
            Picasso.get().load(ad.src).into(promoImage);
        }
        if (fullAdsListener != null) {
            fullAdsListener.onFullAdLoaded();
        }
    }

    @Override
    public void onInhouseAdFailed(String error) {
        if (fullAdsListener != null) {
            fullAdsListener.onAdFailed(AdProvider.FULL_ADS_INHOUSE, error);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fullAdsListener != null) {
            fullAdsListener.onFullAdClosed();
        }
    }
}
