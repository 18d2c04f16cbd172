// Stand-in for the caller-ID SDK's native ad base (com.calldorado.android.ad.AbstractNativeAd).
package com.calldorado.android.ad;

import android.content.Context;

public abstract class AbstractNativeAd {

    public Context context;

    public AbstractNativeAd(Context context) {
        this.context = context;
    }
}
