/*
 * Shows one article, test, video or saved item in an embedded AgentWeb browser, with a bottom bar
 * to close, collect or share it. onCreate reads the Intent extras and takes the page address from
 * an explicit "url" extra or builds it from whichever item bean was passed. It then builds the
 * AgentWeb view with this class's web, chrome, permission and download handlers. onClick reads the
 * same bean fields to choose the id and type string for the collect request, and the icon and
 * title for sharing. The WebView lifecycle and key events are forwarded to AgentWeb.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.ConstansJsonUrl;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.model.resp.RespNewsCollect;
import com.torlevo.five.model.resp.RespNewsList2;
import com.torlevo.five.model.resp.RespTestList;
import com.torlevo.five.model.resp.RespVideoList;
import com.torlevo.five.model.resp.RespZjNewsList;
import com.torlevo.five.util.ShareTask;
import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.LogUtils;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebListenerManager;
import com.just.agentweb.download.AgentWebDownloader;
import com.just.agentweb.download.DefaultDownloadImpl;
import com.just.agentweb.download.DownloadListenerAdapter;
import com.just.agentweb.download.DownloadingService;

/**
 * 文章详情页 WebView
 */

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class WebActivity2 extends BaseActivity implements View.OnClickListener {

    LinearLayout llWeb;

    // Created at the end of onCreate; onKeyDown, the menu handler and the lifecycle overrides
    // dereference it without a check, so they rely on onCreate having finished.
    AgentWeb mAgentWeb;

    // Address prefix set in onCreate; it ends with a slash, so page names such as "news.html" are
    // appended directly.
    private String baseUrl = "";
    // The page that is loaded, and also the link sent by every share path.
    private String url;

    private ImageView img_close;
    private ImageView img_collect;
    private LinearLayout ll_collect;
    private LinearLayout ll_share;

    // Each bean is null unless the Intent carried it under its own key; onCreate, onClick and
    // share test them in different orders, so which one wins depends on the action.
    private RespNewsList2.NewsItem newsItem;
    private RespTestList.Test mTest;
    private RespZjNewsList.ZJNews zjNews;
    private RespMain.MainNews mMainNews;
    private RespNewsCollect.CollectNews mCollectNews;
    private RespVideoList.VideoList mVideoType;

    // Read from the Intent with default 0 and passed unchanged to the collect request; on success,
    // the value 1 is treated as removing the item from the saved list.
    private int collecType = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity2);
        setToolbar("文章加载中...");

        // Both replacements target host strings inside the literal; only a substring that is
        // present changes the result.
        baseUrl = "http://203.0.113.10/YQKJ/".replace("203.0.113.11", "www.site.example").replace("203.0.113.10", "www.site.example");

        llWeb = (LinearLayout) findViewById(R.id.ll_web);

        img_close = (ImageView) findViewById(R.id.img_close);
        img_collect = (ImageView) findViewById(R.id.img_collect);

        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);

        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        img_close.setOnClickListener(this);

        // Every extra is read before the address is resolved, because the beans below supply the
        // fallback address.
        collecType = getIntent().getIntExtra("collecType", 0);

        newsItem = (RespNewsList2.NewsItem) getIntent().getSerializableExtra("bean");
        zjNews = (RespZjNewsList.ZJNews) getIntent().getSerializableExtra("zjNews");
        mMainNews = (RespMain.MainNews) getIntent().getSerializableExtra("MainNews");
        mCollectNews = (RespNewsCollect.CollectNews) getIntent().getSerializableExtra("mCollectNews");
        mTest = (RespTestList.Test) getIntent().getSerializableExtra("textBean");
        mVideoType = (RespVideoList.VideoList) getIntent().getSerializableExtra("video");
        url = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");

        // Starts in the not-collected state; only the saved-item path below switches it to the
        // collected icon.
        img_collect.setBackgroundResource(R.drawable.icon_bottom_collect);

        // Beans are consulted only when no usable "url" extra was given. Later blocks overwrite
        // earlier ones, so if several beans are present the last non-null one wins, with the saved
        // item having the highest priority.
        if (url == null || url.equals("")) {
            if (mTest != null) {
                // A non-blank address on the bean is used as is; otherwise the page is built from
                // the id, e.g. id 42 gives baseUrl + "test.html?no=42".
                if (mTest.getUrl() != null && !mTest.getUrl().trim().equals("")) {
                    url = mTest.getUrl();
                } else {
                    url = baseUrl + "test.html?no=" + mTest.getId();
                }
            }

            if (newsItem != null) {
                if (newsItem.getUrl() != null && !newsItem.getUrl().trim().equals("")) {
                    url = newsItem.getUrl();
                } else {
                    url = baseUrl + "news.html?no=" + newsItem.getId();
                }
            }

            if (zjNews != null) {
                if (zjNews.getUrl() != null && !zjNews.getUrl().trim().equals("")) {
                    url = zjNews.getUrl();
                } else {
                    url = baseUrl + "authorNews.html?no=" + zjNews.getId();
                }
            }

            if (mVideoType != null) {
                // Video items always use the play page built from the id; no address on the bean
                // is consulted.
                url = baseUrl + "play.html?no=" + mVideoType.getId();
            }

            if (mMainNews != null) {
                if (mMainNews.getUrl() != null && !mMainNews.getUrl().trim().equals("")) {
                    url = mMainNews.getUrl();
                } else {
                    // A non-zero aid selects the author page instead of the plain news page.
                    if (mMainNews.getAid() != 0) {
                        url = baseUrl + "authorNews.html?no=" + mMainNews.getId();
                    } else {
                        url = baseUrl + "news.html?no=" + mMainNews.getId();
                    }
                }
            }

            if (mCollectNews != null) {

                // Opening from the saved list means the item is already collected, so the icon
                // shows that state from the start.
                img_collect.setBackgroundResource(R.drawable.icon_bottom_collect_s);

                if (mCollectNews.getUrl() != null && !mCollectNews.getUrl().trim().equals("")) {
                    url = mCollectNews.getUrl();
                } else {
                    // Type 0 maps to the news page and 2 to the test page; every other type,
                    // including unknown ones, falls to the author page.
                    if (mCollectNews.getType() == 0) {
                        url = baseUrl + "news.html?no=" + mCollectNews.getId();
                    } else if (mCollectNews.getType() == 2) {
                        url = baseUrl + "test.html?no=" + mCollectNews.getId();
                    } else {
                        url = baseUrl + "authorNews.html?no=" + mCollectNews.getId();
                    }
                }
            }

        }


        // mTitle may be null when the extra is missing; both null and empty fall back to the
        // default title. onReceivedTitle later replaces either with the page's own title.
        if (mTitle != null && !mTitle.equals("")) {
            mToolbar.setTitle(mTitle);
        } else {
            mToolbar.setTitle("阅读");
        }







        // The WebView is placed inside llWeb at full size. The address goes through
        // ConstansJsonUrl.route before loading. Links to other apps prompt the user first (ASK),
        // and the download settings come from getSettings.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWeb, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(-1, 3)
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(ConstansJsonUrl.route(url));



        AgentWebConfig.debug();
         // Disables the overscroll glow and bounce at the edges of the page.
         mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // back() returns false when the web history has nothing to go back to; only then is
            // the screen closed.
            if (!mAgentWeb.back()) {
                this.finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_close) {
            finish();
        } else if (id == R.id.ll_collect) {
            // A login id of 0 means no user is signed in; the login screen is opened for a result
            // instead of sending a request.
            int userid = ZFiveApplication.getInstance().getLoginId(this);
            if (userid == 0) {
                Intent intent = new Intent();
                intent.setClass(this, LoginActivity.class);
                startActivityForResult(intent, 1000);
            } else {
                // Exactly one request is sent, for the first non-null bean in this order. If only
                // a video bean is present, no branch matches and nothing is sent.
                if (newsItem != null) {
                    CollectionNew("" + userid, newsItem.getId() + "", "0", collecType);
                    return;
                }

                if (zjNews != null) {
                    // Author-news items are sent with this fixed type string, and test items with
                    // "2"; plain news uses "0".
                    CollectionNew("" + userid, zjNews.getId() + "", "2014052600006128", collecType);
                    return;
                }

                if (mTest != null) {
                    CollectionNew("" + userid, mTest.getId() + "", "2", collecType);
                    return;
                }

                if (mMainNews != null) {
                    if (mMainNews.getAid() != 0) {
                        CollectionNew("" + userid, mMainNews.getId() + "", "2014052600006128", collecType);
                        return;
                    } else {
                        CollectionNew("" + userid, mMainNews.getId() + "", "0", collecType);
                        return;
                    }
                }

                if (mCollectNews != null) {
                    // A saved test (type 2) is checked before aid, so it always gets "2" whatever
                    // its aid is.
                    if (mCollectNews.getType() == 2) {
                        CollectionNew("" + userid, mCollectNews.getId() + "", "2", collecType);
                        return;
                    }
                    if (mCollectNews.getAid() != 0) {
                        CollectionNew("" + userid, mCollectNews.getId() + "", "2014052600006128", collecType);
                        return;
                    } else {
                        CollectionNew("" + userid, mCollectNews.getId() + "", "0", collecType);
                        return;
                    }
                }
            }

        } else if (id == R.id.ll_share) {

            // Sharing tests the beans in a different order than collecting: first news, then
            // author news, home, saved, test and video.
            if (newsItem != null) {
                share(newsItem.getIcon(), newsItem.getTitle());
                return;
            }

            if (zjNews != null) {
                share(zjNews.getIcon(), zjNews.getTitle());
                return;
            }

            if (mMainNews != null) {
                share(mMainNews.getIcon(), mMainNews.getTitle());
                return;
            }

            if (mCollectNews != null) {
                share(mCollectNews.getIcon(), mCollectNews.getTitle());
                return;
            }

            if (mTest != null) {
                share(mTest.getIcon(), mTest.getTitle());
                return;
            }

            if (mVideoType != null) {
                share(mVideoType.getPicUrl(), mVideoType.getTitle());
                return;
            }


            // Reached only when no bean was passed; the page link is shared with a generic message
            // and no image.
            new ShareTask(this, "精彩分享，点击查看：" + url, url, null).execute("");

        }
    }

    // The share starts once Glide delivers the bitmap. If the icon fails to load, the item is
    // shared without an image. url is read when loading ends, not when the button was tapped.
    private void share(String iconUrl, final String title) {
        Glide.with(this).asBitmap().load(iconUrl).into(new SimpleTarget() {

            @Override
            public void onResourceReady(Object resource, Transition transition) {
                // Glide was asked for a bitmap via asBitmap, so the cast matches the requested
                // type.
                final Bitmap bitmap = (Bitmap) resource;

                try {

                    // Share text wraps the title in book-title marks, e.g. title "Rain" gives
                    // "《Rain》，点击查看：" followed by the page link.
                    new ShareTask(WebActivity2.this, "《" + title + "》，点击查看：" + url, url, bitmap).execute("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                new ShareTask(WebActivity2.this, "《" + title + "》，点击查看：" + url, url, null).execute("");
            }
        });
    }



    // Sends the collect or uncollect request after a 300 ms delay. The Handler is created on the
    // UI thread inside onClick, so the request and its callbacks start from the main looper.
    private void CollectionNew(final String userId, final String newsId, final String type, final int collectType) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestCenter.newInstance().TYPE_CollectionNew(WebActivity2.this, userId, newsId, type, collectType, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        // A late response after the screen is closing is dropped, so the views and
                        // toasts are not touched.
                        if (WebActivity2.this == null || isFinishing()) {
                            return;
                        }
                        BaseRespBean bean = (BaseRespBean) responseObj;
                        if (bean.isResult()) {
                            // A successful remove resets the icon and returns result code 100 to
                            // the caller before closing, so the list screen that opened it can
                            // react.
                            if (collectType == 1) {
                                img_collect.setBackgroundResource(R.drawable.icon_bottom_collect);
                                toast("取消收藏成功");
                                setResult(100);
                                finish();
                            } else {
                                img_collect.setBackgroundResource(R.drawable.icon_bottom_collect_s);
                                toast("收藏成功");
                            }

                            // After any successful request the button is disabled, so it cannot be
                            // tapped again during this visit.
                            ll_collect.setClickable(false);

                        } else {
                            // The server message is shown as is; the empty-string append turns a
                            // null message into "null" rather than throwing.
                            toast(bean.getMsg() + "");
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Network failures show a generic retry message unless the screen is
                        // already closing.
                        if (isFinishing()) {
                            return;
                        }
                        toast("操作失败，请稍后重试");

                    }
                }, BaseRespBean.class);
            }
        }, 300);
    }


    // Download callbacks, passed twice to DefaultDownloadImpl from getSettings.
    protected DownloadListenerAdapter mDownloadListenerAdapter = new DownloadListenerAdapter() {

        @Override
        public boolean onStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, AgentWebDownloader.Extra extra) {
            // Configures each download: no resume, one connection, progress indicator shown and
            // the file opened when done. The timeouts are 6000 for connecting and 300000 overall.
            extra.setOpenBreakPointDownload(false)
                    .setIcon(R.drawable.ic_cloudy_night)
                    .setConnectTimeOut(6000)
                    .setBlockMaxTime(2000)
                    .setDownloadTimeOut(300000L)
                    .setParallelDownload(false)
                    .setEnableIndicator(true)
                    .setAutoOpen(true)
                    .setForceDownload(false);
            return false;
        }

        @Override
        public void onBindService(String url, DownloadingService downloadingService) {
            super.onBindService(url, downloadingService);
            // The service is held only while bound; it is null again after onUnbindService.
            mDownloadingService = downloadingService;
            LogUtils.i(TAG, "onBindService:" + url + "  DownloadingService:" + downloadingService);
        }

        @Override
        public void onUnbindService(String url, DownloadingService downloadingService) {
            super.onUnbindService(url, downloadingService);
            mDownloadingService = null;
            LogUtils.i(TAG, "onUnbindService:" + url);
        }

        @Override
        public void onProgress(String url, long loaded, long length, long usedTime) {
            // Progress in percent using float division, e.g. 512 of 2048 bytes gives 0.25 × 100 =
            // 25.
            int mProgress = (int) ((loaded) / Float.valueOf(length) * 100);
            LogUtils.i(TAG, "onProgress:" + mProgress);
            super.onProgress(url, loaded, length, usedTime);
        }

        @Override
        public boolean onResult(String path, String url, Throwable e) {

            // Returns false for every result, success or error, without extra handling here.
            return false;
        }
    };


    private DownloadingService mDownloadingService;


    // Returns false for every request, so no permission request is blocked here and all are left
    // to the library's normal flow.
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            return false;
        }
    };

    // The field initializer runs before onCreate, which then replaces this value with the Intent
    // extra.
    private String mTitle = "";


    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Only a non-empty page title replaces the toolbar text, so pages without a title keep
            // the one set in onCreate.
            if (mToolbar != null && !TextUtils.isEmpty(title)) {
                mToolbar.setTitle(title);

            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Android's default for this variant passes the request's address to the String
            // variant below, so the Alipay handling also applies on API levels that call this one.
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	
        	  final Context context = WebActivity2.this;
              // The second prefix also matches "alipays:", so any address starting with "alipay"
              // is handed to an external app instead of the WebView.
              if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                  try {
                      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                  } catch (Exception e) {
                      // Starting the activity throws when no app handles the scheme; the dialog
                      // then offers a download page in the browser.
                      new AlertDialog.Builder(WebActivity2.this)
                              .setMessage("未检测到支付宝客户端，请安装后重试。")
                              .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                  @Override
                                  public void onClick(DialogInterface dialog, int which) {
                                      Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                      context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                  }
                              }).setNegativeButton("取消", null).show();
                  }
                  // Returning true stops the WebView from trying to load a scheme it cannot
                  // display, whether or not the app launched.
                  return true;
              }
              return super.shouldOverrideUrlLoading(view, url);
        }
    };


    // Supplies AgentWeb settings that replace the default downloader with one wired to
    // mDownloadListenerAdapter.
    public IAgentWebSettings getSettings() {
        return new AbsAgentWebSettings() {
            private AgentWeb mAgentWeb;

            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
                // AgentWeb calls this before setDownloader, which relies on the stored instance to
                // get the permission interceptor. This field shadows the activity's field of the
                // same name.
                this.mAgentWeb = agentWeb;
            }


            @Override
            public WebListenerManager setDownloader(WebView webView, DownloadListener downloadListener) {
                // The WebView's context is cast to Activity, which holds because
                // AgentWeb.with(this) builds the view from this activity. The listener argument
                // passed in is ignored.
                return super.setDownloader(webView,
                        DefaultDownloadImpl.create((Activity) webView.getContext(),
                                webView,
                                mDownloadListenerAdapter,
                                mDownloadListenerAdapter,
                                mAgentWeb.getPermissionInterceptor()));
            }


        };
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb consumes the back key first to step back through the page history; the activity
        // handles the key only when AgentWeb does not.
        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity's own pause, and on resume it is resumed
        // before super.onResume.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView through AgentWeb before the activity is destroyed.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }
}
