package app.network;

import f.a0;
import f.c0;
import f.t;
import f.u;

import java.io.IOException;

/**
 * Rewrites each request's scheme and host for the configured environment before it is sent.
 */
public class HostInterceptor implements u {

    /**
     * 0 uses https with the host unchanged; 1, 2 and 3 use http with the prefixes beta-, sit- and
     * pre-; any other value uses http with no prefix.
     */
    public final int environment;

    public HostInterceptor(int environment) {
        this.environment = environment;
    }

    @Override
    public c0 a(u.a_2 chain) throws IOException {
        a0 request = chain.request();
        t.a_2 builder = request.i().p();
        String host = request.i().m();
        String match = "^((25[0-5]|2[0-4]\\d|[01]?\\d\\d?)\\.){3}(25[0-5]|2[0-4]\\d|[01]?\\d\\d?)$";
        // IPv4 hosts are left as they are; named hosts get the environment's scheme and prefix
        if (!host.matches(match)) {
            switch (environment) {
                case 0:
                    builder.s("https");
                    builder.g(host);
                    break;
                case 1:
                    builder.s("http");
                    // For example, api.example.com becomes beta-api.example.com.
                    builder.g("beta-" + host);
                    break;
                case 2:
                    builder.s("http");
                    builder.g("sit-" + host);
                    break;
                case 3:
                    builder.s("http");
                    builder.g("pre-" + host);
                    break;
                default:
                    builder.s("http");
                    builder.g(host);
                    break;
            }
        }
        t url = builder.c();
        // Builds a new request that keeps the method, body and tags but uses the rewritten URL.
        a0.a_2 requestBuilder = new a0.a_2();
        requestBuilder.i(url);
        requestBuilder.f(request.g(), request.a());
        requestBuilder.e(request.e());
        request = requestBuilder.b();

        return chain.c(request);
    }
}
