// Stand-in for the caller-ID SDK's manual number search (com.calldorado.ManualSearchApi). The SDK
// asks its lookup server; there is none here, so every search is sent and then reports no result.
package com.calldorado;

import android.content.Context;

import com.calldorado.android.CalldoradoLogger;
import com.calldorado.manual_search.CDOPhoneNumber;
import com.calldorado.manual_search.CDOSearchProcessListener;

public final class ManualSearchApi {

    private ManualSearchApi() {
    }

    public static void search(Context context, CDOPhoneNumber number, CDOSearchProcessListener listener, boolean fromAftercall) {
        CalldoradoLogger.debug("ManualSearchApi", "search " + number.getNumber() + ", no lookup server");
        listener.onSearchSent();
        listener.onSearchFailed("no lookup server");
    }
}
