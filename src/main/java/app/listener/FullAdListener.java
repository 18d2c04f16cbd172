package app.listener;

import app.model.AdProvider;

/**
 * Callbacks of one full-page ad request.
 */
public interface FullAdListener {
    void onFullAdLoaded();

    /**
     * The provider at the current position failed, with its message.
     */
    void onAdFailed(AdProvider provider, String msg);

    void onFullAdClosed();
}
