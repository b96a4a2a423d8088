// Stand-in for AgentWeb's com.just.agentweb.AgentWebConfig: debug() turns on logging and WebView debugging.
package com.just.agentweb;

import android.webkit.WebView;

public class AgentWebConfig {
    static boolean DEBUG;

    public static void debug() {
        DEBUG = true;
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
