/*
 * Callback that parseResponse and fallBackToCache invoke when a campaign load ends.
 */
package ads.campaign;

public interface LoadCallback {
    void onFinished();
}
