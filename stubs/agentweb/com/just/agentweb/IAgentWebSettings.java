// Stand-in for AgentWeb's com.just.agentweb.IAgentWebSettings: applies its settings to the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface IAgentWebSettings {
    IAgentWebSettings toSetting(WebView webView);
}
