package app.ads;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import app.Logger;
import app.config.AppConfig;
import app.config.BillingCache;
import app.config.PremiumPrefs;
import app.config.VersionCheck;

/**
 * Reads the engine server's answers and applies them, then hands on to the engine's next step.
 */
public class EngineResponseHandler {
    private final EngineHandler engine;

    public EngineResponseHandler(EngineHandler engine) {
        this.engine = engine;
    }

    /**
     * Version answer: {"version": "<version code>", "updatetype": "force" | "normal"}. An update is
     * only logged here; the app's own update screens offer it.
     */
    public void handleVersionResponse(Context context, String response, VersionCheck.Callback callback) {
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            String version = json.has("version") ? json.get("version").getAsString() : "";
            String updateType = json.has("updatetype") ? json.get("updatetype").getAsString() : "";
            Logger.print("version check: server " + version + " newer " + VersionCheck.isNewer(context, version) + " type " + updateType);
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            Logger.print("version answer unreadable " + e);
        }
        callback.onVersionChecked();
    }

    /**
     * Master answer: an AppConfig JSON. It fills the billing products, the store links and the ad
     * provider lists (no provider is linked in, so these stay empty), is saved for starts without
     * a network, and then the engine goes on with push registration, referral and topics.
     */
    public void handleMasterResponse(Context context, String response) {
        AppConfig config;
        try {
            config = new Gson().fromJson(response, AppConfig.class);
        } catch (JsonSyntaxException e) {
            Logger.print("master answer unreadable " + e);
            return;
        }
        if (config == null) {
            Logger.print("master answer empty");
            return;
        }
        BillingCache.getInstance().setProducts(config.billing);
        if (config.rateUrl != null) PremiumPrefs.rateAppUrl = config.rateUrl;
        if (config.moreUrl != null) PremiumPrefs.moreAppsUrl = config.moreUrl;
        EngineHandler.getSavedConfig(engine).setMasterData(response);
        EngineHandler.afterMaster(engine);
    }

    /** Push registration answer: {"status": "1"} when the server has stored the device. */
    public void handleGcmResponse(Context context, String response) {
        EngineHandler.getPreferences(engine).setGcmRegistered(isSuccess(response));
    }

    /** Referral answer: {"status": "1"} when the server has stored the referrer. */
    public void handleReferralResponse(Context context, String response) {
        EngineHandler.getPreferences(engine).setReferralSent(isSuccess(response));
    }

    private static boolean isSuccess(String response) {
        try {
            JsonObject json = JsonParser.parseString(response).getAsJsonObject();
            return json.has("status") && "1".equals(json.get("status").getAsString());
        } catch (JsonSyntaxException | IllegalStateException | UnsupportedOperationException e) {
            return false;
        }
    }
}
