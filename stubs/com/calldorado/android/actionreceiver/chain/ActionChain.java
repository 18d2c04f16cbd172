// Stand-in for the caller-ID SDK's start-up action chain (com.calldorado.android.actionreceiver.chain.ActionChain).
// The SDK fetches its config from its server here; there is none, so the chain reports loading
// started and finished to the events callback.
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;

import com.calldorado.CalldoradoEventsManager;
import com.calldorado.android.CalldoradoLogger;

public final class ActionChain {

    private ActionChain() {
    }

    public static void execute(Context context, String from) {
        CalldoradoLogger.debug("ActionChain", "execute from " + from);
        CalldoradoEventsManager.CalldoradoEventCallback callback = CalldoradoEventsManager.getInstance().getEventCallback();
        if (callback != null) {
            callback.onLoadingStarted();
            callback.onLoadingFinished();
        }
    }
}
