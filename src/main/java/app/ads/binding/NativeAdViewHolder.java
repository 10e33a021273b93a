/*
 * Collects a root view and the resource ids of a native ad's asset views, which
 * NativeAdBinder.bindViews uses to find and register them. Ids are set on the nested Builder
 * through chained setters. build then copies them into the holder's public fields through the
 * Builder's static getters, and any id never set stays 0.
 */
package app.ads.binding;

import android.view.View;

/**
 * Holds a root view and the ids of the native ad views inside it.
 */
public class NativeAdViewHolder {
    /**
     * Root view that bindViews searches for the view with adViewId.
     */
    public View view;
    public int adViewId;
    public int mediaViewId;
    public int headlineId;
    public int bodyId;
    public int callToActionId;
    public int iconId;
    public int storeId;
    public int advertiserId;

    /**
     * Copies each id at construction, so later changes to the builder do not reach a holder
     * already built.
     */
    public NativeAdViewHolder(Builder builder) {
        this.view = Builder.getView(builder);
        this.adViewId = Builder.getAdViewId(builder);
        this.mediaViewId = Builder.getMediaViewId(builder);
        this.headlineId = Builder.getHeadlineId(builder);
        this.bodyId = Builder.getBodyId(builder);
        this.callToActionId = Builder.getCallToActionId(builder);
        this.iconId = Builder.getIconId(builder);
        Builder.getSpareId1(builder);
        Builder.getSpareId2(builder);
        this.storeId = Builder.getStoreId(builder);
        this.advertiserId = Builder.getAdvertiserId(builder);
        Builder.getPriceId(builder);
    }

    /**
     * Starts with only the root view; every id defaults to 0 until its setter runs, and setters
     * may be called in any order or repeated, with the last value kept.
     */
    public static final class Builder {
        public View view;
        public int adViewId;
        public int advertiserId;
        public int priceId;
        public int mediaViewId;
        public int headlineId;
        public int bodyId;
        public int callToActionId;
        public int iconId;
        public int spareId1;
        public int spareId2;
        public int storeId;

        /**
         * The root view is fixed here, and no setter replaces it.
         */
        public Builder(View view) {
            this.view = view;
        }

        /**
         * The getters are static and take the builder as an argument, so the holder's constructor
         * reads them as Builder.getX(builder) rather than through an instance.
         */
        public static View getView(Builder builder) {
            return builder.view;
        }

        public static int getAdViewId(Builder builder) {
            return builder.adViewId;
        }

        public static int getAdvertiserId(Builder builder) {
            return builder.advertiserId;
        }

        public static int getPriceId(Builder builder) {
            return builder.priceId;
        }

        public static int getMediaViewId(Builder builder) {
            return builder.mediaViewId;
        }

        public static int getHeadlineId(Builder builder) {
            return builder.headlineId;
        }

        public static int getBodyId(Builder builder) {
            return builder.bodyId;
        }

        public static int getCallToActionId(Builder builder) {
            return builder.callToActionId;
        }

        public static int getIconId(Builder builder) {
            return builder.iconId;
        }

        public static int getSpareId1(Builder builder) {
            return builder.spareId1;
        }

        public static int getSpareId2(Builder builder) {
            return builder.spareId2;
        }

        public static int getStoreId(Builder builder) {
            return builder.storeId;
        }

        /**
         * Each setter stores its id and returns this builder, so calls chain, e.g. new
         * Builder(root).setAdViewId(a).setHeadlineId(b).build().
         */
        public final Builder setAdViewId(int adViewId) {
            this.adViewId = adViewId;
            return this;
        }

        public final Builder setMediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public final Builder setHeadlineId(int headlineId) {
            this.headlineId = headlineId;
            return this;
        }

        public final Builder setBodyId(int bodyId) {
            this.bodyId = bodyId;
            return this;
        }

        public final Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public final Builder setIconId(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public final Builder setStoreId(int storeId) {
            this.storeId = storeId;
            return this;
        }

        public final Builder setAdvertiserId(int advertiserId) {
            this.advertiserId = advertiserId;
            return this;
        }

        /**
         * Each call creates a fresh holder from the builder's current values, so one builder can
         * produce several holders.
         */
        public final NativeAdViewHolder build() {
            return new NativeAdViewHolder(this);
        }
    }
}
