// Stand-in for AgentWeb's com.just.agentweb.AgentWeb: builds an android.webkit.WebView inside the given
// parent with a thin progress bar, the settings, clients and error layout given, and loads the address.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {

    public enum SecurityType {STRICT_CHECK}

    public interface WebCreator {
        WebView getWebView();
    }

    public interface WebLifeCycle {
        void onPause();

        void onResume();

        void onDestroy();
    }

    private final WebView mWebView;
    private final PermissionInterceptor mPermissionInterceptor;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(final AgentBuilder b) {
        mPermissionInterceptor = b.permissionInterceptor;
        FrameLayout frame = new FrameLayout(b.activity);
        mWebView = new WebView(b.activity);
        frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        final ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
        if (b.indicatorColor != -1) {
            bar.getProgressDrawable().setColorFilter(b.indicatorColor, PorterDuff.Mode.SRC_IN);
        }
        float density = b.activity.getResources().getDisplayMetrics().density;
        frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (b.indicatorHeightDp * density)));
        b.parent.addView(frame, b.layoutParams);

        if (b.settings instanceof AbsAgentWebSettings) {
            ((AbsAgentWebSettings) b.settings).bindAgentWebSupport(this);
        }
        if (b.settings != null) {
            b.settings.toSetting(mWebView);
        }
        if (b.settings instanceof WebListenerManager) {
            ((WebListenerManager) b.settings).setDownloader(mWebView, null);
        }
        mWebView.setWebViewClient(new DefaultWebClient(b.activity, b.webViewClient, b.interceptUnknown,
                b.errorLayout, b.reloadId, frame));
        // Only the two chrome events apps hand on are passed to the app's chrome client.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                // The app's chrome client hears only of progress and titles, so its other
                // overrides, such as file choosers and JavaScript dialogs, are never called here,
                // unlike AgentWeb, which hands every chrome event on to it.
                if (b.chromeClient != null) {
                    b.chromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (b.chromeClient != null) {
                    b.chromeClient.onReceivedTitle(view, title);
                }
            }
        });
    }

    public WebCreator getWebCreator() {
        return new WebCreator() {
            public WebView getWebView() {
                return mWebView;
            }
        };
    }

    public PermissionInterceptor getPermissionInterceptor() {
        return mPermissionInterceptor;
    }

    /** Goes one page back; false when there is no page to go back to. */
    public boolean back() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle() {
            public void onPause() {
                mWebView.onPause();
            }

            public void onResume() {
                mWebView.onResume();
            }

            public void onDestroy() {
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.destroy();
            }
        };
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeightDp = 2;
        private IAgentWebSettings settings;
        private WebViewClient webViewClient;
        private WebChromeClient chromeClient;
        private PermissionInterceptor permissionInterceptor;
        private int errorLayout = -1;
        private int reloadId = -1;
        private boolean interceptUnknown;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** color -1 keeps the theme's colour; height in dp. */
        public AgentBuilder useDefaultIndicator(int color, int heightDp) {
            indicatorColor = color;
            indicatorHeightDp = heightDp;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            permissionInterceptor = interceptor;
            return this;
        }

        /** reloadId -1: a tap anywhere on the error layout reloads the page. */
        public AgentBuilder setMainFrameErrorView(int layout, int reloadId) {
            errorLayout = layout;
            this.reloadId = reloadId;
            return this;
        }

        /** No JavaScript interfaces are added by this stand-in, so there is nothing to check. */
        public AgentBuilder setSecurityType(SecurityType type) {
            return this;
        }

        /** Only ASK exists: addresses of other apps are opened after the user agrees. */
        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            // The argument is ignored, so only interceptUnkownUrl decides whether addresses of
            // other apps are offered, unlike AgentWeb, where this choice can also open them at
            // once or refuse them.
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            interceptUnknown = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            agentWeb.mWebView.loadUrl(url);
            return agentWeb;
        }
    }
}
