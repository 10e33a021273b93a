/*
 * Turns a push Message into either a popup activity or a system notification, and reports the
 * device token, each as an Observable<Boolean> that emits true on success and false on a skip or
 * error. show picks the path by showType; the notification path logs an event, builds a custom
 * RemoteViews notification that opens the message deeplink, posts it under a fixed id and lets
 * Glide fill in two images later. Apart from the preference check in showNotification, nothing
 * runs until the returned Observable is subscribed.
 */
package app.push;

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

import app.context.AppHolder;
import app.device.DeviceInfo;
import app.network.ApiConfig;
import app.notification.ChannelHelper;
import app.prefs.SpUtil;
import app.push.api.PushApi;
import app.stats.EventTracker;

import com.velvemex.autobots.module.push.pull.Message;
import com.velvemex.autobots.module.push.show.pop.PopActivity;
import com.velvemex.dailyintegration.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.NotificationTarget;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class PushNotifier {

    /**
     * A null token is treated as empty; an empty token emits false without any request, any server
     * response maps to true, and onErrorReturn turns request failures into false instead of an
     * error.
     */
    public static Observable<Boolean> reportDeviceToken(String deviceToken) {
        return Observable.just(deviceToken == null ? "" : deviceToken)
                .concatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String token) throws Exception {
                        if (TextUtils.isEmpty(token)) {
                            return Observable.just(Boolean.FALSE);
                        }

                        return ApiConfig.getInstance()
                                .create(PushApi.class)
                                .reportToken(token)
                                .concatMap(new Function<Object, ObservableSource<Boolean>>() {
                                    @Override
                                    public ObservableSource<Boolean> apply(Object response) throws Exception {
                                        return Observable.just(Boolean.TRUE);
                                    }
                                });
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return Boolean.FALSE;
                    }
                });
    }

    public static Observable<Boolean> show(final Message message) {
        // showType 1 opens the popup activity; every other value, including 0, posts a
        // notification.
        if (message.showType == 1) {
            return showPopup(message);
        } else {
            return showNotification(message);
        }
    }

    //notification
    public static Observable<Boolean> showNotification(final Message message) {
        // This preference is read when showNotification is called, not on subscribe; any nonzero
        // stored value emits false, and an unset value counts as 0, allowing the notification.
        if (SpUtil.getInt(
                "game_sharedPreferences_file",
                "notification_local_status",
                0
        ) != 0) {
            return Observable.just(Boolean.FALSE);
        }
        return Observable.just(message)
                .doOnNext(new Consumer<Message>() {
                    @Override
                    public void accept(Message message) throws Exception {
                        // The show event is posted before the notification is built, so it is
                        // logged even if building later throws.
                        EventTracker.getInstance().post(
                                new EventTracker.Event.EventBuilder()
                                        .setEventName("app_show")
                                        .put("JobId", message.task)
                                        .build()
                        );
                    }
                })
                .concatMap(new Function<Message, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(final Message message) throws Exception {
                        // Appends source=push, JobId and package_name to the deeplink's query; a
                        // null deeplink makes Uri.parse throw, which onErrorReturn turns into
                        // false.
                        Uri.Builder uriBuilder = Uri.parse(message.deeplink).buildUpon();
                        uriBuilder.appendQueryParameter("source", "push");
                        uriBuilder.appendQueryParameter("JobId", message.task);
                        uriBuilder.appendQueryParameter("package_name", message.packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
                        // This RemoteViews holds the title and content and is also where Glide
                        // later draws both images.
                        RemoteViews rv = new RemoteViews(
                                DeviceInfo.getPackageName(),
                                R.layout.notification_static_custom_view
                        );
                        rv.setTextViewText(R.id.notification_static_title, message.title);
                        rv.setTextViewText(R.id.notification_static_content, message.content);
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
                                AppHolder.getAppContext(),
                                ChannelHelper.getChannelId(AppHolder.getAppContext())
                        );
                        notificationBuilder.setContentTitle(message.title);
                        notificationBuilder.setContentText(message.content);
                        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
                        notificationBuilder.setCustomContentView(rv);
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                        // The same number serves as group key, PendingIntent request code and
                        // notification id, so each new push replaces the previous notification
                        // rather than stacking.
                        notificationBuilder.setGroup(String.valueOf(3022021));
                        notificationBuilder.setGroupSummary(false);
                        // FLAG_ONE_SHOT lets the content intent be sent only once.
                        notificationBuilder.setContentIntent(PendingIntent.getActivity(
                                AppHolder.getAppContext(),
                                3022021,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT
                        ));
                        // Later re-posts under the same id, such as when images arrive, update the
                        // notification without alerting again.
                        notificationBuilder.setOnlyAlertOnce(true);
                        // This instance is only handed to the NotificationTargets; when a bitmap
                        // loads, the target sets it into rv and re-notifies with id 3022021.
                        Notification n = notificationBuilder.build();

                        RequestBuilder<Bitmap> requestBuilder = Glide.with(AppHolder.getAppContext()).asBitmap();
                        requestBuilder.load(message.smallImage);
                        requestBuilder.into(new NotificationTarget(
                                AppHolder.getAppContext(),
                                R.id.notification_static_image,
                                rv,
                                n,
                                3022021
                        ));

                        RequestBuilder<Bitmap> requestBuilderBg = Glide.with(AppHolder.getAppContext()).asBitmap();
                        requestBuilderBg.load(message.bigImage);
                        requestBuilderBg.into(new NotificationTarget(
                                AppHolder.getAppContext(),
                                R.id.notification_static_banner_bg,
                                rv,
                                n,
                                3022021
                        ));

                        // Posts the text-only notification at once from a fresh build; images
                        // appear as each Glide load completes, in either order.
                        NotificationManagerCompat.from(AppHolder.getAppContext()).notify(
                                3022021,
                                notificationBuilder.build()
                        );

                        // True means the notification was posted, not that either image loaded.
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return Boolean.FALSE;
                    }
                });
    }

    //show popup
    public static Observable<Boolean> showPopup(final Message message) {
        // Starts PopActivity from the application context with the intent from
        // PopActivity.createIntent; any exception from that becomes false.
        return Observable.just(message)
                .concatMap(new Function<Message, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Message message) throws Exception {
                        Intent intent = PopActivity.createIntent(
                                AppHolder.getAppContext(),
                                message
                        );
                        AppHolder.getAppContext().startActivity(intent);
                        return Observable.just(Boolean.TRUE);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
                .onErrorReturn(new Function<Throwable, Boolean>() {
                    @Override
                    public Boolean apply(Throwable throwable) throws Exception {
                        return Boolean.FALSE;
                    }
                });
    }
}
