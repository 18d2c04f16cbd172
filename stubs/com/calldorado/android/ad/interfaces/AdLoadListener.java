// Stand-in for the caller-ID SDK's ad load callback (com.calldorado.android.ad.interfaces.AdLoadListener).
package com.calldorado.android.ad.interfaces;

public interface AdLoadListener {

    void onSuccess();

    void onFailed(String error);
}
