package com.velvemex.lib.util.customtab;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import com.velvemex.autobots.util.customtabhelper.KeepAliveService;

public class CustomTabHelper {

    /**
     * Extra naming a service the browser binds to keep the app alive while the tab is open.
     */
    public static final String EXTRA_KEEP_ALIVE = "android.support.customtabs.extra.KEEP_ALIVE";

    /**
     * Opens the uri another way when no browser offers Custom Tabs.
     */
    public interface CustomTabFallback {
        void openUri(Activity activity, Uri uri);
    }

    public static void open(Activity activity, CustomTabsIntent customTabsIntent, Uri uri,
                            CustomTabFallback fallback) {
        // Null when no installed browser supports Custom Tabs.
        String packageName = CustomTabsClient.getPackageName(activity, null);
        if (packageName == null) {
            if (fallback != null) {
                // With no fallback, nothing opens.
                fallback.openUri(activity, uri);
            }
            return;
        }
        // Pins the intent to the browser found above, so no chooser appears.
        customTabsIntent.intent.setPackage(packageName);
        // The extra carries an explicit intent naming this app's service for the browser to bind.
        customTabsIntent.intent.putExtra(EXTRA_KEEP_ALIVE,
                new Intent().setClassName(activity.getPackageName(), KeepAliveService.class.getName()));
        customTabsIntent.launchUrl(activity, uri);
    }
}
