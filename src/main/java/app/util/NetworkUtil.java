package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppHolder;

public class NetworkUtil {

    public static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is missing or no network is active.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * WIFI, MOBILE or OTHER for the connected network, NONE when offline.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        // A network that exists but is not connected counts as offline.
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            // Ethernet, VPN and any other type fall here.
            default:
                return "OTHER";
        }
    }
}
