// Stand-in for the caller-ID SDK's ad profile (com.calldorado.data.AdProfileModel): one provider's
// ad unit in a zone, with the result of its last request.
package com.calldorado.data;

import android.text.TextUtils;

public class AdProfileModel {

    private final String provider;
    private final String adUnitId;
    private final boolean fillAllowed;
    private String result;

    public AdProfileModel(String provider, String adUnitId, boolean fillAllowed) {
        this.provider = provider;
        this.adUnitId = adUnitId;
        this.fillAllowed = fillAllowed;
    }

    public boolean hasValidAdUnitId() {
        return !TextUtils.isEmpty(adUnitId);
    }

    public boolean hasValidConfig() {
        return !TextUtils.isEmpty(provider);
    }

    public boolean isFillAllowed() {
        return fillAllowed;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getProvider() {
        return provider;
    }

    @Override
    public String toString() {
        return "AdProfileModel{provider=" + provider + ", adUnitId=" + adUnitId + ", fillAllowed=" + fillAllowed + ", result=" + result + "}";
    }
}
