package com.velvemex.dailyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.IContentService;
import android.content.SyncRequest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.alive.AliveManager;
import app.push.worker.PushMessageWorker;
import app.event.Event;
import app.sync.SyncUtil;
import app.work.alive.CheckAliveWork;
import app.work.base.Work;
import app.work.factory.WorkFactory;
import app.work.handler.WorkEventHandler;

import com.velvirio.alive.sync.AuthenticatorService;
import com.velvirio.alive.sync.SyncService;
import com.velvirio.alive.work.core.DispatchFlagWorker;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KeepAliveTest extends AppTest {

    /**
     * Enqueues a flag as a wake-up does, and waits until WorkManager ran that DispatchFlagWorker
     * and the alive handler handled what it forwarded.
     */
    public void wakeUp(int flag) throws Exception {
        String tag = DispatchFlagWorker.class.getName();
        // Ids from before and after the enqueue isolate this call's work from work already
        // finished or still pending.
        Set<UUID> before = ids(tag);
        DispatchFlagWorker.enqueueAlive(context, flag);
        Set<UUID> mine = ids(tag);
        mine.removeAll(before);
        // isFinished covers succeeded, failed and cancelled.
        await(() -> workInfos(tag).stream()
                .filter(info -> mine.contains(info.getId())).allMatch(info -> info.getState().isFinished()));
        // What the worker forwarded is handled on this looper, so it is idled before any
        // assertion.
        shadowOf(AliveManager.getInstance().getConfig().getHandler().getLooper()).idle();
    }

    public Set<UUID> ids(String tag) {
        return workInfos(tag).stream().map(WorkInfo::getId).collect(Collectors.toSet());
    }

    public List<WorkInfo> workInfos(String tag) {
        try {
            return WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
        } catch (Exception e) {
            // Wrapped so it can be called inside lambdas that cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }

    public static List<String> handledFlags() {
        // Keeps the digits after alive_flag=. A line without it matches nothing and stays whole.
        return events("main_work_service_new_work").stream()
                .map(e -> e.replaceAll(".*alive_flag=(\\d+).*", "$1")).collect(Collectors.toList());
    }

    @Test
    public void wakeUpsEnqueueTheFlagAndRunTheMatchingWorks() throws Exception {
        Robolectric.buildService(SyncService.class).create().get().onBind(new Intent());
        Robolectric.buildService(AuthenticatorService.class).create().get().onBind(new Intent());
        List<String> started = events("main_work_service_start");
        // The comma keeps "4" from matching 4096 or 40.
        assertTrue(started.toString(), started.stream().anyMatch(e -> e.contains("alive_flag=4,")));
        assertTrue(started.toString(), started.stream().anyMatch(e -> e.contains("alive_flag=8,")));

        context.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // The flag passes through WorkManager first, so the alive handler's looper is idled on
        // each try.
        await(() -> {
            shadowOf(AliveManager.getInstance().getConfig().getHandler().getLooper()).idle();
            return handledFlags().contains("65536");
        });
        // CheckAliveWork keeps the periodic AliveWorker.
        await(() -> !workInfos("ALIVE_WORKER").isEmpty());
    }

    @Test
    public void syncAndBreakFlagsPassOncePerTenMinutesEachOthersAlways() throws Exception {
        wakeUp(4);
        wakeUp(8);
        wakeUp(8192);
        wakeUp(16384);
        wakeUp(1);
        wakeUp(1);
        // Moved back 600001 ms, 1 ms past ten minutes, so the next sync-window flag passes.
        DispatchFlagWorker.lastSyncTime = System.currentTimeMillis() - 600001;
        wakeUp(4096);
        List<String> handled = handledFlags();
        // AliveWorker, which the first pass starts, wakes the app up with its own flag.
        handled.removeIf("256"::equals);
        // 8 is dropped after 4, and 16384 after 8192, inside their windows. 1 passes both times.
        assertEquals(List.of("4", "8192", "1", "1", "4096"), handled);
    }

    @Test
    public void worksAreBuiltByGroupQueuedOnceAndRunByPriority() {
        assertEquals(List.of(PushMessageWorker.class), classes(new WorkFactory().createWorks(16)));
        assertEquals(List.of(CheckAliveWork.class), classes(new WorkFactory().createWorks(8192)));
        // Group 65536 builds both, CheckAliveWork first.
        assertEquals(List.of(CheckAliveWork.class, PushMessageWorker.class), classes(new WorkFactory().createWorks(65536)));

        WorkEventHandler handler = new WorkEventHandler(Looper.getMainLooper());
        // Message what 1 queues the built works. A second group whose works are already queued
        // adds none, so the size stays 2.
        handler.handleMessage(Message.obtain(handler, 1, 65536));
        handler.handleMessage(Message.obtain(handler, 1, 131072));
        assertEquals(2, handler.workQueue.size());
        // Taken by priority, not by build order.
        assertTrue(handler.workQueue.poll() instanceof PushMessageWorker);
        assertTrue(handler.workQueue.poll() instanceof CheckAliveWork);

        // A Work that fails leaves the running names, so it can be queued again.
        handler.workQueue.put(new CheckAliveWork() {
            @Override
            public Observable<Boolean> doWork() {
                return Observable.error(new IllegalStateException("failed"));
            }
        });
        // Message what 2 runs the head of the queue.
        handler.handleMessage(Message.obtain(handler, 2));
        assertTrue(handler.workIds.isEmpty());
    }

    @Test
    public void eventsRunHighestPriorityFirstAndPrintWithOrWithoutExtras() {
        PriorityQueue<Event> queue = new PriorityQueue<>();
        queue.add(new Event.Builder().setName("low").build());
        Event high = new Event("high");
        // Events come out of the queue highest priority first. The default priority is 0.
        Event.setPriority(high, 5);
        queue.add(high);
        assertEquals("high", queue.poll().getName());
        assertEquals(0, queue.poll().priority);
        assertEquals("EventName: high\npriority: 5\n", high.toString());
    }

    public static List<Class<?>> classes(List<Work> works) {
        return works.stream().map(Object::getClass).collect(Collectors.toList());
    }

    @Test
    public void infoProviderAnswersOneRowAndWakesTheApp() {
        ContentResolver resolver = context.getContentResolver();
        // The info query returns one row, logs its reqInfo parameter and starts the app with flag
        // 512.
        Cursor cursor = resolver.query(Uri.parse("content://com.velvemex.dailyintegration.modules.alive.sync.provider/info?reqInfo=ping"),
                null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("response:com.velvemex.dailyintegration_V1.1.2", cursor.getString(0));
        assertTrue(events("InfoContentProvider_query").get(0).contains("reqInfo=ping"));
        assertTrue(events("main_work_service_start").stream().anyMatch(e -> e.contains("alive_flag=512,")));
    }

    @Test
    public void syncAddsTheAccountAndSyncsEveryTenMinutes() throws Exception {
        // Robolectric has no sync manager: record the requests it would get.
        List<SyncRequest> requests = new ArrayList<>();
        set(null, ContentResolver.class, "sContentService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IContentService.class}, (proxy, method, args) -> requests.add((SyncRequest) args[0]) ? null : null));
        // sContentService was swapped above, so every call it gets is recorded as a SyncRequest
        // and answered with null.
        SyncUtil.schedulePeriodicSync();
        Account account = AccountManager.get(context).getAccountsByType("com.velvemex.dailyintegration")[0];
        assertEquals("Daily Integration", account.name);
        String authority = "com.velvemex.dailyintegration.modules.alive.sync.provider";
        assertTrue(ContentResolver.getSyncAutomatically(account, authority));
        set(null, ContentResolver.class, "sContentService", null);
        // The static was reset just above, before any assertion can fail, so the proxy never
        // outlives this test.
        assertTrue(requests.get(0).isPeriodic());
        // 600 seconds, which is ten minutes.
        assertEquals(600, requests.get(0).getSyncRunTime());
    }
}
