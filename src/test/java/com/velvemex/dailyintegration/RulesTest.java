package com.velvemex.dailyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.core.util.Pools;

import app.activity.ActivityStack;
import app.ads.binding.NativeAdBinder;
import app.ads.interstitial.InterstitialManager;
import app.pool.FactoryPools;
import app.pool.StateVerifier;
import app.scheduler.Schedulers;
import app.stats.EventTracker;
import app.stats.StatsReporter;
import app.storage.PrefsUtil;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.velvemex.autobots.DataBinderMapperImpl;
import com.velvemex.autobots.application.GameApplication;
import com.velvemex.autobots.module.main.MainActivity;
import com.velvemex.autobots.module.push.config.PushConfig;
import com.velvemex.dailyintegration.R;
import com.velvemex.lib.util.ChannelUtil;

import io.reactivex.Observable;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Rule checks in the AppTest environment, whose Android ID is a1b2c3d4e5f60718; logged events are
 * read back by name through events().
 */
public class RulesTest extends AppTest {

    @Test
    public void longEventValuesAreSplitInNinetyCharacterKeysBesideTheDeviceId() {
        // 200 characters split as 90 + 90 + 20: the first chunk keeps the key JobId, and the next
        // two get JobId1 and JobId2.
        String value = "x".repeat(90) + "y".repeat(90) + "z".repeat(20);
        EventTracker.getInstance().post(new EventTracker.Event.EventBuilder()
                .setEventName("long").put("JobId", value).put("exact", "e".repeat(180)).build());
        String logged = events("long").get(0);
        // The comma after the first chunk shows it stops at exactly 90 characters; dpid is logged
        // beside the split keys.
        assertTrue(logged, logged.contains("JobId=" + "x".repeat(90) + ",") && logged.contains("JobId1=" + "y".repeat(90))
                && logged.contains("JobId2=" + "z".repeat(20)) && logged.contains("dpid=a1b2c3d4e5f60718"));
        // 180 characters is exactly two chunks, so exact and exact1 appear and no empty exact2 is
        // added.
        assertTrue(logged, logged.contains("exact1=") && !logged.contains("exact2="));
    }

    @Test
    public void firstOpensAreReportedOncePerVersionCode() {
        StatsReporter.reportFirstOpen();
        StatsReporter.reportFirstOpen();
        StatsReporter.reportFirstGameOpen();
        assertEquals(1, events("first_app_open").size());
        assertEquals(1, events("first_game_open").size());
        // 1001002 is this build's version code, stored once the first open is reported.
        assertEquals(1001002, PrefsUtil.getInt("report_first_open_cur_vercode", 0));
        // Storing an older code makes the next call count as a first open again.
        PrefsUtil.putInt("report_first_open_cur_vercode", 1001001);
        StatsReporter.reportFirstOpen();
        assertEquals(2, events("first_app_open").size());
    }

    @Test
    public void remoteConfigAnswersDefaultsAndNullWhenAValueDoesNotParse() {
        app.config2.RemoteConfigManager config = app.config2.RemoteConfigManager.getInstance();
        Pair<Boolean, PushConfig> push = config.getValue("push", PushConfig.class);
        assertFalse(push.first);
        // 3600000 ms is one hour, the default pull duration.
        assertEquals(3600000L, push.second.pullDuration);
        // Idling the main looper lets the pending fetch finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(config.getValue("push", PushConfig.class).first);

        // Reading the push value as an Integer does not parse, so the result is false with null
        // rather than a default.
        Pair<Boolean, Integer> broken = config.getValue("push", Integer.class);
        assertFalse(broken.first);
        assertNull(broken.second);
    }

    @Test
    public void homeBindsTheNativeAdAndAnInterstitialShowsWhenNoAppOpenAdIs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup();
        idle();
        NativeAdView adView = controller.get().findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertSame(adView.findViewById(R.id.ad_headline), adView.getHeadlineView());
        // The loaded ad has no icon, so its view is hidden but keeps its space.
        assertEquals(View.INVISIBLE, adView.getIconView().getVisibility());

        controller.pause().stop();
        // Runs a second of main-looper work while the app is in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Clearing the app-open ad makes the return fall back to the interstitial.
        GameApplication.getAppOpenManager().appOpenAd = null;
        InterstitialAd loaded = InterstitialManager.getInstance().interstitialAd;
        controller.start().resume();
        idle();
        assertEquals(1, events("ad_splash_admob_failed_show").size());
        // The shown interstitial is replaced by a newly loaded one.
        assertNotSame(loaded, InterstitialManager.getInstance().interstitialAd);
    }

    @Test
    public void theAppOpenAdShowsEachTimeTheAppReturnsToTheForeground() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class)).setup();
        idle();
        for (int i = 0; i < 2; i++) {
            controller.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.restart().resume();
            idle();
        }
        // One show at launch plus one for each of the two returns gives 3.
        assertEquals(3, events("ad_splash_admob_show").size());
        assertEquals(0, events("ad_splash_admob_failed_show").size());
    }

    @Test
    public void nativeAdFillsRegisteredViewsAndHidesMissingParts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NativeAdView adView = new NativeAdView(activity);
        TextView headline = new TextView(activity);
        ImageView icon = new ImageView(activity);
        TextView store = new TextView(activity);
        adView.setHeadlineView(headline);
        adView.setIconView(icon);
        adView.setStoreView(store);
        Drawable drawable = new ColorDrawable(0xff00ff00);
        NativeAdBinder.populate(new NativeAd() {
            @Override
            public String getHeadline() {
                return "Play now";
            }

            @Override
            public Image getIcon() {
                return new Image() {
                    @Override
                    public Drawable getDrawable() {
                        return drawable;
                    }
                };
            }
        }, adView);
        assertEquals("Play now", headline.getText().toString());
        assertSame(drawable, icon.getDrawable());
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The store, not overridden above, leaves its view INVISIBLE, keeping its space.
        assertEquals(View.INVISIBLE, store.getVisibility());
    }

    /**
     * The smallest Poolable; the test reads its verifier to see the released mark.
     */
    public static class Pooled implements FactoryPools.Poolable {
        public final StateVerifier verifier = StateVerifier.create();

        @Override
        public StateVerifier getStateVerifier() {
            return verifier;
        }
    }

    @Test
    public void poolsCreateResetAndMarkReleasedInstances() {
        // A released list is cleared, and the same instance is handed out again.
        Pools.Pool<List<String>> lists = FactoryPools.createSizedListPool(2);
        List<String> list = lists.acquire();
        list.add("a");
        lists.release(list);
        assertSame(list, lists.acquire());
        assertTrue(list.isEmpty());

        Pools.Pool<Pooled> pool = FactoryPools.createPool(1, Pooled::new);
        Pooled pooled = pool.acquire();
        pool.release(pooled);
        try {
            // Use after release throws IllegalStateException.
            pooled.verifier.throwIfReleased();
            fail();
        } catch (IllegalStateException expected) {
            // Acquiring again clears the released mark, so the next check passes.
            assertSame(pooled, pool.acquire());
            pooled.verifier.throwIfReleased();
        }
    }

    @Test
    public void libraryCallsTheCodeOffers() {
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        ActivityStack stack = ActivityStack.getInstance();
        stack.push(first);
        stack.push(first);
        stack.push(second);
        // One remove drops first, although it was pushed twice.
        stack.remove(first);
        assertEquals(List.of(second), stack.activities);
        // finishAll finishes each held activity and empties the stack.
        stack.finishAll();
        assertTrue(second.isFinishing() && stack.activities.isEmpty());

        // Work on the norm-priority scheduler runs on threads whose names carry this prefix.
        assertTrue(Observable.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(Schedulers.normPriorityScheduler()).blockingFirst().startsWith("SRxNormPriorityThreadScheduler"));

        String uuid = app.device.DeviceInfo.getUuid();
        // With the in-memory cache cleared, the same UUID is read back, so it is kept beyond
        // memory.
        app.device.DeviceInfo.uuidCache = null;
        assertEquals(uuid, app.device.DeviceInfo.getUuid());
        String gaid = app.device.DeviceInfo.getGaid();
        // The GAID is stored under the key gadid.
        assertEquals(gaid, PrefsUtil.getString("gadid", ""));
        assertFalse(uuid.equals(gaid));
        assertEquals("a1b2c3d4e5f60718", app.device.DeviceInfo.getAndroidId());

        // The app's mapper lists the base-adapters mapper as its first dependency.
        assertTrue(new DataBinderMapperImpl().collectDependencies().get(0)
                instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
    }

    @Test
    public void channelIsReadFromTheApkSigningBlock() throws Exception {
        byte[] channel = "store-a".getBytes();
        // The block size counts everything after its own 8-byte field: 12 for the pair's length
        // and ID, the 7-byte value, then 24 for the repeated size and the 16-byte magic, giving
        // 43.
        long size = 12 + channel.length + 24;
        // 8 + 43 + 22 = 73 bytes; 22 is an end record with no comment.
        ByteBuffer apk = ByteBuffer.allocate(8 + (int) size + 22).order(ByteOrder.LITTLE_ENDIAN);
        // The pair length counts the 4-byte ID and the value, giving 11.
        apk.putLong(size).putLong(4 + channel.length).putInt(ChannelUtil.CHANNEL_BLOCK_ID).put(channel);
        // The size is written again ahead of the magic, as the signing block format requires.
        apk.putLong(size).put("APK Sig Block 42".getBytes());
        // End of central directory: an empty central directory right after the signing block.
        apk.putInt(0x06054b50).putLong(0).putInt(0).putInt(apk.position() - 16).putShort((short) 0);
        File file = File.createTempFile("app", ".apk");
        Files.write(file.toPath(), apk.array());
        assertEquals("store-a", ChannelUtil.readChannel(file));
        // Robolectric's APK has no signing block.
        assertEquals("", ChannelUtil.getChannel());
    }
}
