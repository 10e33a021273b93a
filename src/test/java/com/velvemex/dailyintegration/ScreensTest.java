package com.velvemex.dailyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.ads.interstitial.InterstitialManager;
import app.network.api.LinkConfig;
import app.prefs.SpUtil;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velvemex.autobots.module.main.MainActivity;
import com.velvemex.autobots.module.main.WebViewActivity;
import com.velvemex.autobots.module.main.setting.AboutActivity;
import com.velvemex.autobots.module.main.setting.SettingActivity;
import com.velvemex.autobots.webview.AndroidInterface;
import com.velvemex.dailyintegration.R;
import com.velvemex.lib.util.GameUtils;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class ScreensTest extends AppTest {

    @Test
    public void settingsKeepTheNotificationSwitchAndOpenAboutAndTheStore() {
        SettingActivity settings = launch(SettingActivity.class, new Intent(context, SettingActivity.class));
        assertTrue(settings.binding.instantViewSwitch.isChecked());
        settings.binding.instantViewSwitch.performClick();
        // Each read's default is the opposite of the expected value, so a missing write fails the
        // check.
        assertEquals(1, SpUtil.getInt("game_sharedPreferences_file", "notification_local_status", 0));
        settings.binding.instantViewSwitch.performClick();
        assertEquals(0, SpUtil.getInt("game_sharedPreferences_file", "notification_local_status", 1));

        settings.binding.aboutUsLayout.performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.binding.rateUsLayout.performClick();
        // Rating opens the store page for the app's own package.
        assertEquals(Uri.parse("market://details?id=com.velvemex.dailyintegration"), nextStarted().getData());
        settings.binding.closeButton.performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheServerLinks() {
        // The privacy row opens whatever LinkConfig.policyLink holds, while the terms link is
        // fixed.
        LinkConfig.policyLink = "https://links.example/policy";
        AboutActivity about = launch(AboutActivity.class, new Intent(context, AboutActivity.class));
        assertEquals("V1.1.2", about.binding.versionName.getText().toString());
        about.binding.privacyLayout.performClick();
        Intent page = nextStarted();
        assertEquals("https://links.example/policy", page.getStringExtra("web_html_url"));
        // Pages opened from About use open type 4, which posts no click event.
        assertEquals(4, page.getIntExtra("open_type", 0));
        about.binding.userAgreementLayout.performClick();
        assertEquals("https://www.app-site.example/terms.html", nextStarted().getStringExtra("web_html_url"));

        about.findViewById(R.id.about_logo_img).performLongClick();
        assertEquals("V0", ShadowToast.getTextOfLatestToast());
        about.binding.navigationBar.binding.leftImage.performClick();
        assertTrue(about.isFinishing());
    }

    /**
     * Opens the test page with the given open type: 1 posts play_click_valid, 2 posts
     * home_list_click_valid, and 3 and 4 post neither.
     */
    public WebViewActivity page(int openType) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("web_html_url", "https://page.example/game")
                .putExtra("open_type", openType);
        return launch(WebViewActivity.class, intent);
    }

    @Test
    public void webViewLoadsThePageAnswersTheBridgeAndHasABanner() {
        WebViewActivity activity = page(1);
        WebView webView = activity.agentWeb.getWebCreator().getWebView();
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://page.example/game", shadow.getLastLoadedUrl());
        // Open type 1 posts the play click once, on launch.
        assertEquals(1, events("play_click_valid").size());
        assertTrue(activity.binding.adBannerLayout.getChildAt(0) instanceof AdView);
        // Only the game's own unpacked pages may reach other origins from their file URL.
        assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
        // A page under the game directory gets universal file access, even with a query string.
        Intent game = new Intent(context, WebViewActivity.class)
                .putExtra("web_html_url", "file://" + GameUtils.getGameDir() + "/index.html?source=1");
        assertTrue(launch(WebViewActivity.class, game).agentWeb.getWebCreator().getWebView()
                .getSettings().getAllowUniversalAccessFromFileURLs());

        ((AndroidInterface) shadow.getJavascriptInterface("GameMethod")).getAppinfo("onAppInfo");
        // The bridge answers through the main looper, so the looper idles before the script is
        // read.
        idle();
        String js = shadow.getLastEvaluatedJavascript();
        // The answer calls the named function with the app info as a single-quoted JSON string.
        assertTrue(js, js.startsWith("javascript:onAppInfo('{"));
        assertTrue(js, js.contains("\"code\":1000") && js.contains("\"dpid\":\"a1b2c3d4e5f60718\"")
                && js.contains("\"clientVersionName\":\"V1.1.2\"") && js.contains("\"packageName\":\"com.velvemex.dailyintegration\""));
    }

    @Test
    public void thePageHasRoomBetweenTheNavigationBarAndA50dpBanner() {
        WebViewActivity activity = page(1);
        View container = activity.binding.webviewContainer;
        assertEquals(Math.round(50 * context.getResources().getDisplayMetrics().density),
                activity.binding.adBannerLayout.getChildAt(0).getHeight());
        assertEquals(activity.binding.navigationBar.getBottom(), container.getTop());
        assertEquals(activity.binding.adBannerLayout.getTop(), container.getBottom());
        assertTrue(container.getHeight() > 0);
    }

    @Test
    public void eachOpenTypePostsItsEvent() {
        page(2);
        assertEquals(1, events("home_list_click_valid").size());
        page(3);
        page(4);
        // Types 3 and 4 add neither event, so the total stays at the one from type 2.
        assertEquals(1, events("play_click_valid").size() + events("home_list_click_valid").size());
    }

    @Test
    public void offlineErrorShowsTheNetworkViewAndRefreshReloads() {
        WebViewActivity activity = page(3);
        WebView webView = activity.agentWeb.getWebCreator().getWebView();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, mainFrame(), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "offline";
            }
        });
        assertEquals(View.VISIBLE, activity.binding.errorNetworkInclude.getRoot().getVisibility());
        assertEquals(View.GONE, activity.binding.webviewContainer.getVisibility());

        activity.binding.errorNetworkInclude.refreshButton.performClick();
        // Refresh does not reload while still offline.
        assertEquals(0, shadowOf(webView).getReloadInvocations());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.binding.errorNetworkInclude.refreshButton.performClick();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    @Test
    public void backWalksHistoryThenReturnsAndHomeShowsAnInterstitial() {
        MainActivity home = launch(MainActivity.class, new Intent(context, MainActivity.class));
        home.binding.playButton.performClick();
        // The intent home started is reused to launch the page and to return its result.
        Intent game = nextStarted();
        WebViewActivity activity = launch(WebViewActivity.class, game);
        ShadowWebView shadow = shadowOf(activity.agentWeb.getWebCreator().getWebView());
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        InterstitialAd loaded = InterstitialManager.getInstance().interstitialAd;
        // Home's result handler shows the interstitial, which is then replaced by a new load.
        shadowOf(home).receiveResult(game, shadowOf(activity).getResultCode(), null);
        assertNotSame(loaded, InterstitialManager.getInstance().interstitialAd);
    }

    /**
     * A main-frame GET for the test page, passed to onReceivedError; its request headers are null.
     */
    public static WebResourceRequest mainFrame() {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("https://page.example/game");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
    }
}
