// Replacement for AgentWeb (not served): the page-event client a screen hands to AgentWeb.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
