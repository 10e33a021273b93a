// Stand-in for Google Mobile Ads (not served): no network; initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Called synchronously here; the real SDK calls back once initialisation ends.
            listener.onInitializationComplete(new InitializationStatus() {
            });
        }
    }

    /** Nothing to register: the stand-in serves no ads inside web views. */
    public static void registerWebView(WebView webView) {
    }
}
