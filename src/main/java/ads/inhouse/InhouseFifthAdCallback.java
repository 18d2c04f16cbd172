/*
 * Renders the config parsed from an InhouseFifthAdListener response into that listener's banner
 * container. An "html" campaignType in any letter case is inflated from ad_inhouse_web, filled via
 * InhouseAd.renderHtml and reported loaded right away. Every other non-empty type becomes an
 * ImageView, and InhouseImageCallback reports its Picasso result. A non-empty trackingUrl is
 * passed to trackFifthImpression in either branch.
 */
package ads.inhouse;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import ads.config.loader.AppConfigLoader;
import ads.config.loader.AppConfigResponse;
import app.model.AdProvider;
import com.m24apps.sharefile.R;

public class InhouseFifthAdCallback implements AppConfigLoader.ConfigCallback {

    public final InhouseFifthAdListener parentListener;

    public InhouseFifthAdCallback(InhouseFifthAdListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onConfigLoaded(AppConfigResponse config) {
        // A null or empty campaignType adds no view and reports a failure.
        if (config.campaignType != null && !config.campaignType.equals("")) {
            if (config.campaignType.equalsIgnoreCase("html")) {
                // With attachToRoot false, the inflated layout gets the container's params but is
                // not attached until the addView below, so it is added only once.
                LinearLayout webViewContainer = (LinearLayout) LayoutInflater.from(parentListener.context).inflate(R.layout.ad_inhouse_web, parentListener.bannerContainer, false);
                InhouseAd.renderHtml(parentListener.inhouseAd, webViewContainer, config.htmlContent);
                parentListener.bannerContainer.addView(webViewContainer);
                parentListener.listener.onAdLoaded(parentListener.bannerContainer);
                if (config.trackingUrl != null && !config.trackingUrl.isEmpty()) {
                    InhouseAd.trackFifthImpression(parentListener.inhouseAd, config.trackingUrl);
                }
            } else {
                ImageView image = new ImageView(parentListener.context);
                image.setLayoutParams(parentListener.params);
                parentListener.bannerContainer.addView(image);
                if (config.src != null && !config.src.isEmpty()) {
                    Picasso picasso = Picasso.get();
                    // No memory cache read or write, so every call downloads src. The width comes
                    // from the InhouseAd's container; the new ImageView is not laid out, so a
                    // height of 0 tells Picasso to keep the aspect ratio.
                    picasso.load(config.src)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .resize(InhouseAd.getContainer(parentListener.inhouseAd).getWidth(), image.getHeight())
                            .placeholder(R.drawable.blank)
                            .into(image, new InhouseImageCallback(image, parentListener.bannerContainer, parentListener.listener, " INHOUSE IMAGE LOAD FAILED "));
                } else {
                    parentListener.listener.onAdFailed(AdProvider.ADS_INHOUSE, " INHOUSE SRC NULL ");
                }

                // This does not depend on src, so the impression is tracked even when onAdFailed
                // was reported just above.
                if (config.trackingUrl != null && !config.trackingUrl.isEmpty()) {
                    InhouseAd.trackFifthImpression(parentListener.inhouseAd, config.trackingUrl);
                }
            }
        } else {
            parentListener.listener.onAdFailed(AdProvider.ADS_INHOUSE, " INHOUSE CAMPAIGN TYPE NULL ");
        }
    }
}
