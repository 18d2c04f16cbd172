/*
 * Takes the network response for this ad, prints it to standard output and gives its string form
 * to a new AppConfigLoader, with an InhouseSecondAdCallback that wraps this listener. A network
 * error is not parsed and is reported to the BannerListener as an ADS_INHOUSE failure with its
 * message.
 */
package ads.inhouse;

import android.content.Context;
import android.view.ViewGroup;

import app.listener.BannerListener;
import ads.network.ResponseCallback;
import app.model.AdProvider;

import ads.config.loader.AppConfigLoader;

public class InhouseSecondAdListener implements ResponseCallback {

    /**
     * These five fields are final and set only in the constructor; the callback created in
     * onResponse receives this whole object.
     */
    public final InhouseAd inhouseAd;
    public final Context context;
    public final android.widget.LinearLayout bannerContainer;
    public final BannerListener listener;
    public final ViewGroup.LayoutParams params;

    public InhouseSecondAdListener(
            final InhouseAd inhouseAd,
            final Context context,
            android.widget.LinearLayout bannerContainer,
            BannerListener listener,
            ViewGroup.LayoutParams params
    ) {
        this.inhouseAd = inhouseAd;
        this.context = context;
        this.bannerContainer = bannerContainer;
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void onResponse(
            final Object response,
            int statusCode,
            final boolean isJSON
    ) {
        System.out.println("here is the response of INHOUSE "+response);

        AppConfigLoader appConfigLoader = new AppConfigLoader();
        // statusCode and isJSON are not consulted; each response gets its own loader.
        appConfigLoader.fetch(context, response.toString(), new InhouseSecondAdCallback(this));
    }

    @Override
    public void onError(
            String error,
            int errorCode
    ) {
        listener.onAdFailed(AdProvider.ADS_INHOUSE, error);

    }
}
