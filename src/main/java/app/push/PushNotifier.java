package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.RemoteViews;

import b.i.e.h_2;
import b.i.e.k;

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

import d.a.f0.f_2;
import d.a.f0.n;
import d.a.o;
import d.a.t;

public class PushNotifier {

    /**
     * Emits TRUE after the token is reported, FALSE for a null or empty token or on any error; the
     * stream never errors.
     */
    public static o<Boolean> reportDeviceToken(String deviceToken) {
        return o.just(deviceToken == null ? "" : deviceToken)
                .concatMap(new n<String, t<Boolean>>() {
                    @Override
                    public t<Boolean> d(String token) throws Exception {
                        if (TextUtils.isEmpty(token)) {
                            return o.just(Boolean.FALSE);
                        }

                        return ApiConfig.getInstance()
                                .create(PushApi.class)
                                .reportToken(token)
                                .concatMap(new n<Object, t<Boolean>>() {
                                    @Override
                                    public t<Boolean> d(Object response) throws Exception {
                                        return o.just(Boolean.TRUE);
                                    }
                                });
                    }
                })
                .doOnError(new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                })
                .onErrorReturn(new n<Throwable, Boolean>() {
                    @Override
                    public Boolean d(Throwable throwable) throws Exception {
                        return Boolean.FALSE;
                    }
                });
    }

    /**
     * showType 1 opens the popup activity; any other value posts a notification.
     */
    public static o<Boolean> show(final Message message) {
        if (message.showType == 1) {
            return showPopup(message);
        } else {
            return showNotification(message);
        }
    }

    //notification
    public static o<Boolean> showNotification(final Message message) {
        // A nonzero stored status turns notifications off and returns FALSE without logging the
        // show event.
        if (SpUtil.getInt3(
                "game_sharedPreferences_file",
                "notification_local_status",
                0
        ) != 0) {
            return o.just(Boolean.FALSE);
        }
        return o.just(message)
                .doOnNext(new f_2<Message>() {
                    @Override
                    public void a(Message message) throws Exception {
                        // The show event is logged before the notification is built, so it is
                        // logged even when building fails.
                        EventTracker.getInstance().post(
                                new EventTracker.Event.EventBuilder()
                                        .setEventName("app_show")
                                        .put("JobId", message.task)
                                        .build()
                        );
                    }
                })
                .concatMap(new n<Message, t<Boolean>>() {
                    @Override
                    public t<Boolean> d(final Message message) throws Exception {
                        // The deeplink gets source, JobId and package_name query parameters so the
                        // opened screen can see where it came from.
                        Uri.Builder uriBuilder = Uri.parse(message.deeplink).buildUpon();
                        uriBuilder.appendQueryParameter("source", "push");
                        uriBuilder.appendQueryParameter("JobId", message.task);
                        uriBuilder.appendQueryParameter("package_name", message.packageName);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uriBuilder.build());
                        RemoteViews rv = new RemoteViews(
                                DeviceInfo.getPackageName(),
                                R.layout.notification_static_custom_view
                        );
                        rv.setTextViewText(R.id.notification_static_title, message.title);
                        rv.setTextViewText(R.id.notification_static_content, message.content);
                        h_2.e_2 notificationBuilder = new h_2.e_2(
                                AppHolder.getAppContext(),
                                ChannelHelper.getChannelId(AppHolder.getAppContext())
                        );
                        notificationBuilder.k(message.title);
                        notificationBuilder.j(message.content);
                        notificationBuilder.y(R.drawable.ic_notification);
                        notificationBuilder.l(rv);
                        notificationBuilder.f(true);
                        notificationBuilder.z(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                        notificationBuilder.D(1);
                        notificationBuilder.w(2);
                        // 3022021 is used as the group, the request code and the notification id,
                        // so each new push replaces the one before it.
                        notificationBuilder.p(String.valueOf(3022021));
                        notificationBuilder.q(false);
                        // FLAG_ONE_SHOT lets the pending intent be sent only once.
                        notificationBuilder.i(PendingIntent.getActivity(
                                AppHolder.getAppContext(),
                                3022021,
                                intent,
                                PendingIntent.FLAG_ONE_SHOT
                        ));
                        notificationBuilder.v(true);
                        Notification n = notificationBuilder.b();

                        // Both images load into the same RemoteViews under the same notification
                        // id, so each one reposts the notification once it has loaded.
                        c.b.a.g_2<Bitmap> requestBuilder = c.b.a.b_2.t(AppHolder.getAppContext()).j();
                        requestBuilder.w0(message.smallImage);
                        requestBuilder.q0(new c.b.a.q.j.g_2(
                                AppHolder.getAppContext(),
                                R.id.notification_static_image,
                                rv,
                                n,
                                3022021
                        ));

                        c.b.a.g_2<Bitmap> requestBuilderBg = c.b.a.b_2.t(AppHolder.getAppContext()).j();
                        requestBuilderBg.w0(message.bigImage);
                        requestBuilderBg.q0(new c.b.a.q.j.g_2(
                                AppHolder.getAppContext(),
                                R.id.notification_static_banner_bg,
                                rv,
                                n,
                                3022021
                        ));

                        // Posts straight away with text only; the images fill in after they load.
                        k.b(AppHolder.getAppContext()).d(
                                3022021,
                                notificationBuilder.b()
                        );

                        return o.just(Boolean.TRUE);
                    }
                })
                .doOnError(new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                })
                .onErrorReturn(new n<Throwable, Boolean>() {
                    @Override
                    public Boolean d(Throwable throwable) throws Exception {
                        return Boolean.FALSE;
                    }
                });
    }

    //show popup
    public static o<Boolean> showPopup(final Message message) {
        return o.just(message)
                .concatMap(new n<Message, t<? extends Boolean>>() {
                    @Override
                    public t<? extends Boolean> d(Message message) throws Exception {
                        Intent intent = PopActivity.createIntent(
                                AppHolder.getAppContext(),
                                message
                        );
                        AppHolder.getAppContext().startActivity(intent);
                        return o.just(Boolean.TRUE);
                    }
                })
                .doOnError(new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) throws Exception {

                    }
                })
                .onErrorReturn(new n<Throwable, Boolean>() {
                    @Override
                    public Boolean d(Throwable throwable) throws Exception {
                        return Boolean.FALSE;
                    }
                });
    }
}
