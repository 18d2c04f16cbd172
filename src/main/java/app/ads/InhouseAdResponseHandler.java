/*
 * Links the in-house ad request to the promo screen. A reply is passed to the topic manager, which
 * loads the ad onto that screen. A failure is reported to the shared full-ad listener, and then
 * the screen closes.
 */
package app.ads;

import app.adshandler.FullPagePromo;
import app.model.AdProvider;
import app.config.common.FcmTopicManager;
import ads.network.ResponseCallback;

public class InhouseAdResponseHandler implements ResponseCallback {
    public final FullPagePromo fullPagePromo;

    public InhouseAdResponseHandler(FullPagePromo fullPagePromo) {
        this.fullPagePromo = fullPagePromo;
    }

    @Override
    public void onResponse(Object object, int type, boolean isCacheHit) {
        System.out.println("here is the response of INHOUSE " + object);
        new FcmTopicManager().loadInhouseAd(
                fullPagePromo,
                object.toString(),
                fullPagePromo
        );
    }

    @Override
    public void onError(String errMsg, int errCode) {
        System.out.println("here is the onerr " + errMsg);
        // If no listener is registered, the error is only printed and the promo screen stays open.
        if (FullPagePromo.fullAdsListener != null) {
            FullPagePromo.fullAdsListener.onAdFailed(AdProvider.FULL_ADS_INHOUSE, errMsg);
            fullPagePromo.finish();
        }
    }
}
