// Stand-in for the MoPub ad SDK's static native-ad renderer (com.mopub.nativeads.
// MoPubStaticNativeAdRenderer); the SDK is not served. It only keeps its view map.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {
    public final ViewBinder viewBinder;

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        this.viewBinder = viewBinder;
    }
}
