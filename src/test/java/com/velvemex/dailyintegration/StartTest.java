package com.velvemex.dailyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velvemex.autobots.application.GameApplication;
import com.velvemex.autobots.module.main.MainActivity;
import com.velvemex.autobots.module.main.SplashActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {

    /**
     * The launcher intent from the manifest, so the test starts where the launcher would.
     */
    public Intent launcher() {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @Test
    public void launcherShowsTheAppOpenAdAsTheAppComesToTheForegroundThenOpensHome() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        idle();
        SplashActivity splash = controller.get();
        // The app-open ad shows once as the app comes to the foreground.
        assertEquals(1, events("ad_splash_admob_show").size());
        // The application's own activity callbacks wake the keep-alive framework.
        assertEquals(1, events("main_work_service_start").stream().filter(e -> e.contains("alive_flag=8192,")).count());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The five-second timer ends with the splash and opens home no second time.
        controller.destroy();
        GameApplication.getAppOpenManager().appOpenAd = null;
        // Real time, because this test keeps the real computation scheduler; 5.5 s is past the
        // five-second timer.
        Thread.sleep(5500);
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void withoutAnAdTheSplashAnimatesAndOpensHomeAfterFiveSeconds() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Virtual time for the computation scheduler, set before launch so the splash timer uses
        // it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        GameApplication.getAppOpenManager().appOpenAd = null;
        SplashActivity splash = launch(SplashActivity.class, launcher());
        assertEquals(1, events("ad_splash_admob_failed_show").size());
        clock.advanceTimeBy(4900, TimeUnit.MILLISECONDS);
        idle();
        // At 4.9 s the progress reads 90 and home is not opened yet; the last 0.1 s completes the
        // five seconds.
        assertEquals(90, splash.binding.progressBar.getProgress());
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());
        clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        await(() -> splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
