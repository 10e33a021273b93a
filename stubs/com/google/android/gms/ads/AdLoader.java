// Stand-in for Google Mobile Ads (not served): no network; a load hands over a blank native ad at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeAdLoadedListener = builder.nativeAdLoadedListener;
        adListener = builder.adListener;
    }

    /** Hands a blank ad to the native-ad listener, then reports its impression as a shown ad does. */
    public void loadAd(AdRequest adRequest) {
        // This runs inside loadAd before it returns and never fails. The real SDK reports later,
        // on the main thread, and may call onAdFailedToLoad.
        if (nativeAdLoadedListener != null) {
            nativeAdLoadedListener.onNativeAdLoaded(new NativeAd());
        }
        if (adListener != null) {
            adListener.onAdImpression();
        }
    }

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        /**
         * Context and ad unit ID are ignored here; the real builder uses them for the load.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
