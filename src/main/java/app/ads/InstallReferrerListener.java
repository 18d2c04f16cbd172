/*
 * Handles the Install Referrer client's setup result for EngineHandler. On OK it reads the
 * referrer details from the engine's client and stores the referrer string in preferences. It then
 * asks the engine to send the referral request and ends the connection. Any exception on that path
 * stores "NA", sets the referral-sent flag to false and also ends the connection. Every other
 * response code is only logged.
 */
package app.ads;

import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import app.Logger;

public class InstallReferrerListener implements InstallReferrerStateListener {
    public final EngineHandler engine;

    public InstallReferrerListener(EngineHandler engine) {
        this.engine = engine;
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
        // A disconnect is only printed; no reconnect is started here.
        System.out.println("EngineHandler.onInstallReferrerServiceDisconnected ");
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            case InstallReferrerResponse.OK:
                try {
                    // The details are read only in the OK case, after setup has reported success.
                    ReferrerDetails response = EngineHandler.getReferrerClient(engine).getInstallReferrer();
                    String referrerUrl = response.getInstallReferrer();
                    Logger.print("EngineHandler New InstallReferrer response ok.. " + referrerUrl + "  "
                            + response.getReferrerClickTimestampSeconds() + "  " + response.getInstallBeginTimestampSeconds() + "  "
                            + response.getGooglePlayInstantParam() + "  " + EngineHandler.getPreferences(engine).getSavedReferrer() + "  " + EngineHandler.getPreferences(engine).getReferralStatus());
                    // The referrer is stored before sendReferralRequest runs. If sending or ending
                    // the connection throws, the catch block overwrites the stored value with
                    // "NA".
                    EngineHandler.getPreferences(engine).setInstallReferrer(referrerUrl);
                    EngineHandler.sendReferralRequest(engine);
                    // endConnection is called here on success and in the catch block on failure.
                    EngineHandler.getReferrerClient(engine).endConnection();
                } catch (Exception e) {
                    // Any exception from reading, saving, sending or ending the connection lands
                    // here. The stored referrer becomes "NA" and the sent flag is set to false.
                    EngineHandler.getPreferences(engine).setInstallReferrer("NA");
                    EngineHandler.getPreferences(engine).setReferralSent(false);
                    EngineHandler.getReferrerClient(engine).endConnection();
                }
                break;
            // These codes only log and do not call endConnection. A code not listed matches no
            // case and does nothing.
            case InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                Logger.print("EngineHandler New InstallReferrer Response.FEATURE_NOT_SUPPORTED");
                break;
            case InstallReferrerResponse.SERVICE_UNAVAILABLE:
                Logger.print("EngineHandler New InstallReferrer Response.SERVICE_UNAVAILABLE");
                break;
            case InstallReferrerResponse.DEVELOPER_ERROR:
                Logger.print("EngineHandler New InstallReferrer Response.DEVELOPER_ERROR");
                break;
            case InstallReferrerResponse.SERVICE_DISCONNECTED:
                Logger.print("EngineHandler New InstallReferrer Response.SERVICE_DISCONNECTED");
                break;
        }
    }
}
