/*
 * Shows one news, author-news, test, video, home-page or collected item in a WebView, with
 * bottom-bar buttons to collect and share it. onCreate reads the Intent extras and builds the page
 * URL, then loads it. The WebChromeClient drives the progress bar and the toolbar title, and it
 * runs fullscreen video through showCustomView and hideCustomView, which share the customView,
 * fullscreenContainer and customViewCallback fields. Sharing first loads the item's icon with
 * Glide and then starts ShareTask, while collecting sends a delayed CollectionNew request whose
 * reply updates the icon. The back key, the lifecycle callbacks and onDestroy pause, resume and
 * tear down the WebView in a fixed order.
 */
package com.torlevo.five.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.httpcore.jsonparse.BizException;
import com.torlevo.five.httpcore.jsonparse.HttpJsonAdapter;
import com.torlevo.five.model.resp.BaseRespBean;
import com.torlevo.five.model.resp.RespMain;
import com.torlevo.five.model.resp.RespNewsCollect;
import com.torlevo.five.model.resp.RespNewsList2;
import com.torlevo.five.model.resp.RespTestList;
import com.torlevo.five.model.resp.RespVideoList;
import com.torlevo.five.model.resp.RespZjNewsList;
import com.torlevo.five.util.LogUtil;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 界面跳转注意：
 * Intent intent=new Intent().setClass(mContext,WebActivity.class);
 * Bundle bundle = new Bundle();
 * bundle.putInt("collecType", collecType);
 * bundle.putSerializable("bean", newsItem);
 * intent.putExtras(bundle);
 * startActivity(intent);
 */

@SuppressLint({"NewApi", "SetJavaScriptEnabled"})
public class WebActivity extends BaseActivity implements View.OnClickListener {

    // Created in onCreate; onResume, onPause and onDestroy still null-check it before use.
    private WebView webView;
    // Prefix for server pages such as "news.html?no=" when an item carries no URL of its own; it
    // must be final before onCreate concatenates it.
    private String baseUrl = "";
    private LinearLayout ll_collect, ll_share;
    private ProgressBar pb1;
    private ImageView img_collect;
    // Read from the "collecType" extra, default 0, and sent as the "id" field of the collect
    // request; onSuccess treats 1 as an un-collect that closes the screen.
    private int collecType = 0;

    // url is both the page loaded and the link put into every share text; a non-empty mTitle
    // overrides every other toolbar title.
    private String url,mTitle="";
    // Several of these beans may be non-null at once. URL building lets the last non-null one win,
    // while share and collect use the first non-null one in their own else-if order, and those
    // orders differ.
    private RespTestList.Test mTest;
    private RespNewsList2.NewsItem newsItem;
    private RespMain.MainNews mMainNews;
    private RespZjNewsList.ZJNews zjNews;
    private RespNewsCollect.CollectNews mCollectNews;
    private RespVideoList.VideoList mVideoType;
    // The "url" extra wins outright; only when it is null or empty does the chain of bean checks
    // below build a URL from the item.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webactivity);
        setToolbar("资讯信息");//设置跟新闻无关的值
        // baseUrl is rewritten here, before any of the branches below concatenate it.
        baseUrl = "http://203.0.113.10/YQKJ/";
        baseUrl=baseUrl.replace("203.0.113.20","www.sample-host.example").replace("203.0.113.10","www.sample-host.example");
        img_collect = (ImageView) findViewById(R.id.img_collect);
        ll_collect = (LinearLayout) findViewById(R.id.ll_collect);
        webView = (WebView) findViewById(R.id.webView);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_collect.setOnClickListener(this);
        ll_share.setOnClickListener(this);

        pb1 = (ProgressBar) findViewById(R.id.pb1);

        // Settings, clients and the download listener must be installed before loadUrl so that
        // they apply to the first page.
        setupSettings();
        collecType = getIntent().getIntExtra("collecType", 0);
        newsItem = (RespNewsList2.NewsItem) getIntent().getSerializableExtra("bean");
        zjNews = (RespZjNewsList.ZJNews) getIntent().getSerializableExtra("zjNews");
        mMainNews = (RespMain.MainNews) getIntent().getSerializableExtra("MainNews");
        mCollectNews = (RespNewsCollect.CollectNews) getIntent().getSerializableExtra("mCollectNews");
        mTest = (RespTestList.Test) getIntent().getSerializableExtra("textBean");
        mVideoType = (RespVideoList.VideoList) getIntent().getSerializableExtra("video");;
        url = getIntent().getStringExtra("url");
        mTitle = getIntent().getStringExtra("title");
        // Starts with the uncollected icon; only an item opened from the collection list switches
        // to the collected icon.
        img_collect.setBackgroundResource(R.drawable.icon_bottom_collect);
        //新闻
        if (url == null || url.equals("")) {
            //测试数据通知
            if (mTest != null) {
                // A URL that is null or only whitespace falls back to a server page; a test with
                // id 42 gives baseUrl + "test.html?no=42". These are separate ifs, not else-ifs,
                // so a later non-null bean overwrites this url.
                if (mTest.getUrl() != null&&!mTest.getUrl().trim().equals("")) {
                    url = mTest.getUrl();
                } else {
                    url = baseUrl + "test.html?no=" + mTest.getId();
                }
            }
            //首页新闻
            if (newsItem != null) {
                if (newsItem.getUrl() != null&&!newsItem.getUrl().trim().equals("")) {
                    url = newsItem.getUrl();
                } else {
                    url = baseUrl + "news.html?no=" + newsItem.getId();
                }
            }
            //作家新闻
            if (zjNews != null) {
                if (zjNews.getUrl() != null&&!zjNews.getUrl().trim().equals("")) {
                    url = zjNews.getUrl();
                } else {
                    url = baseUrl + "authorNews.html?no=" + zjNews.getId();
                }
            }
            //视频通知
            if (mVideoType != null) {
                // A video always opens play.html with its id; any URL the video bean may carry is
                // never read here.
                url = baseUrl + "play.html?no=" + mVideoType.getId();
            }
            //首页通知
            if (mMainNews != null) {
                if (mMainNews.getUrl() != null&&!mMainNews.getUrl().trim().equals("")) {
                    url = mMainNews.getUrl();
                } else {
                    // A non-zero aid routes to authorNews.html, and zero routes to news.html; aid
                    // 3 with id 9 gives baseUrl + "authorNews.html?no=9".
                    if (mMainNews.getAid() != 0) {//主播 （个人，PGC）
                        url = baseUrl + "authorNews.html?no=" + mMainNews.getId();
                    } else {//新闻（官方采编）
                        url = baseUrl + "news.html?no=" + mMainNews.getId();
                    }
                }
            }
            //收藏通知
            if (mCollectNews != null) {
                // The item is already collected, so the collected icon is shown; a later tap is
                // then expected to un-collect it.
                img_collect.setBackgroundResource(R.drawable.icon_bottom_collect_s);
                if (mCollectNews.getUrl() != null&&!mCollectNews.getUrl().trim().equals("")) {
                    url = mCollectNews.getUrl();
                } else if (mCollectNews.getType() == 0) {
                    url = baseUrl + "news.html?no=" + mCollectNews.getId();
                } else if (mCollectNews.getType() == 2) {
                    url = baseUrl + "test.html?no=" + mCollectNews.getId();
                } else {
                    url = baseUrl + "authorNews.html?no=" + mCollectNews.getId();
                }
            }
        }

        webView.loadUrl(url);
        // A placeholder title is shown until onReceivedTitle supplies the page's own title, unless
        // a title extra was given.
        if(mTitle!=null&&!mTitle.equals("")){
            mToolbar.setTitle(mTitle);
        }else{
            mToolbar.setTitle("阅读");
        }
    }

    // Zoom and wide viewport let desktop-width pages fit the screen; JavaScript, DOM storage and
    // the database are on for the pages' scripts.
    private void setupSettings() {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings set = webView.getSettings();
        set.setSupportZoom(true);
        set.setLoadWithOverviewMode(true);
        set.setBuiltInZoomControls(true);
        set.setUseWideViewPort(true);
        set.setDefaultTextEncodingName("utf-8");
        set.setLoadsImagesAutomatically(true);
        // 是否阻塞加载网络图片  协议http or https
        set.setBlockNetworkImage(false);
        // 允许JavaScript执行
        set.setJavaScriptEnabled(true);
        set.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许加载本地文件html  file协议
        set.setAllowFileAccess(true);

        set.setUseWideViewPort(true);
        set.setDatabaseEnabled(true);

        set.setDomStorageEnabled(true);
        // The cache mode is chosen once, from connectivity at creation. With no active connected
        // network, cached copies are used even when stale, and the mode is not changed if the
        // network returns.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String typeName = networkInfo.getTypeName();
            // 如果连接上网络,则使用默认缓存机制..
            set.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // 否则优先使用缓存..
            set.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            set.setAllowFileAccessFromFileURLs(false);
            set.setAllowUniversalAccessFromFileURLs(false);
        }
        // 是否可以访问Android的内容
        if (Build.VERSION.SDK_INT >= 12) {
            set.setAllowContentAccess(true);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // 混合模式,可以同时使用http和https
            set.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setupWebViewClient();
        setupWebChromeClient();
        // 下载链接交给外部应用打开
        webView.setDownloadListener(new MyWebViewDownLoadListener());
        // 设置背景透明
        webView.setBackgroundColor(0);
    }

    WebViewClient mWebViewClient;

    private void setupWebViewClient() {
        // Every override only calls super; installing any WebViewClient keeps link navigation
        // inside this WebView instead of passing it to a browser.
        mWebViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        };
        webView.setWebViewClient(mWebViewClient);
    }

    WebChromeClient mWebChromeClient;

    private void setupWebChromeClient() {
        // Handles the title, the progress and fullscreen video; alerts keep the default behaviour.
        mWebChromeClient = new WebChromeClient() {

            // 本页javascript中解析出网页的title后，便会调用，可以根据需要重新设置Activity的Title
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title passed by the caller always beats the title the page declares.
                if(mTitle!=null&&!mTitle.equals("")){
                    mToolbar.setTitle(mTitle);
                }else{
                    mToolbar.setTitle(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // 页面加载的进度
                super.onProgressChanged(view, newProgress);
                // At 100 the bar is hidden; the next load's first lower value, say 10, makes it
                // visible again and sets its progress to 10.
                if (newProgress == 100) {
                    pb1.setVisibility(View.GONE);
                } else {
                    if (pb1.getVisibility() == View.GONE) {
                        pb1.setVisibility(View.VISIBLE);
                    }
                    pb1.setProgress(newProgress);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame is shown while video buffers, in place of the default
                // spinner.
                FrameLayout frameLayout = new FrameLayout(WebActivity.this);
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Fullscreen video enters and leaves through the activity's own holder on the
                // decor view.
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        };
        webView.setWebChromeClient(mWebChromeClient);
    }

    // Shared by the holder and the video view so that both fill the decor view.
    protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

    // Non-null exactly while fullscreen video is shown; the back key and hideCustomView test it.
    private View customView;
    private FrameLayout fullscreenContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;

    // Only one fullscreen view at a time: a second request is ended at once through its callback.
    // Otherwise the video is wrapped in a black holder over the whole decor view and the status
    // bar is hidden.
    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();

        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(this);
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    // Does nothing unless a video is shown. It restores the status bar, removes the holder, clears
    // the state and then tells the WebView that fullscreen has ended.
    private void hideCustomView() {
        if (customView == null) {
            return;
        }

        setStatusBarVisibility(true);
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        decor.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);
    }

    private void setStatusBarVisibility(boolean visible) {
        // FLAG_FULLSCREEN is the mask, so passing 0 clears the flag and passing the flag sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar's up arrow closes the screen instead of navigating back in web history.
            case android.R.id.home:
                finish();
                break;
            // The first non-null bean supplies the icon and title. A test's text is its type name,
            // then "测试：《" and its title. With no bean at all, only the URL is shared, without an
            // image.
            case R.id.share:
                //新闻
                if (newsItem != null) {
                    share(newsItem.getIcon(), newsItem.getTitle());
                } else if (zjNews != null) {
                    share(zjNews.getIcon(), zjNews.getTitle());
                } else if (mMainNews != null) {
                    share(mMainNews.getIcon(), mMainNews.getTitle());
                } else if (mCollectNews != null) {
                    share(mCollectNews.getIcon(), mCollectNews.getTitle());
                }
                //测试数据通知
                else if (mTest != null) {
                    share(mTest.getIcon(), mTest.getType_cn()+"测试："+"《"+mTest.getTitle());
                }else if (mVideoType != null) {
                    share(mVideoType.getPicUrl(), mVideoType.getTitle());
                }  else {
                    String sharUrl=url;
                    new ShareTask(this, "精彩分享，点击查看：" + sharUrl, url, null).execute("");
                }
                break;
        }
        // Always passes on to the superclass, even for the items handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_collect:
                // A login id of 0 means nobody is signed in, so the login screen opens with
                // request code 1000 and no request is sent.
                int uid = ZFiveApplication.getInstance().getLoginId(this);
                if (uid == 0) {
                    Intent loginIntent = new Intent().setClass(this, LoginActivity.class);
                    startActivityForResult(loginIntent, 1000);
                } else {
                    // The third argument is a fixed type string for each kind of item: "0" for
                    // news, "2" for tests and the long code for author items. A screen holding
                    // only a video bean sends nothing.
                    if (newsItem != null) {
                        CollectionNew(uid + "", newsItem.getId() + "", "0", collecType);
                    } else if (zjNews != null) {
                        CollectionNew(uid + "", zjNews.getId() + "", "2014052600006128", collecType);
                    } else if (mTest != null) {
                        CollectionNew(uid + "", mTest.getId() + "", "2", collecType);
                    } else if (mMainNews != null) {
                        if (mMainNews.getAid() != 0) {//主播 （个人，PGC）
                            CollectionNew(uid + "", mMainNews.getId() + "", "2014052600006128", collecType);
                        } else {//新闻（官方采编）
                            CollectionNew(uid + "", mMainNews.getId() + "", "0", collecType);
                        }
                    } else if (mCollectNews != null) {
                        // A collected test sends "2"; any other collected item is classed by aid,
                        // the same way home-page news is.
                        if (mCollectNews.getType() == 2) {//测试
                            CollectionNew(uid + "", mCollectNews.getId() + "", "2", collecType);
                        } else {
                            if (mCollectNews.getAid() != 0) {//主播 （个人，PGC）
                                CollectionNew(uid + "", mCollectNews.getId() + "", "2014052600006128", collecType);
                            } else {//新闻（官方采编）
                                CollectionNew(uid + "", mCollectNews.getId() + "", "0", collecType);
                            }
                        }
                    }
                }
                break;
            case R.id.ll_share:
                // Same order as the toolbar share, except that a test is shared under its plain
                // title.
                if (newsItem != null) {
                    share(newsItem.getIcon(), newsItem.getTitle());
                } else if (zjNews != null) {
                    share(zjNews.getIcon(), zjNews.getTitle());
                } else if (mMainNews != null) {
                    share(mMainNews.getIcon(), mMainNews.getTitle());
                } else if (mCollectNews != null) {
                    share(mCollectNews.getIcon(), mCollectNews.getTitle());
                } else if (mTest != null) {
                    share(mTest.getIcon(), mTest.getTitle());
                } else if (mVideoType != null) {
                    share(mVideoType.getPicUrl(), mVideoType.getTitle());
                } else {
                    String sharUrl = url;
                    new ShareTask(this, "精彩分享，点击查看：" + sharUrl, url, null).execute("");
                }
                break;
            default:
                break;
        }
    }

    // The share starts once the icon bitmap is ready. If the image fails to load, the item is
    // shared without an image. The link is whatever url holds when loading ends.
    private void share(String icon, final String title) {
        //可以将图片转化为Bitmap的glide方法
        Glide.with(this)
                .asBitmap()
                .load(icon)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        try {
                            // Captures title when the share is started; for title "A" the text is
                            // "《A》，点击查看：" followed by url.
                            new ShareTask(WebActivity.this, "《" + title + "》，点击查看：" + url, url, bitmap).execute("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        try {
                            // Any exception from building or starting the task is only printed, so
                            // a share can fail without a message.
                            new ShareTask(WebActivity.this, "《" + title + "》，点击查看：" + url, url, null).execute("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 收藏新闻接口
     *
     * @param uid        用户id
     * @param nid        新闻id
     * @param type       收藏类型
     * @param collecType 1 为取消收藏
     */
    private void CollectionNew(final String uid, final String nid, final String type, final int collecType) {
        // Runs on a Handler bound to the calling thread's looper, 300 ms later. The body is
        // {"serviceid":"CollectionNew","dataList":[{uid, nid, id: collecType, type, remark: ""}]};
        // for uid 5, news 12 and collecType 0 the single entry is uid "5", nid "12", id 0, type
        // "0".
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                JSONObject object1 = new JSONObject();
                JSONArray array = new JSONArray();
                try {
                    object.put("serviceid", "CollectionNew");
                    object1.put("uid", uid);
                    object1.put("nid", nid);
                    object1.put("id", collecType);
                    object1.put("type", type);
                    object1.put("remark", "");//备注可以不填
                    array.put(0, object1);
                    object.put("dataList", array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                AppClient.getInstance().get(WebActivity.this, "http://203.0.113.10/YQKJ/News/CollectionNew.action?", object, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opens when the request starts and is closed in both
                        // onSuccess and onFailure.
                        showProgress("");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        hideProgress();
                        // Replies that arrive after the screen has started finishing, or with no
                        // info, are ignored.
                        if (WebActivity.this != null && !WebActivity.this.isFinishing() && info != null) {
                            LogUtil.e("result", info.result);
                            BaseRespBean bean = null;
                            try {
                                // A parse failure is caught as BizException and only printed, so
                                // no toast is shown for it.
                                bean = HttpJsonAdapter.getInstance().get(info.result, BaseRespBean.class);
                                // On success an un-collect returns result code 100 and closes the
                                // screen, while a collect switches to the collected icon. Either
                                // way the button stops taking clicks.
                                if (bean.isResult()) {
                                    if (collecType == 1) {//取消收藏
                                        img_collect.setBackgroundResource(R.drawable.icon_bottom_collect);
                                        WebActivity.this.setResult(100);
                                        WebActivity.this.finish();
                                    } else {//收藏
                                        img_collect.setBackgroundResource(R.drawable.icon_bottom_collect_s);
                                    }
                                    ll_collect.setClickable(false);
                                }
                                // The server's message is shown whether result was true or false.
                                ToastUtil.getInstance(WebActivity.this).showToast(bean.getMsg());
                            } catch (BizException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        hideProgress();
                        // Every network failure gets the same toast, whatever error and msg say.
                        toast("施主，您的网没了");
                    }
                }, null);
            }
        }, 300);
    }

    // Black full-screen container for the video; because it takes every touch, nothing under it on
    // the decor view reacts while video is fullscreen.
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            // 消费所有触摸事件，不往下传递
            return true;
        }

    }

    // The download is handed to whatever app handles ACTION_VIEW for the URL; its details are only
    // logged.
    private class MyWebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);

            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    // Back leaves fullscreen video first, then steps back through web history, and finishes only
    // when there is no history left. It returns true so the key is consumed; other keys go to the
    // superclass.
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (customView != null) {
                    hideCustomView();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // WebView.onResume is reached by reflection. resumeTimers and pauseTimers act on every
        // WebView in the process, not just this one.
        invokeMethod("onResume");
        if (webView != null) {
            webView.resumeTimers();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the page and the process-wide WebView timers while the screen is hidden.
        invokeMethod("onPause");
        if (webView != null) {
            webView.pauseTimers();
        }

    }

    @Override
    protected void onDestroy() {
        // The view is hidden and cleared, then loads a blank page, then is paused and destroyed.
        // Any exception is printed so that super.onDestroy still runs.
        try {
            if (webView != null) {
                webView.getSettings().setBuiltInZoomControls(true);
                webView.setVisibility(View.GONE);
                webView.clearHistory();
                webView.clearCache(true);
                webView.loadUrl("about:blank");
                webView.freeMemory();
                webView.onPause();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    protected void invokeMethod(String method) {
        try {
            // Looks up a public no-argument WebView method by name and runs it on webView. A
            // missing method or a failing call is printed and ignored.
            Method m = WebView.class.getMethod(method);
            m.setAccessible(true);
            m.invoke(webView);
            // setAccessible是启用和禁用访问安全检查的开关.
            // 值为 true 则指示反射的对象在使用时应该取消 Java 语言访问检查.
            // 值为 false 则指示反射的对象应该实施 Java 语言访问检查.
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
