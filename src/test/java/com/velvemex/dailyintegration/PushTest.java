package com.velvemex.dailyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;

import app.prefs.SpUtil;
import app.push.PushNotifier;
import app.push.worker.PushMessageWorker;
import app.storage.PrefsUtil;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.velvemex.autobots.application.GameApplication;
import com.velvemex.autobots.module.main.MainActivity;
import com.velvemex.autobots.module.push.firebase.GameFirebaseMessagingService;
import com.velvemex.autobots.module.push.pull.Message;
import com.velvemex.autobots.module.push.show.pop.PopActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushTest extends AppTest {

    public static final String DEEPLINK = "dailyintegration://open?url=https%3A%2F%2Fpage.example%2Fpush";

    public Notification notification(int id) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    public static void pulledLongAgo() {
        // The pull time is kept in System.nanoTime units, so it is set from nanoTime as well.
        PrefsUtil.putLong("last_pull_time", System.nanoTime() - TimeUnit.HOURS.toNanos(2));
    }

    /**
     * show_type 0 gives a notification and 1 a popup, as the first test checks.
     */
    public static String message(String task, int showType) {
        return "{\"task\":\"" + task + "\",\"title\":\"Title " + task + "\",\"content\":\"Come back\",\"link\":\""
                + DEEPLINK + "\",\"packageName\":\"com.velvemex.dailyintegration\",\"show_type\":" + showType + "}";
    }

    @Test
    public void pullShowsANotificationAndAPopupWhosePlayOpensTheDeepLink() throws Exception {
        pulledLongAgo();
        server.enqueue(new MockResponse().setBody(
                "{\"code\":1000,\"data\":{\"messages\":[" + message("7", 0) + "," + message("9", 1) + "]}}"));
        assertTrue(new PushMessageWorker().build().blockingFirst());
        assertEquals("/s/game-push/list", server.takeRequest().getPath());
        // Task ids are joined with commas in the event.
        assertTrue(events("server_response").get(0).contains("JobId=7,9,"));

        // Pulled messages are shown under this one fixed id.
        Notification shown = notification(3022021);
        assertEquals("Title 7", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        // The click link gains source, JobId and package_name, in that order.
        assertEquals(DEEPLINK + "&source=push&JobId=7&package_name=com.velvemex.dailyintegration", click.getDataString());

        Intent popup = nextStarted();
        assertEquals(PopActivity.class.getName(), popup.getComponent().getClassName());
        PopActivity pop = launch(PopActivity.class, popup);
        assertEquals("Title 9", pop.binding.titleView.getText().toString());
        pop.binding.playButton.performClick();
        // The popup's play opens the deep link without the added parameters.
        assertEquals(DEEPLINK, nextStarted().getDataString());
    }

    @Test
    public void pullSkipsWhenOfflineInTheForegroundOrWithinThePullDuration() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the offline check.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        pulledLongAgo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(new PushMessageWorker().build().blockingFirst());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        GameApplication.foreground = true;
        assertFalse(new PushMessageWorker().build().blockingFirst());
        GameApplication.foreground = false;
        // 59 minutes is still within the pull duration. Two hours is not.
        PrefsUtil.putLong("last_pull_time", System.nanoTime() - TimeUnit.MINUTES.toNanos(59));
        assertFalse(new PushMessageWorker().build().blockingFirst());
        // None of the three checks reached the server.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void notificationsStayHiddenWhileTheSwitchIsOff() {
        // The value 1 turns the local notification switch off, which also blocks Firebase
        // messages.
        SpUtil.putInt("game_sharedPreferences_file", "notification_local_status", 1);
        Message message = JSON.parseObject(message("7", 0), Message.class);
        assertFalse(PushNotifier.show(message).blockingFirst());
        assertNull(notification(3022021));
        Robolectric.buildService(GameFirebaseMessagingService.class).create().get().onMessageReceived(firebaseMessage());
        assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    public static RemoteMessage firebaseMessage() {
        Bundle data = new Bundle();
        data.putString("url", "https://page.example/fcm");
        data.putString("gcm.notification.title", "Hello");
        data.putString("gcm.notification.body", "A new level");
        return new RemoteMessage(data);
    }

    @Test
    public void firebaseMessageOpensHomeAndANewTokenIsReported() throws Exception {
        GameFirebaseMessagingService service = Robolectric.buildService(GameFirebaseMessagingService.class).create().get();
        service.onMessageReceived(firebaseMessage());
        // Firebase notifications use the url's hashCode as their id.
        Notification shown = notification("https://page.example/fcm".hashCode());
        assertEquals("Hello", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent click = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), click.getComponent().getClassName());
        assertEquals("https://page.example/fcm", click.getStringExtra("url"));
        await(() -> events("main_work_service_start").stream().anyMatch(e -> e.contains("alive_flag=16,")));

        server.enqueue(new MockResponse().setBody("{}"));
        service.onNewToken("token-2");
        // The token is reported asynchronously, so the wait is bounded at 5 seconds.
        RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/s/game-push/report", report.getPath());
        assertEquals("token-2", report.getHeader("deviceToken"));
        assertTrue(events("onNewToken").stream().anyMatch(e -> e.contains("firebaseToken=token-2")));
    }

    @Test
    public void startSyncsTheTokenOnceWhileItStaysTheSame() throws Exception {
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The token is saved asynchronously.
        await(() -> token.equals(PrefsUtil.getString("token", "")));
        assertEquals(1, events("onNewToken").size());
        ((GameApplication) context).syncFirebaseToken();
        // Leaves time for a second report to be logged if one were sent.
        Thread.sleep(200);
        assertEquals(1, events("onNewToken").size());
    }
}
