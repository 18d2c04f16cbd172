// Stand-in for the MoPub ad SDK's native-ad view map (com.mopub.nativeads.ViewBinder); the SDK is
// not served. It holds which views of an ad layout show which part of a native ad.
package com.mopub.nativeads;

public class ViewBinder {
    public final int layoutId;
    public final int mainImageId;
    public final int titleId;
    public final int privacyInformationIconImageId;
    public final int callToActionId;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
        mainImageId = builder.mainImageId;
        titleId = builder.titleId;
        privacyInformationIconImageId = builder.privacyInformationIconImageId;
        callToActionId = builder.callToActionId;
    }

    public static class Builder {
        private final int layoutId;
        private int mainImageId;
        private int titleId;
        private int privacyInformationIconImageId;
        private int callToActionId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mainImageId(int id) { mainImageId = id; return this; }

        public Builder titleId(int id) { titleId = id; return this; }

        public Builder privacyInformationIconImageId(int id) { privacyInformationIconImageId = id; return this; }

        public Builder callToActionId(int id) { callToActionId = id; return this; }

        public ViewBinder build() { return new ViewBinder(this); }
    }
}
