/*
 * Network callback for the master request. A response is logged and passed as a string to the
 * engine's response handler. On error the handler is fed stored data instead, so
 * handleMasterResponse runs on both success and failure.
 */
package app.ads;

import app.Logger;
import app.config.AppConfig2;
import ads.network.ResponseCallback;
import app.util.ResponseUtils;

public class MasterResponseListener implements ResponseCallback {
    public final EngineHandler engine;

    public MasterResponseListener(EngineHandler engine) {
        this.engine = engine;
    }

    @Override
    public void onResponse(Object response, int responseCode, boolean cached) {
        Logger.print("response master OK " + response.toString() + " :" + responseCode);
        // The raw response is logged twice, once as received and once in the long form produced by
        // ResponseUtils.
        Logger.print("response master OK long " + ResponseUtils.toLongForm(response.toString()));
        EngineHandler.getResponseHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), response.toString());
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        Logger.print("response master Failed " + errorMessage + " :type " + errorCode);
        // Fallback order: use the saved master data unless it equals AppConfig2.DEFAULT_VALUE
        // (ignoring case); otherwise use the default master data. getMasterData must not return
        // null, or this comparison throws.
        if (!EngineHandler.getSavedConfig(engine).getMasterData().equalsIgnoreCase(AppConfig2.DEFAULT_VALUE)) {
            EngineHandler.getResponseHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getSavedConfig(engine).getMasterData());
        } else {
            EngineHandler.getResponseHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getSavedConfig(engine).getDefaultMasterData());
        }
    }
}
