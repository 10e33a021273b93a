package app.http;

import android.text.TextUtils;

import app.log.AppLogger;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds one Retrofit for a server: OkHttp with the subclass's interceptors, RxJava 2 calls and
 * fastjson beans.
 */
public abstract class RetrofitClient {

    /**
     * System property naming an address (for example http://127.0.0.1:8080) that every request is
     * sent to instead, keeping its path and query; unset, requests go where the code says.
     */
    public static final String REDIRECT_PROPERTY = "app.http.redirect";

    public Retrofit retrofit;

    public abstract String getBaseUrl();

    public abstract Interceptor getInterceptor();

    public abstract Interceptor getNetworkInterceptor();

    /**
     * Read once, when the client is first built.
     */
    public abstract boolean shouldLog();

    public <T> T create(Class<T> service) {
        return getRetrofit().create(service);
    }

    /**
     * Built once and cached; synchronized so concurrent first calls share one instance. getBaseUrl
     * must end with "/", or Retrofit rejects it.
     */
    public synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Application interceptors run in the order added: the subclass's sees the original
            // URL, then redirect rewrites it, then the logger prints the rewritten one. The
            // network interceptor sees the rewritten URL too.
            OkHttpClient.Builder client = new OkHttpClient.Builder()
                    .addInterceptor(getInterceptor())
                    .addInterceptor(RetrofitClient::redirect)
                    .addNetworkInterceptor(getNetworkInterceptor());
            if (shouldLog()) {
                client.addInterceptor(chain -> {
                    AppLogger.logDebug("RetrofitClient", chain.request().method() + " " + chain.request().url());
                    return chain.proceed(chain.request());
                });
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .client(client.build())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static Response redirect(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so setting or clearing the property takes effect without
        // rebuilding the client.
        String address = System.getProperty(REDIRECT_PROPERTY);
        if (TextUtils.isEmpty(address)) {
            return chain.proceed(request);
        }
        // Throws IllegalArgumentException when the property is not a valid http or https address.
        HttpUrl target = HttpUrl.get(address);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }
}
