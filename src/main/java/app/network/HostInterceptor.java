/*
 * Rewrites each outgoing request URL by environment before passing it down the OkHttp chain. Named
 * hosts get a scheme and, for environments 1 to 3, a host prefix. Dotted IPv4 hosts keep their URL
 * as it is. Path, query, method, body and headers carry over unchanged.
 */
package app.network;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class HostInterceptor implements Interceptor {

    public final int environment;

    public HostInterceptor(int environment) {
        this.environment = environment;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl.Builder builder = request.url().newBuilder();
        String host = request.url().host();
        String match = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)$";
        // IPv4 hosts are left as they are; named hosts get the environment's scheme and prefix
        if (!host.matches(match)) {
            switch (environment) {
                case 0:
                    builder.scheme("https");
                    builder.host(host);
                    break;
                // Example: host api.test in environment 1 is requested over http as beta-api.test.
                case 1:
                    builder.scheme("http");
                    builder.host("beta-" + host);
                    break;
                case 2:
                    builder.scheme("http");
                    builder.host("sit-" + host);
                    break;
                case 3:
                    builder.scheme("http");
                    builder.host("pre-" + host);
                    break;
                // Any other environment value switches to http and keeps the host as it is.
                default:
                    builder.scheme("http");
                    builder.host(host);
                    break;
            }
        }
        HttpUrl url = builder.build();
        // Builds a new request that keeps the method, body and headers but uses the rewritten URL.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.method(request.method(), request.body());
        requestBuilder.headers(request.headers());
        request = requestBuilder.build();

        return chain.proceed(request);
    }
}
