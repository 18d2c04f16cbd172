/*
 * Links the version check to the master request. When VersionCheck reports that the check is done,
 * it calls EngineHandler.doMasterRequest on the engine held by the given VersionResponseListener.
 */
package app.ads;

import app.Logger;
import app.config.VersionCheck;

public class MasterRequestCallback implements VersionCheck.Callback {
    public final VersionResponseListener versionListener;

    public MasterRequestCallback(VersionResponseListener versionListener) {
        this.versionListener = versionListener;
    }

    @Override
    public void onVersionChecked() {
        Logger.print("checking version flow domasterRequest");
        EngineHandler.doMasterRequest(versionListener.engine);
    }
}
