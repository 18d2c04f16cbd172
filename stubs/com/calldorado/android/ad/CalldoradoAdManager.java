// Stand-in for the caller-ID SDK's ad manager (reached through CalldoradoApplication.getAdManager()).
// No ad network is bundled, so applying a config or clearing only logs.
package com.calldorado.android.ad;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ClientConfig;

public class CalldoradoAdManager {

    public void applyConfig(ClientConfig config) {
        CalldoradoLogger.debug("CalldoradoAdManager", "applyConfig: no ad networks");
    }

    public void clear() {
        CalldoradoLogger.debug("CalldoradoAdManager", "clear");
    }
}
