// Replacement for AgentWeb (not served): the progress and title client a screen hands to AgentWeb.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
