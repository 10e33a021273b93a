/*
 * Wires a layout's child views into a NativeAdView, then copies one loaded ad's text, images and
 * rating into them. bindViews must run first: it finds each asset view by id and registers it as a
 * slot on the NativeAdView. populate later reads those slots back through the getters and skips
 * any slot left null. bindViews never registers price or star-rating slots, so populate fills
 * those only when other code has set them.
 */
package app.ads.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Registers native ad views and fills them with ad content.
 */
public class NativeAdBinder {
    public static void bindViews(NativeAdViewHolder holder) {
        // The root must contain, or itself be, a NativeAdView with adViewId; otherwise the lookup
        // gives null and the next line throws.
        NativeAdView nativeAdView = holder.view.findViewById(holder.adViewId);
        // Asset views are searched within the ad view, not the whole root; an id that matches
        // nothing registers null, which populate then skips.
        nativeAdView.setMediaView(nativeAdView.findViewById(holder.mediaViewId));
        nativeAdView.setHeadlineView(nativeAdView.findViewById(holder.headlineId));
        nativeAdView.setBodyView(nativeAdView.findViewById(holder.bodyId));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(holder.callToActionId));
        nativeAdView.setIconView(nativeAdView.findViewById(holder.iconId));
        nativeAdView.setStoreView(nativeAdView.findViewById(holder.storeId));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(holder.advertiserId));
    }

    /**
     * Each cast assumes the registered view's type: headline, body, price, store and advertiser
     * are TextViews, call to action a Button, icon an ImageView and rating a RatingBar.
     */
    public static void populate(NativeAd nativeAd, NativeAdView nativeAdView) {
        // Headline, body and call to action get no visibility change, so a null value just leaves
        // the view showing empty text.
        if (nativeAdView.getHeadlineView() != null) {
            ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        if (nativeAdView.getBodyView() != null) {
            ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAdView.getCallToActionView() != null) {
            ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        NativeAd.Image icon = nativeAd.getIcon();

        if (nativeAdView.getIconView() != null) {
            // Optional assets the ad lacks are hidden with INVISIBLE rather than GONE, so the
            // layout keeps their space and does not shift between ads.
            if (icon == null) {
                nativeAdView.getIconView().setVisibility(View.INVISIBLE);
            } else {
                ((ImageView) nativeAdView.getIconView()).setImageDrawable(icon.getDrawable());
                // Visibility is restored explicitly because an earlier ad without an icon may have
                // hidden this same view.
                nativeAdView.getIconView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAdView.getPriceView() != null) {
            if (nativeAd.getPrice() == null) {
                nativeAdView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
            }
        }

        if (nativeAdView.getStoreView() != null) {
            if (nativeAd.getStore() == null) {
                nativeAdView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                nativeAdView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
            }
        }

        // A rating such as 4.5 arrives as a Double and is narrowed to 4.5f for the RatingBar.
        if (nativeAdView.getStarRatingView() != null) {
            if (nativeAd.getStarRating() == null) {
                nativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) nativeAdView.getStarRatingView())
                        .setRating(nativeAd.getStarRating().floatValue());
                nativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (nativeAdView.getAdvertiserView() != null) {
            if (nativeAd.getAdvertiser() == null) {
                nativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                nativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }
        // Assign native ad object to the native view.
        nativeAdView.setNativeAd(nativeAd);
    }
}
