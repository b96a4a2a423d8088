// Stand-in for AgentWeb's com.just.agentweb.DefaultWebClient: passes page events to the app's client,
// offers addresses of other apps (schemes other than http, https, file, about, data, javascript) to those
// apps after asking, and shows the error layout when the main page fails to load.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {ASK}

    private final Activity mActivity;
    private final WebViewClient mClient;
    private final boolean mInterceptUnknown;
    private final int mErrorLayout;
    private final int mReloadId;
    private final ViewGroup mFrame;
    private View mErrorView;

    DefaultWebClient(Activity activity, WebViewClient client, boolean interceptUnknown,
                     int errorLayout, int reloadId, ViewGroup frame) {
        mActivity = activity;
        mClient = client != null ? client : new WebViewClient();
        mInterceptUnknown = interceptUnknown;
        mErrorLayout = errorLayout;
        mReloadId = reloadId;
        mFrame = frame;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return mClient.shouldOverrideUrlLoading(view, request) || openOther(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return mClient.shouldOverrideUrlLoading(view, url) || openOther(url);
    }

    private boolean openOther(final String url) {
        String scheme = Uri.parse(url).getScheme();
        if (!mInterceptUnknown || scheme == null
                || scheme.matches("(?i)https?|file|about|data|javascript")) {
            return false;
        }
        new AlertDialog.Builder(mActivity).setMessage("打开其他应用？")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            LogUtils.i("DefaultWebClient", "no app for " + url);
                        }
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mClient.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        mClient.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(final WebView view, WebResourceRequest request, WebResourceError error) {
        // Only the WebResourceRequest form of onReceivedError is overridden in this stub. On
        // Android before 6.0, WebView calls only the older form, so no error layout appears there,
        // unlike AgentWeb, which handles both forms.
        mClient.onReceivedError(view, request, error);
        if (!request.isForMainFrame() || mErrorLayout <= 0 || mErrorView != null) {
            return;
        }
        mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mFrame, false);
        View reload = mReloadId > 0 ? mErrorView.findViewById(mReloadId) : mErrorView;
        reload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mFrame.removeView(mErrorView);
                mErrorView = null;
                view.reload();
            }
        });
        mFrame.addView(mErrorView);
    }
}
