package app.log;

import android.util.Log;

public class AppLogger {

    /**
     * Writes at debug level to logcat under the given tag.
     */
    public static void logDebug(String tag, String message) {
        Log.d(tag, message);
    }
}
