/*
 * Wraps a MoPub native ad request together with the Android context, for the shared native-ad base
 * class. registerRenderer builds a static renderer whose view binder maps a caller-supplied layout
 * to this library's image, title, privacy-icon and call-to-action view ids, and registers it on
 * the wrapped MoPubNative.
 */
package com.calldorado.android.ad.adaptor;

import android.content.Context;

import com.calldorado.android.R;
import com.calldorado.android.ad.AbstractNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

public class MopubNativeAd extends AbstractNativeAd {

    public MoPubNative moPubNative;

    public MoPubStaticNativeAdRenderer nativeAdRenderer;

    public MopubNativeAd(Context context, MoPubNative moPubNative) {
        super(context);

        this.context = context;
        // The MoPubNative is supplied by the caller; registerRenderer below adds a renderer to
        // this same object.
        this.moPubNative = moPubNative;
    }

    public void registerRenderer(int layoutId){
        // Binds the view ids of the given layout to the main image, title, privacy icon
        // and call-to-action fields of the ad.
        ViewBinder viewBinder = new ViewBinder.Builder(layoutId)
                .mainImageId(R.id.native_main_image)
                .titleId(R.id.native_title)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .callToActionId(R.id.native_cta)
                .build();

        // The renderer is kept in a public field as well as registered, so callers can reach the
        // exact instance the MoPubNative uses.
        nativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(nativeAdRenderer);
    }
}
