package app.listener;

/**
 * Told when a full-page ad flow is over (shown and closed, or none shown), so the caller goes on.
 */
public interface ShowListener {
    void onAdClosed();
}
