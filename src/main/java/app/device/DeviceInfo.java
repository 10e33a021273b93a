/*
 * Supplies fixed package and version values plus device identifiers. Each identifier is looked up
 * once and kept in a static cache field. A null or empty cache counts as unset, so a failed lookup
 * is tried again on the next call. The GAID and UUID are also written to default shared
 * preferences under the keys gadid and uuid.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.context.AppHolder;
import app.storage.PrefsUtil;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.UUID;

public final class DeviceInfo {

    public static String gadidCache;
    public static String androidIdCache;
    public static String uuidCache;

    public static String getPackageName() {
        return "com.velvemex.dailyintegration";
    }

    public static String getVersionName() {
        return "V1.1.2";
    }

    public static int getVersionCode() {
        return 1001002;
    }

    public static String getAndroidId() {
        if (TextUtils.isEmpty(androidIdCache)) {
            androidIdCache = Settings.Secure.getString(AppHolder.getAppContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        return androidIdCache;
    }

    public static String getGaid() {
        if (TextUtils.isEmpty(gadidCache)) {
            // Preferences are read before the advertising ID service; a missing key yields the
            // empty default, which falls through to the lookup below.
            gadidCache = PrefsUtil.getString("gadid", "");
        }
        if (TextUtils.isEmpty(gadidCache)) {
            gadidCache = getAdvertisingId();
            if (!TextUtils.isEmpty(gadidCache)) {
                gadidCache = UUID.randomUUID().toString();
                PrefsUtil.putString("gadid", gadidCache);
            }
        }
        return gadidCache;
    }

    public static String getAdvertisingId() {
        try {
            Context appContext = AppHolder.getAppContext();
            AdvertisingIdClient.Info adinfo = AdvertisingIdClient.getAdvertisingIdInfo(appContext);
            return adinfo.getId();
        } catch (Exception e) {
            // Any exception from the advertising ID lookup falls back to the persisted random UUID
            // from getUuid.
            return getUuid();
        }
    }

    public static String getUuid() {
        if (TextUtils.isEmpty(uuidCache)) {
            uuidCache = PrefsUtil.getString("uuid", "");
        }
        // First run: no uuid is stored, so a random one is generated and saved; later runs read
        // that same value back.
        if (TextUtils.isEmpty(uuidCache)) {
            uuidCache = UUID.randomUUID().toString();
            PrefsUtil.putString("uuid", uuidCache);
        }
        return uuidCache;
    }
}
