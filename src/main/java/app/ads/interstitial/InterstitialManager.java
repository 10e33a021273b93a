/*
 * Keeps at most one loaded interstitial ad in a process-wide singleton and shows it on request.
 * loadAd starts a load only when no ad is held, and its callback stores the result and attaches a
 * full-screen callback that reports stats whenever the ad is shown. showAd consumes the held ad
 * and at once starts loading the next, so showing and refilling alternate.
 */
package app.ads.interstitial;

import android.app.Activity;

import app.context.AppHolder;
import app.stats.StatsReporter;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Loads and shows an interstitial ad.
 */
public class InterstitialManager {
    public static volatile InterstitialManager instance;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one is created.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    public InterstitialAd interstitialAd;

    public boolean isLoading;

    public void loadAd() {
        // Returns early while an ad is held, so a loaded ad is never replaced by a new load.
        if (interstitialAd != null) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(
                AppHolder.getAppContext(),
                "YOUR_INTERSTITIAL_AD_UNIT_ID",
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoading = false;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        isLoading = false;
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Runs on every showing, so both reports fire each time an
                                // interstitial appears.
                                StatsReporter.reportFirstOpen();
                                StatsReporter.reportFirstGameOpen();
                            }

                        });

                    }
                });
    }

    public  boolean showAd(Activity activity) {
        if (interstitialAd != null && activity != null) {
            interstitialAd.show(activity);
            // The reference is dropped right after show so the same ad is not shown twice, and
            // clearing it lets the following loadAd pass its early-return check.
            interstitialAd = null;
            loadAd();
            return true;
        } else {
            // With no ad ready or no activity, a load is started and false tells the caller
            // nothing was shown.
            loadAd();
        }
        return false;
    }
}
