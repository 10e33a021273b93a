/*
 * Static wrappers that read and write int, long and string values in the app's default
 * SharedPreferences, which each call obtains from AppHolder's context. Reads return the supplied
 * default when the key is absent. Writes use apply, which updates the in-memory values at once and
 * writes to disk in the background.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppHolder;

import androidx.preference.PreferenceManager;

public class PrefsUtil {

    public static int getInt(String key, int defValue) {
        Context appContext = AppHolder.getAppContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A key stored under a different type makes SharedPreferences throw ClassCastException
        // instead of returning the default.
        return preferences.getInt(key, defValue);
    }

    public static long getLong(String key, long value) {
        Context appContext = AppHolder.getAppContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // The second parameter is the default returned when the key is absent.
        return preferences.getLong(key, value);
    }

    public static String getString(String key, String defValue) {
        Context appContext = AppHolder.getAppContext();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        return preferences.getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        Context appContext = AppHolder.getAppContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        Context appContext = AppHolder.getAppContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void putString(String key, String value) {
        Context appContext = AppHolder.getAppContext();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        editor.putString(key, value);
        editor.apply();
    }

}
