package com.velvemex.dailyintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsService;
import androidx.core.util.Pair;

import app.activity.ActivityStack;
import app.share.ShareDialog;

import com.velvemex.autobots.module.main.MainActivity;
import com.velvemex.autobots.module.main.WebViewActivity;
import com.velvemex.lib.util.GameUtils;

import java.io.File;
import java.io.FileWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    public MainActivity home(String data) {
        Intent intent = new Intent(context, MainActivity.class);
        // Null launches home plainly. Otherwise it arrives as a VIEW deep link.
        if (data != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(data));
        }
        return launch(MainActivity.class, intent);
    }

    /**
     * Consumes one started intent. A missing open_type reads as 0, so it fails against any nonzero
     * openType.
     */
    public static Intent webView(int openType) {
        Intent intent = nextStarted();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(openType, intent.getIntExtra("open_type", 0));
        return intent;
    }

    @Test
    public void playOpensTheGameWithItsSource() throws Exception {
        MainActivity home = home(null);
        home.binding.playButton.performClick();
        // With no game files present, the remote URL is used and utm_source is added with "&"
        // after its existing query.
        assertEquals("https://www.game-host.example/fish/daily-integration.html?web=true&utm_source=com.velvemex.dailyintegration",
                webView(1).getStringExtra("web_html_url"));
        assertEquals(1, events("play_click").size());

        // Once index.html exists in the game directory, play opens the local file and adds the
        // source with "?".
        File index = new File(GameUtils.getGameDir(), "index.html");
        index.getParentFile().mkdirs();
        new FileWriter(index).append("<html/>").close();
        home.binding.playButton.performClick();
        assertEquals("file://" + index.getAbsolutePath() + "?utm_source=com.velvemex.dailyintegration",
                webView(1).getStringExtra("web_html_url"));
    }

    @Test
    public void gameCentreOpensACustomTabOrTheWebView() {
        MainActivity home = home(null);
        // No browser offers Custom Tabs: the fallback opens the page in the app.
        home.binding.gameCenterLayout.performClick();
        // Open type 3 is the WebView fallback.
        assertEquals("https://www.game-center.example/?utm_source=com.velvemex.dailyintegration",
                webView(3).getStringExtra("web_html_url"));

        // A browser that handles http and also offers a Custom Tabs service makes the tab path
        // available.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_BROWSABLE);
        view.addDataScheme("http");
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, view);
        ComponentName service = new ComponentName("org.browser", "org.browser.Tabs");
        shadowOf(context.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(context.getPackageManager()).addIntentFilterForService(service,
                new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        home.binding.gameCenterLayout.performClick();
        Intent tab = nextStarted();
        assertEquals("org.browser", tab.getPackage());
        assertEquals("https://www.game-center.example/?utm_source=com.velvemex.dailyintegration", tab.getDataString());
        assertTrue(tab.hasExtra("android.support.customtabs.extra.KEEP_ALIVE"));

        // An address with web=true goes to the WebView with type 2, even while Custom Tabs are
        // available.
        home.gameCenterUrl = "https://www.game-center.example/?web=true";
        home.binding.gameCenterLayout.performClick();
        webView(2);
        // One event for each of the three clicks.
        assertEquals(3, events("home_list_click").size());
    }

    @Test
    public void shareCopiesTheLinkOrSendsItToAnInstalledApp() {
        MainActivity home = home(null);
        home.binding.shareImage.performClick();
        // getLatestDialog returns the newest dialog, so it is fetched again after every click.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.binding.linkLayout.performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(home.playUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link copied to clipboard", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing());

        home.binding.shareImage.performClick();
        dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.binding.facebookLayout.performClick();
        // Facebook is not installed, so a toast naming it is shown instead.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Facebook"));

        // A package named com.whatsapp is enough for the share to target it directly.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(context.getPackageManager()).installPackage(whatsapp);
        home.binding.shareImage.performClick();
        dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.binding.whatsappLayout.performClick();
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(home.playUrl, send.getStringExtra(Intent.EXTRA_TEXT));

        home.binding.shareImage.performClick();
        dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        dialog.binding.cancelText.performClick();
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesEveryActivity() {
        MainActivity first = home(null);
        MainActivity home = home(null);
        // The first press only shows the toast. The second, within two seconds, finishes every
        // activity in ActivityStack.
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(first.isFinishing() && home.isFinishing());
        assertTrue(ActivityStack.getInstance().activities.isEmpty());
        // Exiting logs exactly one start with alive_flag=16384.
        assertEquals(1, events("main_work_service_start").stream().filter(e -> e.contains("alive_flag=16384")).count());
    }

    @Test
    public void deepLinksOpenTheGameOrTheirUrl() {
        // A link carrying the app's own package name opens the game, type 1.
        MainActivity home = home("dailyintegration://open?package_name=com.velvemex.dailyintegration");
        webView(1);
        assertEquals(1, events("push_self_click").size());

        home.onNewIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("dailyintegration://open?url=https%3A%2F%2Fpage.example%2Fa&web=true&source=push&JobId=7")));
        assertEquals("https://page.example/a", webView(3).getStringExtra("web_html_url"));
        assertTrue(events("app_click").get(0).contains("JobId=7"));

        // The WebView, like a Custom Tab, opens only a valid http(s) address.
        home.onNewIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("dailyintegration://open?url=page.example%2Fa&web=true")));
        // Null here means nothing was started.
        assertNull(nextStarted());
    }

    @Test
    public void parseTargetUrlFallsBackToRemoteConfigThenThePlayUrl() {
        MainActivity home = home(null);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("dailyintegration://open"));
        // A link without a url falls back to playUrl, with true as the second value.
        Pair<String, Boolean> target = home.parseTargetUrl(link);
        assertEquals(home.playUrl, target.first);
        assertTrue(target.second);

        app.config2.RemoteConfigManager config = app.config2.RemoteConfigManager.getInstance();
        // With neither fetched nor activated, the main_url default is read, and its JSON "url"
        // replaces playUrl.
        config.fetched = false;
        config.activated = false;
        config.defaults.put("main_url", "{\"url\":\"https://main.example/\"}");
        assertEquals("https://main.example/", home.parseTargetUrl(link).first);
    }
}
