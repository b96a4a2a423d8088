/*
 * Shows a bundled HTML page for one zodiac animal in a WebView, with a progress bar that follows
 * the load. newInstance stores the animal name in a field and in the arguments. onActivityCreated
 * configures the WebView, falls back to the argument when the field is null, and then loads the
 * matching asset page. setupSettings installs the page client, the chrome client that drives the
 * progress bar, and a download listener that hands any download link to another app.
 */
package com.torlevo.five.ui.snakeYear;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseFragment;

public class LyFragment extends BaseFragment implements View.OnClickListener  {

	WebChromeClient mWebChromeClient;

	private View currentView;
	private ProgressBar pb1;
	private WebView webView;

	WebViewClient mWebViewClient;
	private String mSnakeTx;

	/**
	 * The name is kept in the arguments under "zsnake" so that a fragment the system rebuilds,
	 * whose field starts null, can read it in onActivityCreated.
	 */
	public static LyFragment newInstance(String mSnakeTx) {

		LyFragment fragment = new LyFragment();
		fragment.mSnakeTx = mSnakeTx;
		Bundle args = new Bundle();
		args.putString("zsnake", mSnakeTx);
		fragment.setArguments(args);
		return fragment;
	}

	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, which always runs before onCreateView, where the view is built.
		this.layout = R.layout.fragment_lyfragment;
	}

	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.currentView = super.onCreateView(inflater, container, savedInstanceState);
		return this.currentView;
	}

	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Settings and clients are applied before loadUrl so the first page load already uses
		// them; webView must have been bound by initView.
		setupSettings();
		// The field is null on a recreated fragment, whose state comes only from the arguments.
		if (this.mSnakeTx == null && getArguments() != null) {
			this.mSnakeTx = getArguments().getString("zsnake");
		}
		// Twelve names map to pages under db/year/ly. Matching is exact, so the rooster entry
		// needs its "(本命年)" suffix, and any other name loads nothing and leaves the WebView empty.
		if (this.mSnakeTx.equals("鼠")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/shu.html");
		} else if (this.mSnakeTx.equals("牛")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/niu.html");
		} else if (this.mSnakeTx.equals("虎")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/hu.html");
		} else if (this.mSnakeTx.equals("兔")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/tu.html");
		} else if (this.mSnakeTx.equals("龙")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/long.html");
		} else if (this.mSnakeTx.equals("蛇")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/she.html");
		} else if (this.mSnakeTx.equals("马")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/ma.html");
		} else if (this.mSnakeTx.equals("羊")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/yang.html");
		}
		else if (this.mSnakeTx.equals("猴")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/hou.html");
		} else if (this.mSnakeTx.equals("鸡(本命年)")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/ji.html");
		} else if (this.mSnakeTx.equals("狗")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/gou.html");
		} else if (this.mSnakeTx.equals("猪")) {
			this.webView.loadUrl("file:///android_asset/db/year/ly/zhu.html");
		}
	}

	protected void initView(View view) {
		this.webView = (WebView) view.findViewById(R.id.webView);
		this.pb1 = (ProgressBar) view.findViewById(R.id.pb1);
	}

	private void setupSettings() {
		this.webView.setScrollBarStyle(0);
		this.webView.setHorizontalScrollBarEnabled(false);
		this.webView.setOverScrollMode(2);
		android.webkit.WebSettings settings = this.webView.getSettings();
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLoadsImagesAutomatically(true);
		settings.setBlockNetworkImage(false);
		// JavaScript is enabled for the asset pages, and scripts may open windows without a user
		// gesture.
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		// use the cache only when offline
		ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService("connectivity");
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// No active network, or one that is not connected, counts as offline.
		if (networkInfo == null || !networkInfo.isConnected()) {
			settings.setCacheMode(1);
		} else {
			networkInfo.getTypeName();
			settings.setCacheMode(-1);
		}
		if (Build.VERSION.SDK_INT >= 16) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
		if (Build.VERSION.SDK_INT >= 12) {
			settings.setAllowContentAccess(true);
		}
		if (Build.VERSION.SDK_INT >= 21) {
			settings.setMixedContentMode(0);
		}
		setupWebViewClient();
		setupWebChromeClient();
		this.webView.setDownloadListener(new LyFragment.MyWebViewDownLoadListener());
		// Color 0 is fully transparent, so the fragment background shows until the page paints.
		this.webView.setBackgroundColor(0);
	}

	private void setupWebViewClient() {
		// Each override only calls super. Setting a WebViewClient at all makes links open inside
		// this WebView rather than in an outside browser.
		this.mWebViewClient = new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
			}
		};
		this.webView.setWebViewClient(this.mWebViewClient);
	}

	private void setupWebChromeClient() {
		this.mWebChromeClient = new WebChromeClient() {
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}

			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// 8 and 0 are View.GONE and View.VISIBLE. At 100 the bar hides. A lower value
				// shows a hidden bar and sets its progress, so 30 arriving after a finished load
				// shows the bar again at 30, and a later 100 hides it.
				if (newProgress == 100) {
					LyFragment.this.pb1.setVisibility(8);
					return;
				} else if (LyFragment.this.pb1.getVisibility() == 8) {
					LyFragment.this.pb1.setVisibility(0);
					LyFragment.this.pb1.setProgress(newProgress);
				} else {
					LyFragment.this.pb1.setProgress(newProgress);
				}}

			public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		};
		this.webView.setWebChromeClient(this.mWebChromeClient);
	}

	public void onClick(View v) {

	}

	/**
	 * Hands a download to whatever app handles the URL instead of downloading inside the WebView;
	 * the other arguments are only logged.
	 */
	private class MyWebViewDownLoadListener implements DownloadListener {
		private MyWebViewDownLoadListener() {
		}

		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			Log.i("tag", "url=" + url);
			Log.i("tag", "userAgent=" + userAgent);
			Log.i("tag", "contentDisposition=" + contentDisposition);
			Log.i("tag", "mimetype=" + mimetype);
			Log.i("tag", "contentLength=" + contentLength);
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse(url));
			LyFragment.this.startActivity(intent);
		}
	}
}
