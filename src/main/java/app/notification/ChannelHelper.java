package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.velvemex.dailyintegration.R;

public class ChannelHelper {

    public static final String CHANNEL_ID = "game_notification";

    /**
     * Creates the app's notification channel where the platform has channels, and returns its id.
     */
    public static String getChannelId(Context context) {
        // Before Android O there are no channels; the id is returned and ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel that already exists leaves its importance unchanged, so this is
            // safe to call before every notification.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        return CHANNEL_ID;
    }
}
