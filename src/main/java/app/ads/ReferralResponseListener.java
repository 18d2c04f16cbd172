/*
 * Network callback for the referral request. A response goes as a string, with the engine's
 * context, to the engine's response handler. An error sets the referral-sent flag in preferences
 * to false.
 */
package app.ads;

import app.Logger;
import ads.network.ResponseCallback;

public class ReferralResponseListener implements ResponseCallback {
    public final EngineHandler engine;

    public ReferralResponseListener(EngineHandler engine) {
        this.engine = engine;
    }

    @Override
    public void onResponse(Object response, int responseCode, boolean cached) {
        Logger.print("response referal success ");
        EngineHandler.getResponseHandler(engine).handleReferralResponse(EngineHandler.getContext(engine), response.toString());
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        Logger.print("response referal Failed app launch 1 " + errorMessage);
        // The flag is cleared only on error; a successful response leaves it to the response
        // handler.
        EngineHandler.getPreferences(engine).setReferralSent(false);
    }
}
