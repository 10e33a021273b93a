/*
 * Receives Firebase pushes and turns each data message that also carries a notification part and a
 * url into a custom notification that opens MainActivity with that url. Display is skipped when
 * notification_local_status, set from SettingActivity, holds anything but 0. The notification is
 * posted at once under the id link.hashCode(), and Glide then loads img_url into its image slot
 * through a NotificationTarget bound to the same id. New tokens are reported to the server and
 * logged as an onNewToken event.
 */
package com.velvemex.autobots.module.push.firebase;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.NotificationTarget;
import com.google.firebase.messaging.RemoteMessage;

import app.device.DeviceInfo;
import app.push.PushNotifier;
import app.stats.EventTracker;
import app.notification.ChannelHelper;
import app.prefs.SpUtil;

import com.velvemex.autobots.module.main.MainActivity;
import com.velvemex.dailyintegration.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.velvirio.alive.work.core.DispatchFlagWorker;

import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GameFirebaseMessagingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {

    // A missing value reads as 0, so notifications are shown unless the user turned them off.
    int notificationCancel =
        SpUtil.getInt("game_sharedPreferences_file", "notification_local_status", 0);

    if (remoteMessage.getData().size() > 0 && notificationCancel == 0) {
      // 负载消息
      Map<String, String> data = remoteMessage.getData();
      String link = data.get("url");

      RemoteMessage.Notification notification = remoteMessage.getNotification();

      // Both the notification part and a non-empty url are needed; otherwise nothing is shown.
      if (notification != null && !TextUtils.isEmpty(link)) {

        Intent linkIntent = new Intent(this, MainActivity.class);
        linkIntent.putExtra("url", link);

        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_static_custom_view);
        views.setTextViewText(R.id.notification_static_title, notification.getTitle());
        views.setTextViewText(R.id.notification_static_content, notification.getBody());

        NotificationCompat.Builder builder =
            new NotificationCompat.Builder(getApplicationContext(), ChannelHelper.getChannelId(getApplicationContext()));
        builder.setContentTitle(notification.getTitle());
        builder.setContentText(notification.getBody());
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setCustomContentView(views);
        builder.setAutoCancel(true);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        builder.setSound(soundUri);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);
        builder.setGroupSummary(false);
        // The Intent's hashCode serves as the request code, and FLAG_ONE_SHOT lets the
        // PendingIntent be sent only once.
        PendingIntent pendingIntent=PendingIntent.getActivity(getApplicationContext(),
            linkIntent.hashCode(),
            linkIntent,
            PendingIntent.FLAG_ONE_SHOT);
        builder.setContentIntent(pendingIntent);
        builder.setOnlyAlertOnce(true);

        Notification builtNotification = builder.build();

        String urlImage = data.get("img_url");
        RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(getApplicationContext())
                .asBitmap();
        bitmapRequestBuilder.load(urlImage);

        // The target holds this first build and the views, so when the bitmap arrives it sets it
        // into notification_static_image and re-posts under link.hashCode(), replacing the
        // notification posted below.
        NotificationTarget target = new NotificationTarget(
                getApplicationContext(),
                R.id.notification_static_image,
                views,
                builtNotification,
                link.hashCode());
        bitmapRequestBuilder.into(target);
        NotificationManagerCompat.from(getApplicationContext()).notify(link.hashCode(), builder.build());
      }
    }

    // Runs for every received message, whether or not a notification was shown.
    DispatchFlagWorker.enqueueAlive(this, 16);
  }


  @Override
  public void onNewToken(String token) {
    super.onNewToken(token);
    // The report runs on the io scheduler and its result is not observed here.
    PushNotifier.reportDeviceToken(token)
        .subscribeOn(Schedulers.io()).subscribe();

    EventTracker tracker = EventTracker.getInstance();
    EventTracker.Event.EventBuilder builder = new EventTracker.Event.EventBuilder();
    builder.setEventName("onNewToken");
    // An empty token is recorded as N/A.
    builder.put("firebaseToken", TextUtils.isEmpty(token) ? "N/A" : token);
    builder.put("androidId", DeviceInfo.getAndroidId());
    tracker.post(builder.build());
  }
}
