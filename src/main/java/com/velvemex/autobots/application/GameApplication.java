/*
 * Application entry point that sets up shared services in onCreate and then branches on the
 * process. The main process initialises mobile ads, syncs the messaging token, and creates the
 * AppOpenManager and starts its first load. Other processes configure AliveManager from the
 * component registry. The static activityCount, foreground and appOpenManager fields are shared
 * state: AppOpenManager's activity callbacks write them and the static getters read them. The
 * class also supplies the WorkManager configuration, and its activity-created and
 * activity-destroyed callbacks enqueue DispatchFlagWorker work and refetch remote config.
 */
package com.velvemex.autobots.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.multidex.MultiDexApplication;

import androidx.work.Configuration;

import app.alive.AliveConfig;
import app.alive.AliveManager;
import app.config.RemoteConfigManager;
import app.context.AppHolder;
import app.debug.StethoInitializer;
import app.device.DeviceInfo;
import app.log.AppLogger;
import app.push.worker.PushMessageWorker;
import app.scheduler.Schedulers;
import app.startup.StartupInitializer;
import app.stats.EventTracker;
import app.storage.PrefsUtil;
import app.util.ProcessUtil;

import com.velvemex.autobots.ad.splash.AppOpenManager;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velvirio.alive.work.core.DispatchFlagWorker;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class GameApplication extends MultiDexApplication implements Configuration.Provider,
        AliveConfig.ComponentProvider, Application.ActivityLifecycleCallbacks {

    /**
     * Count of started but not yet stopped activities, updated by AppOpenManager's start and stop
     * callbacks and read together with foreground.
     */
    public static int activityCount;

    public static AppOpenManager appOpenManager;

    public static boolean foreground;

    @SuppressLint("HardwareIds")
    public static String getAndroidId() {

        return Settings.Secure
                .getString(AppHolder.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static AppOpenManager getAppOpenManager() {
        return appOpenManager;
    }

    public static boolean isForeground() {
        return foreground;
    }

    @Override
    public AliveConfig.ComponentRegistry getComponentRegistry() {
        AliveConfig.ComponentRegistry registry = new AliveConfig.ComponentRegistry();
        registry.setDebug(false);
        registry.setEnabled(true);
        // Each event the registry reports is forwarded to Firebase Analytics under the event's
        // name, with its extras Bundle as the parameters.
        registry.setEventListener(event ->
                FirebaseAnalytics.getInstance(AppHolder.getAppContext())
                        .logEvent(event.getName(), event.getExtras()));
        registry.setWorkerClass(PushMessageWorker.class);
        return registry;
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        AppLogger.logDebug("AAA", "getWorkManagerConfiguration.");
        Configuration.Builder builder = new Configuration.Builder();
        // Names the process that WorkManager treats as its default for scheduling work.
        builder.setDefaultProcessName("com.velvemex.dailyintegration");
        builder.setMinimumLoggingLevel(Log.INFO);
        return builder.build();
    }

    public final void syncFirebaseToken() {
        // The token request is fired inside an Observable on the minimum-priority pool. The
        // emitter completes right after the request starts rather than waiting for the task. So
        // the 10-second timeout covers only the start of the request, and the completion listener
        // can run after the stream has ended.
        Observable.create(emitter -> {

            String cacheToken = PrefsUtil.getString("token", "");

            FirebaseMessaging
                    .getInstance()
                    .getToken()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful() && task.getResult() != null) {
                            // 获取最新的token
                            String currentToken = task.getResult();

                            // Token没有变化时不更新
                            if (TextUtils.isEmpty(cacheToken) || !TextUtils.equals(currentToken, cacheToken)) {
                                EventTracker.getInstance().post(
                                        new EventTracker
                                                .Event
                                                .EventBuilder()
                                                .setEventName("onNewToken")
                                                .put("firebaseToken",
                                                        TextUtils.isEmpty(currentToken) ? "N/A" : currentToken)
                                                .put("androidId", DeviceInfo.getAndroidId())
                                                .build());
                                PrefsUtil.putString("token", currentToken);
                            }
                        }
                    });
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.minPriorityScheduler())
                .timeout(10, TimeUnit.SECONDS)
                .doOnError(throwable -> {
                })
                .onErrorReturn(throwable -> Boolean.FALSE)
                .subscribe();

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Creation and destruction both enqueue alive work for the activity and refetch remote
        // config. The flag value passed differs between the two callbacks.
        DispatchFlagWorker.enqueueAlive(activity, 8192);
        RemoteConfigManager.getInstance().fetchConfig();
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        DispatchFlagWorker.enqueueAlive(activity, 16384);
        RemoteConfigManager.getInstance().fetchConfig();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The application is stored first so that code reading AppHolder.getAppContext, such as
        // getAndroidId and the token sync, has a context.
        AppHolder.setApplication(this);
        StartupInitializer.init();

        // Ads, token sync and the app-open manager exist only in the main process. In any other
        // process appOpenManager stays null, so getAppOpenManager returns null there.
        if (ProcessUtil.isMainProcess(this)) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            syncFirebaseToken();
            // Creating the manager registers its lifecycle observers. The first load starts
            // immediately so an ad can be ready for the next foreground start.
            appOpenManager = new AppOpenManager(this);
            appOpenManager.loadAd();
        } else {
            AliveManager.getInstance().init(this);
            AliveManager aliveManager = AliveManager.getInstance();
            AliveConfig.ComponentRegistry registry = getComponentRegistry();
            registry.setDebug(false);
            aliveManager.setConfig(registry.build());
        }

        StethoInitializer.init(this);

        // Give each non-main process its own WebView data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // The main process's name equals the package name, so only secondary processes get a
            // suffix. setDataDirectorySuffix throws if a WebView was already created in this
            // process, and the catch only prints that failure.
            if (!getApplicationContext().getPackageName().equals(processName)) {
                try {
                    WebView.setDataDirectorySuffix(processName);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
