/*
 * Hosts the single URL from the web_html_url extra in an AgentWeb WebView, inside the base
 * activity's setup chain. setupViews builds AgentWeb with this class's clients, wraps the client
 * for H5 ads, loads the URL, adds the GameMethod bridge and attaches a bottom banner. The caller's
 * open_type only changes the navigation bar's look and which event onResume posts. Back walks the
 * page history first; once no history is left, it returns 1002 so MainActivity can show an
 * interstitial.
 */
package com.velvemex.autobots.module.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.velvemex.autobots.webview.AndroidInterface;
import com.velvemex.dailyintegration.R;
import app.device.DeviceInfo;
import app.ui.binding.ActivityWebviewBinding;
import app.stats.EventTracker;
import app.ui.util.ClickListener;
import com.velvemex.lib.util.GameUtils;
import com.velvemex.lib.webview.AgentWebLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.h5.H5AdsWebViewClient;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import app.util.NetworkUtil;

/*
 * WebViewActivity 是承接推送网页、游戏 H5 页面和游戏中心页面的一层壳。
 *
 * 它同时做了几件事：
 * 1. 通过 AgentWeb 承载页面。
 * 2. 显示自己的导航栏，并在网络异常时显示错误页。
 * 3. 注入 JS Bridge 并处理若干页面状态变更。
 * 4. 对不同入口来源区分展示逻辑。
 */
public class WebViewActivity extends BaseActivity {
    // 页面由 AgentWeb 承载，底部额外加载 banner 广告
    public ActivityWebviewBinding binding;
    /**
     * Created in setupViews; onBackPressed and onDestroy reach the WebView through it.
     */
    public AgentWeb agentWeb;
    // 点击统计只在页面第一次进入时上报，回到前台不再重复。
    public boolean clickReported;

    //WebView相关事件监听
    public final WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page load hides the error view again, undoing what onReceivedError set.
            binding.webviewContainer.setVisibility(View.VISIBLE);
            binding.errorNetworkInclude.getRoot().setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);

            // The network error view appears only when the device is offline; other load errors
            // leave the WebView container visible.
            binding.webviewContainer.setVisibility(NetworkUtil.isNetworkConnected() ? View.VISIBLE : View.GONE);
            binding.errorNetworkInclude.getRoot().setVisibility(NetworkUtil.isNetworkConnected() ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    // source 为打开类型：1 开始游戏，2 游戏中心，3 推送，4 协议页。
    public static void startWebViewActivity(Activity activity, String path, int source) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("web_html_url", path);
        intent.putExtra("open_type", source);
        // Always started for result with request code 1001; MainActivity acts on the 1002 result
        // code, not on this request code.
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    public void setupViews() {
        // binding is ready because the base class calls createView before setupViews, and the two
        // clients exist because field initializers run in the constructor.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.webviewContainer,
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getResources().getColor(R.color.webview_progress_background), 4)
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.error_blank_layout, R.id.error_blank_refresh_button)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new AgentWebLayout(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .get();

        // 把 WebView 注册到 Google 移动广告 SDK。
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            MobileAds.registerWebView(agentWeb.getWebCreator().getWebView());
        }

        final WebView webView = agentWeb.getWebCreator().getWebView();
        webView.getSettings().setJavaScriptEnabled(true);

        //允许AdMob的WebView广告合理跳转和展示
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // The H5 ads client delegates to whichever client the WebView holds at this point, so
            // it has to be installed after AgentWeb has attached its own client.
            H5AdsWebViewClient h5AdsWebViewClient = new H5AdsWebViewClient(this, webView);
            h5AdsWebViewClient.setDelegateWebViewClient(webView.getWebViewClient());
            webView.setWebViewClient(h5AdsWebViewClient);
        }
        //只允许游戏目录里的本地页面跨域访问
        webView.getSettings().setAllowUniversalAccessFromFileURLs(
                String.valueOf(getUrl()).startsWith("file://" + GameUtils.getGameDir() + "/"));

        agentWeb.getUrlLoader().loadUrl(getUrl());

        // 向 WebView 注入原生方法，H5 可以通过 window.GameMethod 调回 App。
        if (null != agentWeb) {
            agentWeb.getJsInterfaceHolder().addJavaObject("GameMethod", new AndroidInterface(agentWeb, this));
        }

        binding.navigationBar.setOnLeftClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                onBackPressed();
            }
        });

        binding.errorNetworkInclude.refreshButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // Reloads only when connected; an offline tap does nothing and the error view
                // stays.
                if (NetworkUtil.isNetworkConnected()) {
                    webView.reload();
                }
            }
        });

        // A new banner is created and loaded once for each setupViews call; onResume does not
        // refresh it.
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        binding.adBannerLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void initViewModel() {

    }

    @Override
    public void initData() {

    }

    @Override
    public View createView() {

        binding = ActivityWebviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    // 读取启动时传入的页面地址。
    public String getUrl() {
        // getStringExtra returns null when the extra is absent, so callers, including loadUrl,
        // receive null rather than "" in that case.
        return getIntent() != null ? getIntent().getStringExtra("web_html_url") : "";
    }

    @Override
    public void onBackPressed() {
        // Uses the WebView's own history. Result 1002 is set only when finishing from here, so
        // closing the page any other way leaves the default result.
        if (agentWeb.getWebCreator().getWebView().canGoBack()) {
            agentWeb.getWebCreator().getWebView().goBack();
        } else {
            // 通知主页面 H5 页面已关闭
            setResult(1002);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getIntent() != null) {
            // A missing open_type counts as 1, the play style. Types 1 and 2 post their
            // valid-click event only while clickReported is false; types 3 and 4 post nothing, and
            // unknown types leave the bar as it was laid out.
            int openType = getIntent().getIntExtra("open_type", 1);
            switch (openType) {
                case 1: {
                    //监听页面进入
                    binding.navigationBar.setBackgroundColor(getResources().getColor(R.color.webview_navigation_background));
                    binding.navigationBar.setBackImage(true);

                    //点击统计
                    EventTracker tracker = EventTracker.getInstance();
                    EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
                    eventBuilder.setEventName("play_click_valid");
                    eventBuilder.put("game_name", getResources().getString(R.string.app_name));
                    eventBuilder.put("androidId", DeviceInfo.getAndroidId());
                    eventBuilder.put("network_type", NetworkUtil.getNetworkType());
                    if (!clickReported) {
                        tracker.post(eventBuilder.build());
                    }
                    break;
                }
                case 2: {
                    //监听页面进入
                    binding.navigationBar.setBackgroundColor(getResources().getColor(R.color.webview_navigation_background));
                    binding.navigationBar.setBackImage(true);

                    //点击统计
                    EventTracker tracker = EventTracker.getInstance();
                    EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
                    eventBuilder.setEventName("home_list_click_valid");
                    eventBuilder.put("game_name", getResources().getString(R.string.app_name));
                    eventBuilder.put("androidId", DeviceInfo.getAndroidId());
                    eventBuilder.put("network_type", NetworkUtil.getNetworkType());
                    if (!clickReported) {
                        tracker.post(eventBuilder.build());
                    }
                    break;
                }
                case 3: {
                    binding.navigationBar.setBackImage(true);
                    binding.navigationBar.setBackgroundColor(getResources().getColor(R.color.webview_navigation_background));
                    break;
                }
                case 4: {
                    //监听页面进入
                    binding.navigationBar.setBackImage(false);
                    binding.navigationBar.setBackgroundColor(getResources().getColor(R.color.webview_navigation_agreement_background));
                    break;
                }
            }
            // Set after the first resume of any type, so later resumes, such as returning from
            // another app, never post the click event again.
            clickReported = true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base class has already removed this activity from ActivityStack.
        agentWeb.getWebCreator().getWebView().destroy();
    }

}
