// Replacement for AgentWeb (not served): a small working web screen over android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Puts the web layout into the parent inside a frame that also holds a progress line over the top
 * of the page and the main-frame error layout. AgentWeb is itself its web creator, URL loader,
 * JS interface holder and JS access entrance.
 */
public class AgentWeb {

    private static final Set<String> WEB_SCHEMES = new HashSet<>(
            Arrays.asList("http", "https", "file", "about", "data", "javascript"));

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WebView webView;
    private final ProgressBar indicator;
    private final View errorView;

    private AgentWeb(Builder builder) {
        Activity activity = builder.activity;
        FrameLayout frame = new FrameLayout(activity);
        FrameLayout.LayoutParams fill = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (builder.webLayout != null) {
            webView = builder.webLayout.getWebView();
            frame.addView(builder.webLayout.getLayout(), fill);
        } else {
            webView = new WebView(activity);
            frame.addView(webView, fill);
        }
        indicator = builder.indicatorEnabled ? addIndicator(frame, builder) : null;
        errorView = builder.errorLayoutId != 0 ? addErrorView(frame, builder) : null;
        builder.parent.addView(frame, builder.layoutParams);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(createWebViewClient(builder));
        webView.setWebChromeClient(createWebChromeClient(builder));
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb getWebCreator() {
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    public AgentWeb getUrlLoader() {
        return this;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public AgentWeb getJsInterfaceHolder() {
        return this;
    }

    public AgentWeb addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    public AgentWeb getJsAccessEntrace() {
        return this;
    }

    /** Runs {@code javascript:method('p1','p2')} on the main thread, each param quoted and escaped. */
    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
        for (int i = 0; i < params.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            js.append('\'').append(escape(params[i])).append('\'');
        }
        final String script = js.append(')').toString();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(script, null);
        } else {
            mainHandler.post(() -> webView.evaluateJavascript(script, null));
        }
    }

    private static String escape(String param) {
        if (param == null) {
            return "null";
        }
        return param.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    private static ProgressBar addIndicator(FrameLayout frame, Builder builder) {
        ProgressBar bar = new ProgressBar(builder.activity, null, android.R.attr.progressBarStyleHorizontal);
        bar.setIndeterminate(false);
        bar.setMax(100);
        bar.setProgressDrawable(new ClipDrawable(
                new ColorDrawable(builder.indicatorColor), Gravity.START, ClipDrawable.HORIZONTAL));
        bar.setVisibility(View.GONE);
        float density = builder.activity.getResources().getDisplayMetrics().density;
        int height = Math.max(1, Math.round(builder.indicatorHeightDp * density));
        frame.addView(bar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        return bar;
    }

    private View addErrorView(FrameLayout frame, Builder builder) {
        View view = LayoutInflater.from(builder.activity).inflate(builder.errorLayoutId, frame, false);
        View clickView = view.findViewById(builder.errorClickViewId);
        (clickView != null ? clickView : view).setOnClickListener(v -> {
            view.setVisibility(View.GONE);
            webView.reload();
        });
        // Keeps touches on the error layout from reaching the page below.
        view.setClickable(true);
        view.setVisibility(View.GONE);
        frame.addView(view);
        return view;
    }

    private android.webkit.WebViewClient createWebViewClient(Builder builder) {
        final android.webkit.WebViewClient delegate = builder.webViewClient != null
                ? builder.webViewClient : new android.webkit.WebViewClient();
        final boolean interceptUnknownUrl = builder.interceptUnknownUrl;
        // Only the five callbacks below reach the given client. Every other one takes the platform
        // default, whereas real AgentWeb passes them on.
        return new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (errorView != null) {
                    errorView.setVisibility(View.GONE);
                }
                delegate.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                delegate.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (errorView != null && request.isForMainFrame()) {
                    errorView.setVisibility(View.VISIBLE);
                }
                delegate.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                delegate.onReceivedSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String scheme = request.getUrl().getScheme();
                if (interceptUnknownUrl && scheme != null && !WEB_SCHEMES.contains(scheme.toLowerCase())) {
                    return true;
                }
                return delegate.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    private android.webkit.WebChromeClient createWebChromeClient(Builder builder) {
        final android.webkit.WebChromeClient delegate = builder.webChromeClient != null
                ? builder.webChromeClient : new android.webkit.WebChromeClient();
        // Only progress and title reach the given client. File choosers, JS dialogs and other
        // chrome events take the platform default, unlike real AgentWeb.
        return new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (indicator != null) {
                    indicator.setProgress(newProgress);
                    indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
                delegate.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                delegate.onReceivedTitle(view, title);
            }
        };
    }

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    /** The whole set-up chain, from with(activity) to get(). */
    public static class Builder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicatorEnabled;
        private int indicatorColor;
        private int indicatorHeightDp;
        private android.webkit.WebChromeClient webChromeClient;
        private android.webkit.WebViewClient webViewClient;
        private int errorLayoutId;
        private int errorClickViewId;
        private IWebLayout<?, ?> webLayout;
        private boolean interceptUnknownUrl;
        private AgentWeb agentWeb;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder useDefaultIndicator(int color, int heightDp) {
            indicatorEnabled = true;
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setMainFrameErrorView(int layoutId, int clickViewId) {
            errorLayoutId = layoutId;
            errorClickViewId = clickViewId;
            return this;
        }

        /** Accepted: the platform WebView already exposes only @JavascriptInterface methods. */
        public Builder setSecurityType(SecurityType type) {
            return this;
        }

        public Builder setWebLayout(IWebLayout<?, ?> layout) {
            webLayout = layout;
            return this;
        }

        /** Accepted: no other app is opened from a page. */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        /** Keeps links with a non-web scheme out of the WebView. */
        public Builder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb get() {
            if (agentWeb == null) {
                agentWeb = new AgentWeb(this);
            }
            return agentWeb;
        }
    }
}
