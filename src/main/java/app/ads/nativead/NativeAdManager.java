/*
 * Loads native ads into a single registered NativeAdView held by a process-wide singleton. Callers
 * use bindAdView to register the view and its slots, loadAd once to build the AdLoader with its
 * listeners, and requestAd to fetch an ad. requestAd does nothing before loadAd has run. An
 * arriving ad is drawn into the view only if that view still exists, and the ad shown before it is
 * then destroyed.
 */
package app.ads.nativead;

import android.os.Bundle;
import android.view.View;

import app.ads.binding.NativeAdBinder;
import app.ads.binding.NativeAdViewHolder;
import app.context.AppHolder;
import app.stats.StatsReporter;

import com.velvemex.dailyintegration.R;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.ads.mediation.facebook.FacebookExtras;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;

/**
 * Loads a native ad and shows it in the registered ad view.
 */
public class NativeAdManager {
    public static volatile NativeAdManager instance;

    public static NativeAdManager getInstance() {
        if (instance == null) {
            synchronized (NativeAdManager.class) {
                if (instance == null) {
                    instance = new NativeAdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Held weakly so the singleton does not keep the view, and through it its screen, alive after
     * it is discarded.
     */
    public WeakReference<NativeAdView> adViewRef;

    /**
     * The ad view is both the root given to the builder and the place bindViews searches for
     * R.id.ad_view; findViewById also matches the view it is called on, so the ad view itself or a
     * child must carry that id.
     */
    public void bindAdView(NativeAdView adView) {
        adViewRef = new WeakReference<>(adView);
        NativeAdViewHolder.Builder builder = new NativeAdViewHolder.Builder(adView);
        builder.setAdViewId(R.id.ad_view);
        builder.setMediaViewId(R.id.ad_media);
        builder.setHeadlineId(R.id.ad_headline);
        builder.setBodyId(R.id.ad_body);
        builder.setCallToActionId(R.id.ad_call_to_action);
        builder.setIconId(R.id.ad_icon);
        builder.setStoreId(R.id.ad_store);
        builder.setAdvertiserId(R.id.ad_advertiser);
        NativeAdBinder.bindViews(builder.build());
    }

    public AdLoader adLoader;
    public NativeAd shownAd;

    public void loadAd() {
        // The loader is built once; later calls keep the existing loader and its listeners.
        if (adLoader != null) {
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(AppHolder.getApplication(), "YOUR_NATIVE_AD_UNIT_ID");

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            /**
             * Called when native ad is loaded.
             */
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // An ad that arrives after the view was collected is neither shown nor kept as
                // shownAd.
                if (adViewRef != null && adViewRef.get() != null) {
                    // Made visible before populating, so a view left hidden by its layout appears
                    // once an ad is ready.
                    adViewRef.get().setVisibility(View.VISIBLE);
                    NativeAdBinder.populate(nativeAd, adViewRef.get());
                    // The ad it replaces is no longer shown, so its resources are released.
                    if (shownAd != null) {
                        shownAd.destroy();
                    }
                    shownAd = nativeAd;
                }
            }

        });

        builder.withAdListener(new AdListener() {
                      @Override
                      public void onAdClosed() {
                          super.onAdClosed();
                      }

                      @Override
                      public void onAdFailedToLoad(LoadAdError loadAdError) {
                          super.onAdFailedToLoad(loadAdError);

                      }

                      @Override
                      public void onAdImpression() {
                          super.onAdImpression();
                          // Impressions, not loads, drive the stats reports, so both events fire
                          // each time an ad is recorded as seen.
                          StatsReporter.reportFirstOpen();
                          StatsReporter.reportFirstGameOpen();
                      }


                      @Override
                      public void onAdLoaded() {
                          super.onAdLoaded();

                      }

                      @Override
                      public void onAdOpened() {
                          super.onAdOpened();

                      }

                      @Override
                      public void onAdClicked() {
                          super.onAdClicked();
                      }
                  }

        );

        adLoader = builder.build();
    }

    public void requestAd() {
        if (adLoader != null) {
            // Mediation extras are built per request; setNativeBanner(false) asks the Facebook
            // adapter for a full native ad rather than a native banner, and the bundle is keyed to
            // FacebookAdapter so only that adapter reads it.
            FacebookExtras extrasBuilder = new FacebookExtras();
            extrasBuilder.setNativeBanner(false);
            Bundle extras = extrasBuilder.build();

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(FacebookAdapter.class, extras);
            AdRequest adRequest = builder.build();

            // Each call starts a new request on the same loader, and its result reaches the
            // onNativeAdLoaded listener above.
            adLoader.loadAd(adRequest);
        }
    }
}
