package app.listener;

import android.view.View;

import app.model.AdProvider;

/**
 * Callbacks of one banner or native ad request.
 */
public interface BannerListener {
    void onAdFailed(AdProvider provider, String msg);

    /**
     * The loaded ad view, to be put in its container.
     */
    void onAdLoaded(View view);
}
