/*
 * Network callback for the GCM request. A response goes as a string to the engine's response
 * handler with the engine's context. An error sets the GCM-registered flag in preferences to
 * false.
 */
package app.ads;

import ads.network.ResponseCallback;

public class GcmResponseListener implements ResponseCallback {
    public final EngineHandler engine;

    public GcmResponseListener(EngineHandler engine) {
        this.engine = engine;
    }

    @Override
    public void onResponse(Object response, int responseCode, boolean cached) {
        // Calling toString on the response requires it to be non-null.
        EngineHandler.getResponseHandler(engine).handleGcmResponse(EngineHandler.getContext(engine), response.toString());
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        System.out.println("response GCM Failed receiver " + errorMessage);
        EngineHandler.getPreferences(engine).setGcmRegistered(false);
    }
}
