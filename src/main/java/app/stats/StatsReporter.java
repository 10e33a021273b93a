/*
 * Logs the first_app_open and first_game_open events at most once per app version code,
 * remembering in preferences the last version code that logged each.
 */
package app.stats;

import app.device.DeviceInfo;
import app.storage.PrefsUtil;

public class StatsReporter {

    // Firebase event
    public static void reportFirstOpen() {
        // An unset key reads as 0, so the first run logs; saved 5 and current 6 logs and saves 6,
        // while a downgrade to 4 logs nothing.
        int savedVersionCode = PrefsUtil.getInt("report_first_open_cur_vercode", 0);
        if (DeviceInfo.getVersionCode() > savedVersionCode) {
            EventTracker.getInstance().post(
                    new EventTracker.Event.EventBuilder()
                            .setEventName("first_app_open")
                            .build()
            );
            PrefsUtil.putInt("report_first_open_cur_vercode", DeviceInfo.getVersionCode());
        }
    }

    public static void reportFirstGameOpen() {
        int savedVersionCode = PrefsUtil.getInt("report_first_game_open_cur_vercode", 0);
        if (DeviceInfo.getVersionCode() > savedVersionCode) {
            EventTracker.getInstance().post(
                    new EventTracker.Event.EventBuilder()
                            .setEventName("first_game_open")
                            .build()
            );
            PrefsUtil.putInt("report_first_game_open_cur_vercode", DeviceInfo.getVersionCode());
        }
    }
}
