package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppHolder;

/**
 * Values kept in named preference files.
 */
public class SpUtil {

    /**
     * Needs AppHolder's Application to be set first.
     */
    public static SharedPreferences getPreferences(String file) {
        return AppHolder.getAppContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static int getInt(String file, String key, int defValue) {
        return getPreferences(file).getInt(key, defValue);
    }

    public static void putInt(String file, String key, int value) {
        // apply writes to disk in the background; getInt sees the new value at once.
        getPreferences(file).edit().putInt(key, value).apply();
    }
}
