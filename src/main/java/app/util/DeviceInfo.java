package app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Pair;

import app.context.AppHolder;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device and locale values sent with every request.
 */
public class DeviceInfo {

    /**
     * The last known network location as (latitude, longitude), or null when none is known or
     * location is not permitted.
     */
    public static Pair<String, String> getLocation() {
        // Catches the SecurityException thrown without location permission and a missing location
        // service.
        try {
            LocationManager manager = (LocationManager) AppHolder.getAppContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            // The network provider's last fix only; no new fix is requested, so it can be old.
            Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Coordinates as decimal degrees strings, e.g. "48.8566", "2.3522".
            return location == null ? null
                    : Pair.create(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getTimeZone() {
        // An id such as "Europe/Berlin", not an offset.
        return TimeZone.getDefault().getID();
    }

    public static String getLocaleTag() {
        // A BCP 47 tag such as "en-US"; getLanguage gives "en", getCountry "US".
        return Locale.getDefault().toLanguageTag();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * MCC and MNC of the SIM, or "" without one.
     */
    public static String getSimOperator() {
        TelephonyManager manager = (TelephonyManager) AppHolder.getAppContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The operator is three MCC digits followed by two or three MNC digits; a missing service
        // or SIM gives "".
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
