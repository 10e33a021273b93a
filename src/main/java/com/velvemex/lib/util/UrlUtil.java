package com.velvemex.lib.util;

import android.util.Patterns;
import android.webkit.URLUtil;

public class UrlUtil {

    /**
     * True for an http or https address with a well-formed host.
     */
    public static boolean isValidUrl(String url) {
        // Null and non-http schemes are rejected; the pattern must match the whole string.
        return URLUtil.isNetworkUrl(url) && Patterns.WEB_URL.matcher(url).matches();
    }
}
