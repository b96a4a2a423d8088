/*
 * Loads the article URL from the intent into a WebView with JavaScript enabled. If "url" is
 * absent, the page stays blank. Back walks the page history before it leaves the screen, and the
 * WebView is destroyed along with the activity.
 */
package com.torlevo.five.ui.starlove;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseActivity;

/**
 * One star-sign article (extras "star", "title", "url") from StarDetailActivity, shown in a
 * WebView under its title (the sign when there is none).
 */
public class StarDetailsActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stardetailsactivity);
        String star = getIntent().getStringExtra("star");
        String title = getIntent().getStringExtra("title");
        setToolbar(title != null ? title : star);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages the user followed inside the article, and only leaves the
        // activity once none are left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super so the WebView releases its resources while the activity still
        // exists.
        webView.destroy();
        super.onDestroy();
    }
}
