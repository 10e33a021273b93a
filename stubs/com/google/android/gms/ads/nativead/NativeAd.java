// Stand-in for Google Mobile Ads (not served): a blank native ad; every text and image is null.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/**
 * Every getter returns null; the real ad returns its assets.
 */
public class NativeAd {

    public String getAdvertiser() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getHeadline() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getStore() {
        return null;
    }

    /**
     * A blank ad holds nothing to release.
     */
    public void destroy() {
    }

    public abstract static class Image {

        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {

        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
