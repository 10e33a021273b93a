package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.context.AppHolder;

public class NetworkUtil {

    public static NetworkInfo getActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppHolder.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected();
    }

    /**
     * The type name of the connected network (WIFI, MOBILE, ...), or NONE when offline.
     */
    public static String getNetworkType() {
        NetworkInfo info = getActiveNetwork();
        return info != null && info.isConnected() ? info.getTypeName() : "NONE";
    }
}
