package app.network;

import android.util.Pair;

import app.device.AppLaunchInfo;
import app.http.RetrofitClient;
import app.util.DeviceInfo;
import app.util.NetworkUtil;

import f.a0;
import f.c0;
import f.u;

import java.io.IOException;

public class ApiConfig extends RetrofitClient {

    /**
     * Volatile so the double-checked lazy initialisation below publishes a fully constructed
     * instance.
     */
    public volatile static ApiConfig instance;

    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public String getBaseUrl() {
        // Placeholder base URL; the interceptor then rewrites scheme and host for each request.
        return "http://miss.host.in.api";
    }

    @Override
    public u getInterceptor() {
        // Environment 0: https with no host prefix.
        return new HostInterceptor(0);
    }

    /**
     * Adds client, device and locale headers to every outgoing network request.
     */
    @Override
    public u getNetworkInterceptor() {
        return new u() {
            @Override
            public c0 a(u.a_2 chain) throws IOException {
                a0 request = chain.request();
                // May be null; in that case the location header is sent as an empty string.
                Pair<String, String> pair = DeviceInfo.getLocation();
                a0.a_2 builder = request.h();
                builder.a("HTTP_CHARSET", "UTF-8");
                // Two different DeviceInfo classes are used here; the fully qualified ones come
                // from app.device.
                builder.a("clientVersionName", app.device.DeviceInfo.getVersionName());
                builder.a("clientVersionCode", String.valueOf(app.device.DeviceInfo.getVersionCode()));
                builder.a("deviceInfo", DeviceInfo.getDeviceInfo());
                builder.a("timeZone", DeviceInfo.getTimeZone());
                builder.a("systemLanguage", DeviceInfo.getLocaleTag());
                builder.a("networkType", NetworkUtil.getNetworkType());
                builder.a("packageName", app.device.DeviceInfo.getPackageName());
                builder.a("androidVersion", String.valueOf(DeviceInfo.getSdkVersion()));
                builder.a("appStartTime", String.valueOf(AppLaunchInfo.appStartTime));
                // The pair is sent as second,first, in that order, joined by a comma.
                builder.a("location", pair == null ? "" : pair.second + "," + pair.first);
                // May block on the advertising id lookup the first time it runs.
                builder.a("gaid", app.device.DeviceInfo.getGaid());
                builder.a("dpid", app.device.DeviceInfo.getAndroidId());
                builder.a("uuid", app.device.DeviceInfo.getUuid());
                builder.a("mccMnc", DeviceInfo.getSimOperator());
                builder.a("language", DeviceInfo.getLanguage2());
                builder.a("country", DeviceInfo.getCountry2());
                return chain.c(builder.b());
            }
        };
    }

    @Override
    public boolean shouldLog() {
        return false;
    }

}
