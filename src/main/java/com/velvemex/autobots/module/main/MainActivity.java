/*
 * Home screen that ties the app's entry points to the pages they open. The base onCreate binds the
 * layout and observes LinkViewModel, so remotely loaded links can replace the play and game center
 * addresses; it then reports start-up events and routes the launching Intent. Clicks, push or deep
 * link Intents and Custom Tab callbacks each end in openGameWebView, openCustomTab or
 * WebViewActivity, with source 1 for play, 2 for game center and 3 for push. WebViewActivity is
 * started for result, and its 1002 result shows an interstitial ad. Pressing back twice within two
 * seconds finishes the whole ActivityStack.
 */
package com.velvemex.autobots.module.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;

import com.velvemex.autobots.module.main.data.HtmlLinkBean;
import com.velvemex.autobots.module.main.setting.SettingActivity;
import com.velvemex.dailyintegration.R;
import app.ads.nativead.NativeAdManager;
import app.ads.interstitial.InterstitialManager;
import app.device.AppLaunchInfo;
import app.device.DeviceInfo;
import app.activity.ActivityStack;
import app.network.html.LinkViewModel;
import app.config2.RemoteConfigManager;
import app.ui.binding.MainActivityBinding;
import app.share.ShareDialog;
import app.stats.EventTracker;
import app.stats.StatsReporter;
import com.velvemex.lib.util.ChannelUtil;
import app.ui.util.ClickListener;
import com.velvemex.lib.util.GameUtils;
import app.ui.util.ToastUtil;
import com.velvemex.lib.util.UrlUtil;
import com.velvemex.lib.util.customtab.CustomTabHelper;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvirio.alive.work.core.DispatchFlagWorker;
import app.context.AppHolder;
import app.log.AppLogger;
import app.util.NetworkUtil;
import app.scheduler.Schedulers;
import app.sync.SyncUtil;

import io.reactivex.functions.Consumer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * MainActivity 是游戏启动后的主入口页面。
 * 这里把大量外部入口都接到了一起：
 * 1. Push / DeepLink / Url Scheme 都会在这里汇聚。
 * 2. 首页按钮点击后，会决定是打开本地 H5、WebView 还是 CustomTab。
 * 3. 也会在这里触发广告初始化和事件埋点。
 */
public class MainActivity extends BaseActivity {
    // 统一管理主页上的按钮和图文区域，避免每个控件都单独 findViewById。
    public MainActivityBinding binding;

    // 二次返回退出使用的时间戳，只看用户连续按返回的时间间隔。
    public long lastBackPressTime = 0L;

    /**
     * Created in initViewModel, which the base onCreate calls before initData, so loadLinks in
     * initData always finds it set.
     */
    public LinkViewModel viewModel;

    public ShareDialog dialog;

    /**
     * Default game address, kept until onHtmlLinkLoaded receives a non-empty playLink. It also
     * feeds the share dialog and is the last fallback in parseTargetUrl.
     */
    public String playUrl = "https://www.game-host.example/fish/daily-integration.html?web=true";

    /**
     * Default game center address, replaced only by a non-empty gameCenterLink. Its web query
     * parameter decides whether the page opens in a WebView or a Custom Tab.
     */
    public String gameCenterUrl = "https://www.game-center.example/";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs the whole setup chain, including handleIntent. The WebView
        // warm-up and ad loading below therefore happen after any launching Intent has already
        // been routed.
        super.onCreate(savedInstanceState);

        try {
            // 提前创建 WebView，预热 WebView 环境。
            new WebView(AppHolder.getContext());
        } catch (Throwable e) {
            // 预热 WebView 不是主流程必要条件，失败了也不能影响主页继续工作。
            e.printStackTrace();
        }

        // 预加载插页广告。
        initAdSdk();
        // 加载并展示原生广告。
        loadNativeAd();
    }

    @Override
    public void setupViews() {
        // 视图点击和交互统一在这里绑定，避免布局对象散落在多个方法中。
        bindClickListeners();

        // 启动时的 Intent 也需要从主页入口进入业务流转。
        handleIntent(getIntent());
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(LinkViewModel.class);
        // Each link bean delivered to this observer goes through onHtmlLinkLoaded, which may
        // overwrite playUrl and gameCenterUrl before the user taps anything.
        viewModel.getLinks().observe(this, bean -> {
                    onHtmlLinkLoaded(bean);}
        );
    }


    @Override
    public void initData() {
        // 统计渠道信息，便于 Firebase 按投放渠道区分启动来源。
        FirebaseAnalytics.getInstance(this).setUserProperty("Channel", ChannelUtil.getChannel());

        // Enqueues the worker with flag 8192; onBackPressed enqueues it again with 16384 when the
        // app exits.
        DispatchFlagWorker.enqueueAlive(this, 8192);

        // 记录应用启动时间。
        AppLaunchInfo.appStartTime = System.currentTimeMillis();

        // 上报 app_start 事件。
        EventTracker tracker = EventTracker.getInstance();
        EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
        eventBuilder.setEventName("app_start");
        tracker.post(eventBuilder.build());

        SyncUtil.schedulePeriodicSync();

        //加载远端配置
        viewModel.loadLinks();
    }

    @Override
    public View createView() {
        // 通过 ViewBinding 创建布局，后面访问控件时直接用 binding.xxx。
        binding = MainActivityBinding.inflate(getLayoutInflater());

        // 根布局交给基类，由基类调用 setContentView(...) 完成界面展示。
        return binding.getRoot();
    }

    /**
     * Null or empty links leave the current address untouched, so a partial config keeps the
     * defaults. The game zip is fetched only when isNeedDownload says so. Its result is only
     * logged and errors are ignored, so play keeps using the remote URL until a local game
     * directory exists.
     */
    private void onHtmlLinkLoaded(HtmlLinkBean bean) {
        //加载后替换地址
        if (!TextUtils.isEmpty(bean.playLink)) {
            playUrl = bean.playLink;
        }

        if (!TextUtils.isEmpty(bean.gameCenterLink)) {
            gameCenterUrl = bean.gameCenterLink;
        }


        //预加载游戏
        if(GameUtils.isNeedDownload(bean.zip))
        {
            // Runs on the normal-priority scheduler with no observeOn, so both callbacks run off
            // the main thread; they only log and touch no views.
            GameUtils.downloadGame(bean.zip, bean.md5).subscribeOn(Schedulers.normPriorityScheduler()).subscribe(
                    new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            // 记录下载结果
                            AppLogger.logDebug(GameUtils.TAG,"UnzipGamesUtils.downloadGame:" + result);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // 下载失败时忽略
                        }
                    }
            );
        }

    }

    /*
     * 首页按钮的点击分发：
     * 开始游戏走应用内 WebView；
     * 游戏中心按 web 参数决定走 WebView 还是 CustomTab。
     */
    public final void bindClickListeners() {
        // 设置按钮保持最简单的页面跳转。
        binding.settingImage.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });

        // 分享按钮弹出带游戏地址的对话框。
        binding.shareImage.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                showGameDialog();
            }
        });

        // 主按钮：优先打开本地已解压的游戏页面，否则打开远端游戏地址。
        binding.playButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                openGameWebView();
                //点击统计
                EventTracker tracker = EventTracker.getInstance();
                // play_click, home_list_click and home_impvalid carry the same three fields:
                // game_name, androidId and network_type.
                EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
                eventBuilder.setEventName("play_click");
                eventBuilder.put("game_name", getResources().getString(R.string.app_name));
                eventBuilder.put("androidId", DeviceInfo.getAndroidId());
                eventBuilder.put("network_type", NetworkUtil.getNetworkType());
                tracker.post(eventBuilder.build());
            }
        });

        binding.gameCenterLayout.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // Uses '&' when the address already has a query and '?' otherwise. For example,
                // a/b?web=true becomes a/b?web=true&utm_source=com.velvemex.dailyintegration, and
                // a/b becomes a/b?utm_source=com.velvemex.dailyintegration.
                StringBuilder urlStringBuilder = new StringBuilder();

                // 拼接 utm_source 来源参数。
                if (gameCenterUrl.contains("?")) {
                    urlStringBuilder.append(gameCenterUrl);
                    urlStringBuilder.append("&utm_source=");
                    urlStringBuilder.append("com.velvemex.dailyintegration");
                } else {
                    urlStringBuilder.append(gameCenterUrl);
                    urlStringBuilder.append("?utm_source=");
                    urlStringBuilder.append("com.velvemex.dailyintegration");
                }

                Uri uriInfo = Uri.parse(urlStringBuilder.toString());
                // getBooleanQueryParameter treats "false" and "0", in any case, as false and any
                // other present value as true, so web=1 also selects the WebView.
                if (uriInfo.getBooleanQueryParameter("web", false)) {
                    // 带 web=true 时，明确要求使用应用内 WebView 打开目标页。
                    WebViewActivity.startWebViewActivity(MainActivity.this, urlStringBuilder.toString(), 2);
                } else {
                    // 否则用 Custom Tabs 打开。
                    openCustomTab(urlStringBuilder.toString());
                }

                //点击统计
                EventTracker tracker = EventTracker.getInstance();
                EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
                eventBuilder.setEventName("home_list_click");
                eventBuilder.put("game_name", getResources().getString(R.string.app_name));
                eventBuilder.put("androidId", DeviceInfo.getAndroidId());
                eventBuilder.put("network_type", NetworkUtil.getNetworkType());
                tracker.post(eventBuilder.build());
            }
        });
    }

    /**
     * Must run after setContentView, since bindAdView looks up ad_view in the inflated layout;
     * onCreate calls it after the base class has installed the view.
     */
    public final void loadNativeAd() {
        //加载Google原生广告
        NativeAdManager.getInstance().loadAd();
        NativeAdManager.getInstance().bindAdView(findViewById(R.id.ad_view));
    }

    /*
     * Push 统计和落地打开逻辑尽量放在一起处理。
     * 这样同一个入口同时覆盖：
     * 1. 上报“点击即打开推送”这一行为。
     * 2. 按策略打开目标网页。
     */
    public final void trackPushAndOpen(String targetUrl, boolean openInCustomTab) {
        //点击统计
        EventTracker tracker = EventTracker.getInstance();
        EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
        eventBuilder.setEventName("push_click");
        eventBuilder.put("packageName", "com.velvemex.dailyintegration");
        eventBuilder.put("versionName", "V1.1.2.GP");
        eventBuilder.put("androidId", DeviceInfo.getAndroidId());
        eventBuilder.put("network_type", NetworkUtil.getNetworkType());
        tracker.post(eventBuilder.build());

        // openInCustomTab comes from parseTargetUrl as the negation of the web flag, so a target
        // without web=true goes to a Custom Tab. Invalid addresses are dropped in both branches,
        // because openCustomTab also checks validity.
        if (openInCustomTab) {
            // 未声明 web 内容时使用 Custom Tabs 打开。
            openCustomTab(targetUrl);
        } else if (UrlUtil.isValidUrl(targetUrl)) {
            // 其他情况由应用内 WebView 页面承载，与 Custom Tabs 一样只打开有效的 http(s) 地址。
            WebViewActivity.startWebViewActivity(this, targetUrl, 3);
        }
    }


    /**
     * Does nothing for URLs that UrlUtil rejects. The callback given to CustomTabHelper sends the
     * URI through trackPushAndOpen with openInCustomTab false. That path opens WebViewActivity
     * with source 3 and posts a second push_click event.
     */
    public final void openCustomTab(String url) {
        if (UrlUtil.isValidUrl(url)) {
            //启动CustomTab
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Color.WHITE);
            builder.setShowTitle(true);
            builder.setCloseButtonIcon(BitmapFactory.decodeResource(getResources(), R.drawable.custom_tab_back_ic));
            CustomTabHelper.open(MainActivity.this, builder.build(), Uri.parse(url), (activity, uri) -> {
                onCustomTabUriOpened(activity, uri);
            });
        }
    }

    // CustomTabHelper 回调时改用应用内 WebView 打开该地址
    private void onCustomTabUriOpened(Activity activity, Uri uri) {
        trackPushAndOpen(uri.toString(), false);
    }

    // 预加载插页广告。
    public final void initAdSdk() {
        InterstitialManager.getInstance().loadAd();
    }

    /*
     * handleIntent 处理带数据进入应用的方式：
     * 1. Push 点击带 url 打开。
     * 2. DeepLink / scheme 打开时带来的 url 参数。
     */
    public final void handleIntent(Intent intent) {
        // A launch with no data URI, such as from the launcher, skips routing entirely. Remote
        // config is fetched only for Intents that carry data.
        if (intent == null || intent.getData() == null) {
            // 正常首次点击 App 时通常不会带这些额外参数，直接返回即可。
            return;
        }

        // 带数据的 Intent 进入时先拉取配置。
        app.config.RemoteConfigManager.getInstance().fetchConfig();

        if (intent != null && intent.getData() != null) {
            // When package_name equals this app's package, the game opens at once and the url, web
            // and source parameters are never read. For example, package_name=<this package>&url=x
            // ignores x.
            if (TextUtils.equals(intent.getData().getQueryParameter("package_name"),
                    DeviceInfo.getPackageName())) {
                // package_name 命中当前应用本身时，直接打开游戏页面。
                openGameWebView();
                //点击统计
                EventTracker tracker = EventTracker.getInstance();
                EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
                eventBuilder.setEventName("push_self_click");
                eventBuilder.put("packageName", "com.velvemex.dailyintegration");
                eventBuilder.put("versionName", "V1.1.2.GP");
                tracker.post(eventBuilder.build());
                return;
            }

            Pair<String, Boolean> targetInfo = parseTargetUrl(intent);

            // parseTargetUrl boxes a primitive, so second is never null there; the null check only
            // guards the unboxing.
            trackPushAndOpen(targetInfo.first, targetInfo.second != null && targetInfo.second);
        }
    }

    // 返回目标地址，以及是否使用 Custom Tabs 打开（即未带 web=true）。
    public final Pair<String, Boolean> parseTargetUrl(Intent intent) {
        // Resolution order is the url query parameter, then the url field of the main_url remote
        // config JSON, then playUrl. Every return uses !web, so the fallback targets still follow
        // the Intent's web flag. For example, an Intent with web=true and no url opens main_url or
        // playUrl in WebViewActivity.
        String targetUrl = "";
        boolean isWeb = false;

        if (intent != null && intent.getData() != null) {
            // 优先从当前外部回调中读取具体跳转地址。
            targetUrl = intent.getData().getQueryParameter("url");
            isWeb = intent.getData().getBooleanQueryParameter("web", false);

            // source=push adds an app_click event carrying JobId, which is null when that
            // parameter is absent.
            if (TextUtils.equals(intent.getData().getQueryParameter("source"), "push")) {
                //点击统计
                EventTracker tracker = EventTracker.getInstance();
                EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
                eventBuilder.setEventName("app_click");
                eventBuilder.put("JobId", intent.getData().getQueryParameter("JobId"));
                tracker.post(eventBuilder.build());
            }

            // 外部回调已经明确告诉我们目标地址时，不再走远端配置兜底。
            if (!TextUtils.isEmpty(targetUrl)) {
                return new Pair<>(targetUrl, !isWeb);
            }
        }

        // 如果没有从 intent 中拿到地址，则使用远端配置 main_url 作为兜底跳转目标。
        Pair<Boolean, String> result = RemoteConfigManager.getInstance().getValue("main_url", String.class);
        // A null config value skips parsing. Malformed JSON is printed and leaves targetUrl as
        // read from the Intent, and optString returns "" when url is absent, so each case reaches
        // the playUrl fallback.
        if (result.second != null) {
            try {
                JSONObject json = new JSONObject(result.second);
                //获取名字为 "url" 的字符串值
                targetUrl = json.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(targetUrl)) {
            // 若远端配置也为空，则最终退回到游戏页面地址。
            targetUrl = playUrl;
        }

        return new Pair<>(targetUrl, !isWeb);
    }

    public final void openGameWebView() {
        String path = playUrl;
        StringBuilder urlStringBuilder = new StringBuilder();

        File gameDir = GameUtils.getGameDir();
        if (gameDir != null && gameDir.exists() && gameDir.isDirectory()) {
            // 如果本地游戏目录已经准备好，则优先用 file:// 方式加载解压后的首页 html。
            File indexFile = new File(gameDir, "index.html");
            if (indexFile.exists() && indexFile.isFile()) {
                String indexPath = indexFile.getAbsolutePath();
                path = "file://" + indexPath;
            }
        }

        // 不论是远程页面还是本地离线页面，都补上统一的来源参数。
        if (path.contains("?")) {
            urlStringBuilder.append(path);
            urlStringBuilder.append("&utm_source=");
            urlStringBuilder.append("com.velvemex.dailyintegration");
        } else {
            urlStringBuilder.append(path);
            urlStringBuilder.append("?utm_source=");
            urlStringBuilder.append("com.velvemex.dailyintegration");
        }

        // 使用应用内 WebView 打开游戏首页。
        WebViewActivity.startWebViewActivity(this, urlStringBuilder.toString(), 1);

        //上报打开游戏事件
        StatsReporter.reportFirstGameOpen();
    }

    public final void showGameDialog() {
        // Dismisses a dialog that is still showing before replacing the reference, so this
        // activity shows at most one share dialog. The dialog always shares the current playUrl.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        //弹出游戏分享弹框
        dialog = new ShareDialog(this, playUrl);
        dialog.show();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Push or deep link taps that reach this existing activity go through the same routing.
        // setIntent is not called, so getIntent still returns the launching Intent.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onResume() {
        // Posts home_impvalid on every resume, including returns from WebViewActivity or
        // SettingActivity, and requests a native ad each time.
        super.onResume();

        //上报首页展示
        EventTracker tracker = EventTracker.getInstance();
        EventTracker.Event.EventBuilder eventBuilder = new EventTracker.Event.EventBuilder();
        eventBuilder.setEventName("home_impvalid");
        eventBuilder.put("game_name", getResources().getString(R.string.app_name));
        eventBuilder.put("androidId", DeviceInfo.getAndroidId());
        eventBuilder.put("network_type", NetworkUtil.getNetworkType());
        tracker.post(eventBuilder.build());

        // 主页回到前台时请求原生广告。
        NativeAdManager.getInstance().requestAd();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WebViewActivity sets 1002 when back is pressed with no page history left. requestCode is
        // not checked, so any child returning 1002 shows the interstitial preloaded by initAdSdk.
        super.onActivityResult(requestCode, resultCode, data);

        // 1002 为 WebViewActivity 关闭时返回的结果码。
        if (resultCode == 1002) {
            InterstitialManager.getInstance().showAd(this);
        }
    }

    @Override
    public void onBackPressed() {
        // lastBackPressTime starts at 0, so the first press always shows the toast. Presses at 0
        // ms and 1500 ms exit; presses at 0 ms and 2500 ms only restart the window.
        // super.onBackPressed is not called here.
        long now = System.currentTimeMillis();

        // 2 秒内双击返回才真正退出应用，防止误触直接退出。
        if (now - lastBackPressTime < 2000) {
            // 退出前统一关闭自己维护的 Activity 栈。
            ActivityStack.getInstance().finishAll();

            DispatchFlagWorker.enqueueAlive(this, 16384);
        } else {
            lastBackPressTime = now;
            ToastUtil.show(this, getString(R.string.press_again_exit));
        }
    }


}
