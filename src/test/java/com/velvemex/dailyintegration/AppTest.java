package com.velvemex.dailyintegration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import app.activity.ActivityStack;
import app.ads.interstitial.InterstitialManager;
import app.ads.nativead.NativeAdManager;
import app.device.DeviceInfo;
import app.http.RetrofitClient;
import app.network.ApiConfig;
import app.network.api.LinkConfig;
import app.stats.EventTracker;

import com.velvemex.autobots.application.GameApplication;
import com.velvemex.lib.util.ChannelUtil;
import com.velvirio.alive.work.core.DispatchFlagWorker;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the app as Android would: the manifest's GameApplication, then its content providers, on a
 * device with an Android id. Statics that the app keeps for the process start afresh per test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    public Context context;
    /**
     * Every request of the app goes here, through RetrofitClient's redirect setting.
     */
    public MockWebServer server = new MockWebServer();

    @Before
    public void boot() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Cleared before the providers start, so the first getInstance in this test builds a new
        // instance instead of reusing one from an earlier test.
        EventTracker.instance = null;
        app.config.RemoteConfigManager.instance = null;
        app.config2.RemoteConfigManager.instance = null;
        InterstitialManager.instance = null;
        NativeAdManager.instance = null;
        ActivityStack.instance = null;
        ApiConfig.instance = null;
        DispatchFlagWorker.lastSyncTime = 0;
        DispatchFlagWorker.lastBreakTime = 0;
        GameApplication.activityCount = 0;
        GameApplication.foreground = false;
        LinkConfig.policyLink = "";
        LinkConfig.agreementLink = "";
        DeviceInfo.androidIdCache = null;
        DeviceInfo.gadidCache = null;
        DeviceInfo.uuidCache = null;
        ChannelUtil.channel = null;
        // Set before installProviders so anything that reads it during start-up sees this value.
        // NetworkTest expects it back as the dpid header.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        installProviders(context);
        ((QueueDispatcher) server.getDispatcher()).setFailFast(true);
        // Port 0 takes any free port on loopback only.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Set after start, because the port is known only once the server is bound.
        System.setProperty(RetrofitClient.REDIRECT_PROPERTY, "http://127.0.0.1:" + server.getPort());
    }

    /**
     * Robolectric keeps process-wide singletons from test to test: end this process's foreground
     * and start-up state, as a new process would have them.
     */
    @After
    public void endProcess() throws Exception {
        // appOpenManager is removed first so the ON_STOP sent below never reaches it.
        ProcessLifecycleOwner owner = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        owner.getLifecycle().removeObserver(GameApplication.appOpenManager);
        set(owner, "startedCounter", 0);
        set(owner, "resumedCounter", 0);
        set(owner, "pauseSent", true);
        set(owner, "stopSent", true);
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        set(null, AppInitializer.class, "sInstance", null);
        // Cancels this test's work and waits for the cancel to finish, so none of it runs into the
        // next test.
        if (WorkManagerImpl.isInitialized()) {
            WorkManagerImpl.getInstance(context).cancelAllWork().getResult().get();
        }
        set(null, WorkManagerImpl.class, "sDefaultInstance", null);
        // Drops any Rx hooks the app installed.
        RxJavaPlugins.reset();
        server.shutdown();
    }

    /**
     * Looks only at the runtime class's own fields, so a field inherited from a superclass throws
     * NoSuchFieldException.
     */
    public static void set(Object target, String name, Object value) throws Exception {
        set(target, target.getClass(), name, value);
    }

    /**
     * Pass a null target for static fields.
     */
    public static void set(Object target, Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /**
     * What Android does at a process start and Robolectric leaves out: create the manifest's
     * providers, highest initOrder first, each handed the Application as Android does.
     */
    public static void installProviders(Context context) throws Exception {
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Negated for descending order. Arrays.sort on objects is stable, so equal initOrder
        // values keep the manifest's order.
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo info) -> -info.initOrder));
        for (ProviderInfo info : providers) {
            // Each provider needs a public no-argument constructor.
            ContentProvider provider = (ContentProvider) Class.forName(info.name).newInstance();
            // attachInfo also calls the provider's onCreate.
            provider.attachInfo(context, info);
            // Lets resolver queries on this authority reach the instance, as KeepAliveTest's info
            // query does.
            ShadowContentResolver.registerProviderInternal(info.authority, provider);
        }
    }

    public static void idle() {
        // The main looper runs first, so events posted from it to the tracker's thread are handled
        // in the next step.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(EventTracker.getInstance().handlerThread.getLooper()).idle();
    }

    /**
     * Analytics events logged so far (the Firebase stand-in writes them to Logcat), as one line
     * each.
     */
    public static List<String> events(String name) {
        idle();
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The trailing comma keeps "play_click" from also matching longer names such as
            // "play_click_x".
            if (item.msg.startsWith("Logging event: name=" + name + ",")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries for at most 400 × 25 ms, about 10 seconds. Idling the main looper lets work posted
        // back from background threads run.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the last sleep.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the activity visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The next activity intent the app started, from any of its contexts.
     */
    public static Intent nextStarted() {
        // Each call removes the intent it returns, and returns null once none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
