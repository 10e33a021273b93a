// Replacement for AgentWeb (not served): how links to other apps are opened.
package com.just.agentweb;

/**
 * Holds only the enum; the real class is a WebViewClient.
 */
public final class DefaultWebClient {

    private DefaultWebClient() {
    }

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
