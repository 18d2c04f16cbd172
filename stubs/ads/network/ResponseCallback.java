// Stand-in for the ad engine's network callback (ads.network.ResponseCallback): how an engine
// request reports its answer.
package ads.network;

public interface ResponseCallback {
    /**
     * The server's answer body, the request type it answers, and whether it came from a cache.
     */
    void onResponse(Object response, int type, boolean cached);

    void onError(String errorMessage, int type);
}
