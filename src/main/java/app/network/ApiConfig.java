/*
 * Provides one lazily created Retrofit client configuration: a fixed base URL, a HostInterceptor
 * in environment 0, and a network interceptor that stamps every request with app, device and
 * locale headers. Two DeviceInfo classes are used. The imported app.util one supplies locale,
 * network and SIM data. The fully qualified app.device one supplies version, package and
 * identifiers.
 */
package app.network;

import android.util.Pair;

import app.device.AppLaunchInfo;
import app.http.RetrofitClient;
import app.util.DeviceInfo;
import app.util.NetworkUtil;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ApiConfig extends RetrofitClient {

    public volatile static ApiConfig instance;

    /**
     * Same double-checked locking as RemoteConfigManager: the volatile field and the second null
     * check let only one instance be created.
     */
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
        return "http://miss.host.in.api";
    }

    @Override
    public Interceptor getInterceptor() {
        // Environment 0 makes HostInterceptor switch named hosts to https with no prefix, so the
        // http base URL is requested over https with its host unchanged.
        return new HostInterceptor(0);
    }

    @Override
    public Interceptor getNetworkInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                Pair<String, String> pair = DeviceInfo.getLocation();
                Request.Builder builder = request.newBuilder();
                builder.addHeader("HTTP_CHARSET", "UTF-8");
                builder.addHeader("clientVersionName", app.device.DeviceInfo.getVersionName());
                builder.addHeader("clientVersionCode", String.valueOf(app.device.DeviceInfo.getVersionCode()));
                builder.addHeader("deviceInfo", DeviceInfo.getDeviceInfo());
                builder.addHeader("timeZone", DeviceInfo.getTimeZone());
                builder.addHeader("systemLanguage", DeviceInfo.getLocaleTag());
                builder.addHeader("networkType", NetworkUtil.getNetworkType());
                builder.addHeader("packageName", app.device.DeviceInfo.getPackageName());
                builder.addHeader("androidVersion", String.valueOf(DeviceInfo.getSdkVersion()));
                builder.addHeader("appStartTime", String.valueOf(AppLaunchInfo.appStartTime));
                // A null location gives an empty value rather than a null one; otherwise the
                // pair's second element comes first, so a pair (a, b) is sent as "b,a".
                builder.addHeader("location", pair == null ? "" : pair.second + "," + pair.first);
                builder.addHeader("gaid", app.device.DeviceInfo.getGaid());
                builder.addHeader("dpid", app.device.DeviceInfo.getAndroidId());
                builder.addHeader("uuid", app.device.DeviceInfo.getUuid());
                builder.addHeader("mccMnc", DeviceInfo.getSimOperator());
                builder.addHeader("language", DeviceInfo.getLanguage());
                builder.addHeader("country", DeviceInfo.getCountry());
                // Proceeds with the rebuilt request that carries all added headers; the original
                // request object stays unchanged.
                return chain.proceed(builder.build());
            }
        };
    }

    @Override
    public boolean shouldLog() {
        return false;
    }

}
