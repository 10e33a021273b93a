/*
 * Splash screen that animates a progress bar while GameUtils.preload runs. After preload emits and
 * a further 5 seconds pass, the app-open ad manager shows an ad if it can; otherwise MainActivity
 * opens. As the manager's StateListener, the splash also moves on when the ad reports onLoad or
 * onClose. startMainActivity finishes the splash, so it does not stay on the back stack.
 */
package com.velvemex.autobots.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvemex.autobots.ad.splash.AppOpenManager;
import com.velvemex.autobots.application.GameApplication;
import app.callback.StateListener;
import app.ui.binding.ActivitySplashBinding;
import com.velvemex.lib.util.GameUtils;
import app.scheduler.Schedulers;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends AppCompatActivity implements StateListener {
    public ActivitySplashBinding binding;
    public AppOpenManager appOpenManager;
    /**
     * Holds the preload subscription so that onDestroy can dispose it, which stops a pending
     * delayed callback from opening MainActivity after the splash is gone.
     */
    public Disposable timeoutTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AppOpenManager", "splash.onCreate");

        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        startTimeoutTimer();
        startProgressAnimation();
        appOpenManager = GameApplication.getAppOpenManager();
        if(appOpenManager != null)
        {
            appOpenManager.setListener(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeoutTimer.dispose();
        if(appOpenManager != null)
        {
             appOpenManager.setListener(null);
        }
    }
    public final void startTimeoutTimer() {
        // delay shifts only emitted items, so an error from preload reaches the error consumer
        // without the 5 second wait.
        timeoutTimer = GameUtils.preload()
                .delay(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.normPriorityScheduler())
                .observeOn(Schedulers.mainThreadScheduler())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        AppOpenManager openManager = GameApplication.getAppOpenManager();
                        // A false result means no ad will show, so MainActivity opens now. On
                        // true, the listener's onClose or onLoad opens it instead.
                        if ((openManager == null) || !openManager.showAdIfAvailable()) {
                            startMainActivity();  // 5秒后没有展示开屏广告时进主页面
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        startMainActivity();  // 出错时直接进主页面
                    }
                });
    }


    @Override
    public void onChange() {

    }

    public final void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    public final void startProgressAnimation() {
        // Emits 1 to 11 with no initial delay, one every 550 ms, so progress goes 10, 20 … 110
        // over about 5.5 seconds. ProgressBar clamps values above its max, and onComplete then
        // hides the bar.
        Observable.intervalRange(1L, 11L, 0L, 550L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.normPriorityScheduler())
                .observeOn(Schedulers.mainThreadScheduler())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long value) {
                        binding.progressBar.setProgress((int) (value * 10));
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        binding.progressBar.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * The ad manager's load and close callbacks both end the splash the same way the timer does.
     */
    @Override
    public void onLoad() {
        startMainActivity();
    }

    @Override
    public void onClose() {
        startMainActivity();
    }
}
