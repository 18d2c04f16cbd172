// Stand-in for the MoPub ad SDK's native-ad loader (com.mopub.nativeads.MoPubNative); the SDK is
// not served, so no native ad is ever requested. It only keeps the renderers registered on it.
package com.mopub.nativeads;

import java.util.ArrayList;
import java.util.List;

public class MoPubNative {
    public final List<MoPubStaticNativeAdRenderer> renderers = new ArrayList<>();

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
        renderers.add(renderer);
    }
}
