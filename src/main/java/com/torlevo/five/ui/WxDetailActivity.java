/*
 * Shows a detail page for one RespWxType.WxType passed in the launching Intent. onCreate wires the
 * share rows and a transparent, zoomable WebView, reads the chart strings from the Intent extras,
 * sets a heading by type, then calls WnlWx to fetch text for that type. WnlWx sends the request
 * through RequestCenter and, on success, builds an HTML string from the first returned entry plus
 * a part chosen by the stored sex, then loads it into the WebView. The toolbar menu and the five
 * share rows each start a ShareTask over ll_content.
 */
package com.torlevo.five.ui;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.core.LuozhuangshenshaHehun;
import com.torlevo.five.httpcore.okhttp.RequestCenter.RequestCenter;
import com.torlevo.five.httpcore.okhttp.listener.DisposeDataListener;
import com.torlevo.five.model.resp.RespWx;
import com.torlevo.five.model.resp.RespWxType;
import com.torlevo.five.util.ShareTask;
import com.torlevo.five.widget.MyWebView;

import java.util.ArrayList;

public class WxDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the "wxType" Serializable extra; when it is absent, onCreate sets no heading and
     * sends no request.
     */
    RespWxType.WxType wxType;
    private TextView tv_title, tv_content;

    /**
     * These start empty, but getStringExtra replaces them with null when an extra is missing. mSex
     * is read later in the response callback, and the first two-space-separated segment of bazi is
     * used in the marriage case.
     */
    String bazi = "";
    String mName = "";
    String mSex = "";
    String rwx = "";
    String xys = "";
    private MyWebView wv_content;
    private LinearLayout ll_content;
    private RelativeLayout rl_pyq, rl_weixin, rl_qq, rl_qzone, rl_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxdetail);

        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_pyq = (RelativeLayout) findViewById(R.id.rl_pyq);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_qzone = (RelativeLayout) findViewById(R.id.rl_qzone);
        rl_more = (RelativeLayout) findViewById(R.id.rl_more);


        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        wv_content = (MyWebView) findViewById(R.id.wv_content);
        // Color 0 is fully transparent ARGB, and alpha 0 on the background drawable clears that
        // too, so the layout behind the WebView shows through.
        wv_content.setBackgroundColor(0); // 设置背景色
        wv_content.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255

        WebSettings webSettings = wv_content.getSettings();
        // JavaScript and DOM storage are enabled for whatever HTML the response carries.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        // 设置可以支持缩放
        webSettings.setSupportZoom(true);
        // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        // Pinch zoom stays available through the built-in controls while the on-screen zoom
        // buttons stay hidden.
        webSettings.setDisplayZoomControls(false);
        wv_content.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is acted on, so one back press steps back one page in
                // the WebView history. Returning true consumes it; false lets the activity handle
                // back as usual, which closes it when there is no history.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && wv_content.canGoBack()) {  //表示按返回键 时的操作
                        wv_content.goBack();   //后退
                        return true;    //已处理
                    }
                }
                return false;
            }
        });
        // 自适应屏幕
        wv_content.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // SINGLE_COLUMN together with overview mode fits the loaded HTML to the screen width.
        wv_content.getSettings().setLoadWithOverviewMode(true);
        rl_pyq.setOnClickListener(this);
        rl_weixin.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_qzone.setOnClickListener(this);
        rl_more.setOnClickListener(this);

        // The extras must be read before the branches below, which use them to pick both the
        // heading and the request argument.
        wxType = (RespWxType.WxType) getIntent().getSerializableExtra("wxType");
        rwx = getIntent().getStringExtra("rwx");
        xys = getIntent().getStringExtra("xys");
        mSex = getIntent().getStringExtra("mSex");
        bazi = getIntent().getStringExtra("bazi");
        mName = getIntent().getStringExtra("mName");
        if (wxType != null) {
            setToolbar(wxType.getTitle() + "");
            // Type "0" shows either mName with the keyword suffix or rwx in red, and type "2"
            // shows xys in red. Other types keep the layout's own title text. For marriage, the
            // heading set here is overwritten again below.
            if (wxType.getType().equals("0")){
                if (wxType.getTitle_en().equals("keyword")){//关键字
                    tv_title.setText(Html.fromHtml(mName+"性格关键字"));
                }else{
                    tv_title.setText(Html.fromHtml("您是<font  color=#d04040>" + rwx + "命人</font>"));
                }
            }else if (wxType.getType().equals("2")) {
                tv_title.setText(Html.fromHtml("您的喜用神为<font  color=#d04040>" + xys + " </font>"));
            }
            // The request argument is chosen here: marriage uses a suffix of the computed value,
            // other "0" titles use rwx, and type "2" uses xys. Any other type sends no request.
            if (wxType.getType().equals("0")) {
                if (wxType.getTitle_en().equals("marriage")) {
                    LuozhuangshenshaHehun alm = new LuozhuangshenshaHehun();
                    // Only the text before the first double space of bazi is passed to getnumsix.
                    String fivearray = alm.getnumsix(bazi.split("  ")[0]);
                    tv_title.setText(Html.fromHtml("五行婚配：您属于<font  color=#d04040>" + fivearray + "</font>"));
                    // The request is sent only when the result has more than two characters.
                    // substring(2) then drops the first two, so a four-character result sends its
                    // last two.
                    if (!TextUtils.isEmpty(fivearray) && fivearray.length() > 2) {
                        WnlWx(fivearray.substring(2), wxType.getTitle_en());
                    }
                } else {
                    WnlWx(rwx, wxType.getTitle_en());
                }
            } else if (wxType.getType().equals("2")) {
                WnlWx(xys, wxType.getTitle_en());
            }
        }
    }

    /**
     * Shows the progress indicator, then asks RequestCenter for a RespWx. Callers pass the
     * looked-up value first and wxType's title_en second. Both callbacks hide the indicator, so it
     * is cleared whether the call succeeds or fails.
     */
    private void WnlWx(String title_en, String title) {
        showProgress("");
        RequestCenter.newInstance().WnlWx(this, title_en, title, new DisposeDataListener() {
            @Override
            public void onSuccess(Object obj) {
                hideProgress();
                RespWx resp = (RespWx) obj;
                // A null response, a false result flag or an empty data list leaves the WebView as
                // it was.
                if (resp != null && resp.isResult()) {
                    ArrayList<RespWx.Wx> wx = resp.getDataList();
                    if (wx != null && wx.size() > 0) {
                        StringBuffer buffer = new StringBuffer();
                        // Only the first entry is used. Its common content comes first, followed
                        // by the male part when mSex is "男" or the female part for any other
                        // value; each part is appended only when non-empty.
                        buffer.append(wx.get(0).getContentAll());
                        if (mSex.equals("男")) {
                            if (!TextUtils.isEmpty(wx.get(0).getContentM())){
                                buffer.append(wx.get(0).getContentM());
                            }
                        } else {
                            if (!TextUtils.isEmpty(wx.get(0).getContentF())){
                                buffer.append(wx.get(0).getContentF());
                            }
                        }
                        // With a null base URL and a null history URL, the assembled string is
                        // loaded directly as UTF-8 HTML.
                        wv_content.loadDataWithBaseURL(null, buffer.toString(),
                                "text/html", "utf-8", null);
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                // On failure the indicator is hidden and nothing else is shown to the user.
                hideProgress();
            }
        }, RespWx.class);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Home closes the activity, and the share item starts a ShareTask without a target
        // constant. The result of super is returned in both cases.
        if (i == android.R.id.home) {//返回键
            finish();
        } else if (i == R.id.share) {//分享
            ShareTask shareTask = new ShareTask(WxDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content);
            shareTask.execute("");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each row builds a fresh ShareTask over ll_content with its own target constant. rl_more
        // uses the constructor without one, like the menu share item.
        switch (v.getId()) {
            case R.id.rl_pyq:
                ShareTask shareTask = new ShareTask(WxDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_pyq);
                shareTask.execute("");
                break;
            case R.id.rl_weixin:
                ShareTask shareTask2 = new ShareTask(WxDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_weixin);
                shareTask2.execute("");
                break;
            case R.id.rl_qq:
                ShareTask shareTask3 = new ShareTask(WxDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qq);
                shareTask3.execute("");
                break;
            case R.id.rl_qzone:
                ShareTask shareTask4 = new ShareTask(WxDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content, ShareTask.str_qzone);
                shareTask4.execute("");
                break;
            case R.id.rl_more:
                ShareTask shareTask5 = new ShareTask(WxDetailActivity.this, ZFiveApplication.getInstance().shareStr, ll_content);
                shareTask5.execute("");
                break;
        }
    }
}
