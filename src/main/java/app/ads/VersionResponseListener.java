/*
 * Network callback for the version request. A response goes to handleVersionResponse with a
 * MasterRequestCallback wrapping this listener, whose onVersionChecked starts the master request.
 * An error skips that step and feeds stored master data straight to handleMasterResponse.
 */
package app.ads;

import app.Logger;
import app.config.AppConfig2;
import ads.network.ResponseCallback;

public class VersionResponseListener implements ResponseCallback {
    public final EngineHandler engine;

    public VersionResponseListener(EngineHandler engine) {
        this.engine = engine;
    }

    @Override
    public void onResponse(Object response, int responseCode, boolean cached) {
        Logger.print("response version OK " + response);
        EngineHandler.getResponseHandler(engine).handleVersionResponse(EngineHandler.getContext(engine), response.toString(), new MasterRequestCallback(this));
    }

    @Override
    public void onError(String errorMessage, int errorCode) {
        Logger.print("response version ERROR " + errorMessage);
        // Same fallback as the master listener: use the saved master data unless it equals
        // AppConfig2.DEFAULT_VALUE (ignoring case); otherwise use the default master data.
        if (!EngineHandler.getSavedConfig(engine).getMasterData().equalsIgnoreCase(AppConfig2.DEFAULT_VALUE)) {
            EngineHandler.getResponseHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getSavedConfig(engine).getMasterData());
        } else {
            EngineHandler.getResponseHandler(engine).handleMasterResponse(EngineHandler.getContext(engine), EngineHandler.getSavedConfig(engine).getDefaultMasterData());
        }
    }
}
