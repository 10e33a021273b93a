/*
 * Loads an app-open full-screen ad and shows it whenever the process returns to the foreground,
 * falling back to an interstitial when no app-open ad is ready. The constructor registers the
 * instance for per-activity callbacks and with the process lifecycle. The activity callbacks track
 * the current activity and the shared foreground counters in GameApplication, and the process
 * ON_START drives onStart. loadAd stores a loaded ad in appOpenAd. showAdIfAvailable consumes that
 * ad, clears the field and starts the next load once the ad has shown. An optional StateListener
 * hears dismiss, show-failure and shown events.
 */
package com.velvemex.autobots.ad.splash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.ads.interstitial.InterstitialManager;
import app.callback.StateListener;
import app.stats.EventTracker;
import app.stats.StatsReporter;
import app.storage.PrefsUtil;

import com.velvemex.autobots.application.GameApplication;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Null means no ad is ready. The field is set by the load callback and cleared as soon as an
     * ad is handed to show().
     */
    public AppOpenAd appOpenAd = null;

    public final Application application;

    public Activity currentActivity;

    /**
     * True between the ad's shown callback and its dismissed callback.
     */
    private boolean isShowingAd = false;

    public StateListener listener;

    public AppOpenManager(Application application) {
        this.application = application;
        // Because registration happens in the constructor, currentActivity only tracks activities
        // started after the manager exists.
        application.registerActivityLifecycleCallbacks(this);

        // 注册当前类到lifecycle中 以接受activity生命周期的事件
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // Each load replaces the previous callback. A failed load only logs, which leaves
        // appOpenAd null, so the next showAdIfAvailable call starts another load.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(final AppOpenAd ad) {
                        // Called when an app open ad has loaded.
                        AppOpenManager.this.appOpenAd = ad;
                        Log.d("AppOpenManager", "onAdLoaded,ad");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("AppOpenManager", "onAdLoaded,error:" + loadAdError.getMessage());
                    }
                };

        AdRequest request = buildAdRequest();
        // The load is asynchronous and its result arrives later in loadCallback, so appOpenAd is
        // still null when this method returns.
        AppOpenAd.load(
                application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);

        Log.d("AppOpenManager", "AppOpenAd.load");
    }

    public final AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Any loaded ad counts as available until it is shown.
        return appOpenAd != null;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each started activity raises the shared count and marks the app foreground, and
        // onActivityStopped lowers the count. With two activities started, foreground stays true
        // until both have stopped and the count is back to 0.
        currentActivity = activity;
        GameApplication.activityCount++;
        GameApplication.foreground = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        GameApplication.activityCount--;
        if (GameApplication.activityCount == 0) {
            GameApplication.foreground = false;
        }
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The reference is cleared only when the destroyed activity is the tracked one. Destroying
        // some other activity keeps the current reference.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        Log.d("AppOpenManager", "onStart.");

        // Returning from the ad's own AdActivity does not trigger another ad.
        if (currentActivity != null) {
            if (currentActivity instanceof AdActivity) {
                return;
            }
        }

        // Every foreground start that gets this far posts the hot-splash event before deciding
        // which ad, if any, is shown.
        EventTracker.getInstance().post(
                new EventTracker.Event
                        .EventBuilder()
                        .setEventName("ad_location_hot_splash")
                        .build());

        boolean showAdAdmobIfAvailable = showAdIfAvailable();

        Log.d("AppOpenManager", "showAdSplashAdmobIfAvailable =  " + showAdAdmobIfAvailable);

        if (showAdAdmobIfAvailable) {
            EventTracker.getInstance().post(
                    new EventTracker.Event
                            .EventBuilder()
                            .setEventName("ad_splash_admob_show")
                            .build());
        } else {
            EventTracker.getInstance().post(
                    new EventTracker.Event
                            .EventBuilder()
                            .setEventName("ad_splash_admob_failed_show")
                            .build());

            // When no app-open ad was shown, an interstitial is tried in the current activity.
            // Each outcome posts its own event.
            if (InterstitialManager.getInstance().showAd(currentActivity)) {
                Log.d("AppOpenManager", "showAdSplashInsertIfAvailable =  " + true);
                EventTracker.getInstance().post(
                        new EventTracker.Event
                                .EventBuilder()
                                .setEventName("ad_splash_insert_show")
                                .build());
            } else {
                Log.d("AppOpenManager", "showAdSplashInsertIfAvailable =  " + false);
                EventTracker.getInstance().post(
                        new EventTracker.Event
                                .EventBuilder()
                                .setEventName("ad_splash_insert_failed_show")
                                .build());
            }
        }

        Log.d("AppOpenManager", "onStart,activity = " + currentActivity.toString());
    }

    /**
     * Shows the ad if one is available.
     */
    public boolean showAdIfAvailable() {
        // Only show ad if an ad is available.
        if (isAdAvailable()) {

            Log.d("AppOpenManager", "Will show ad.");

            // These callbacks run after show(). On shown, the next load starts, the time is stored
            // under last_show_time, first-open stats are reported and the listener's onChange
            // fires. Dismiss notifies onLoad and show failure notifies onClose.
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            isShowingAd = false;
                            Log.d("AppOpenManager", "onAdDismissedFullScreenContent");
                            if (listener != null) {
                                listener.onLoad();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d("AppOpenManager", "onAdFailedToShowFullScreenContent");
                            if (listener != null) {
                                listener.onClose();
                            }
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                            loadAd();
                            Log.d("AppOpenManager", "onAdShowedFullScreenContent");
                            PrefsUtil.putLong("last_show_time", System.currentTimeMillis());
                            StatsReporter.reportFirstOpen();
                            StatsReporter.reportFirstGameOpen();
                            if (listener != null) {
                                listener.onChange();
                            }
                        }
                    };

            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // The ad is shown in whichever activity is current. The field is nulled right after,
            // so the same ad object is not shown again and isAdAvailable reports false until the
            // next load completes.
            appOpenAd.show(currentActivity);

            appOpenAd = null;

            return true;
        } else {
            Log.d("AppOpenManager", "Can not show ad.");
            // With no ad ready, a load starts so a later foreground start can show one. Returning
            // false makes onStart try the interstitial.
            loadAd();
            return false;
        }
    }
}
