// Stand-in for the caller-ID SDK's ad targeting (com.calldorado.android.AdTargeting); told when a
// zone ends without fill, which it logs.
package com.calldorado.android;

public class AdTargeting {

    public void onNoFill() {
        CalldoradoLogger.debug("AdTargeting", "onNoFill");
    }
}
