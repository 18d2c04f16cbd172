// Stand-in for the caller-ID SDK's reply processor (com.calldorado.android.actionreceiver.chain.ChainProcessor).
// It applies parsed config items; with no SDK server behind them it logs each item.
package com.calldorado.android.actionreceiver.chain;

import android.content.Context;

import com.calldorado.android.CalldoradoLogger;

import java.util.ArrayList;

public class ChainProcessor {

    private final Context context;

    public ChainProcessor(Context context) {
        this.context = context;
    }

    public void process(Object request, ArrayList<Object> replies, Object callback) {
        for (Object reply : replies) {
            CalldoradoLogger.debug("ChainProcessor", "reply " + reply);
        }
    }
}
