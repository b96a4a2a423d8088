/*
 * Shows one stored divination record as a result screen. onCreate reads an "id" extra from the
 * launching Intent and loads the matching GuanyinTx record through GuanyinTxDatabase. It writes
 * nine of the record's text fields into TextViews as HTML, and the first of those fields also
 * becomes the toolbar title. A separate TextView holds one link, which is rebuilt so it keeps its
 * URL, is drawn red and opens on tap. The options menu finishes the activity on Home and starts a
 * ShareTask with the application's share string when the share item is chosen.
 */
package com.torlevo.five.ui.guanyinTx;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.ZFiveApplication;
import com.torlevo.five.sqllite.guanyinTx.GuanyinTxDatabase;
import com.torlevo.five.ui.BaseActivity;
import com.torlevo.five.util.ShareTask;

public class ZGuanyinResult extends BaseActivity {
    /**
     * Keeps "2" only when getIntent() returns null; otherwise the "id" extra replaces it, and
     * Bundle.getString gives null if that extra is absent.
     */
    private String id = "2";
    private GuanyinTx mNameTx;
    private TextView mContent1;
    private TextView mContent2;
    private TextView mContent3;
    private TextView mContent4;
    private TextView mContent5;
    private TextView mContent06;
    private TextView mContent6;
    private TextView mContent07;
    private TextView mContent7;
    private TextView mContent72;
    private TextView mContent8;
    private TextView mTeam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zguanyinresult);
        setToolbar("测算结果");
        if (getIntent() != null) {
            id = getIntent().getExtras().getString("id");
        }
        LinearLayout AdLinearLayout = (LinearLayout) findViewById(R.id.AdLinearLayout);
        // Hands this activity and the layout's ad container to the application, which decides what
        // to show in it.
        ZFiveApplication.getInstance().showWPadview(this, AdLinearLayout);
        // Loaded before any setText below, because every field shown on this screen is read from
        // this record.
        mNameTx = GuanyinTxDatabase.Instance().getMess(id);
        mContent1 = (TextView) findViewById(R.id.mContent1);
        mContent2 = (TextView) findViewById(R.id.mContent2);
        mContent3 = (TextView) findViewById(R.id.mContent3);
        mContent4 = (TextView) findViewById(R.id.mContent4);
        mContent5 = (TextView) findViewById(R.id.mContent5);
        mContent06 = (TextView) findViewById(R.id.mContent06);
        mContent6 = (TextView) findViewById(R.id.mContent6);
        mContent07 = (TextView) findViewById(R.id.mContent07);
        mContent7 = (TextView) findViewById(R.id.mContent7);
        mContent72 = (TextView) findViewById(R.id.mContent72);
        mContent8 = (TextView) findViewById(R.id.mContent8);
        // Each field is trimmed, then every "/n" becomes a <br>: "a/nb" becomes "a<br>b". Other
        // slashes and letters are kept. The toolbar title uses the same field as mContent1.
        mToolbar.setTitle(Html.fromHtml(mNameTx.getLingqian().trim().replace("/n", "<br>")));
        // Field-to-view mapping: lingqian, jixiong, diangu, gongwei, shiyue, qianyu, jieqian,
        // jiazhai and gushi go to mContent1 through mContent8, with jiazhai placed in mContent72.
        mContent1.setText(Html.fromHtml(mNameTx.getLingqian().trim().replace("/n", "<br>")));
        mContent2.setText(Html.fromHtml(mNameTx.getJixiong().trim().replace("/n", "<br>")));
        mContent3.setText(Html.fromHtml(mNameTx.getDiangu().trim().replace("/n", "<br>")));
        mContent4.setText(Html.fromHtml(mNameTx.getGongwei().trim().replace("/n", "<br>")));
        mContent5.setText(Html.fromHtml(mNameTx.getShiyue().trim().replace("/n", "<br>")));
        mContent6.setText(Html.fromHtml(mNameTx.getQianyu().trim().replace("/n", "<br>")));
        mContent7.setText(Html.fromHtml(mNameTx.getJieqian().trim().replace("/n", "<br>")));
        mContent72.setText(Html.fromHtml(mNameTx.getJiazhai().trim().replace("/n", "<br>")));
        mContent8.setText(Html.fromHtml(mNameTx.getGushi().trim().replace("/n", "<br>")));
        mTeam = (TextView) findViewById(R.id.mTeam);
        // Html.fromHtml turns the anchor tag into a URLSpan over the link text, so the spans can
        // be read back below.
        mTeam.setText(
                Html.fromHtml("<a href=\"http://www.moreapps.example/app.html\">我们的更多产品</a>"));
        // Without a LinkMovementMethod the link would still be drawn but taps on it would do
        // nothing.
        mTeam.setMovementMethod(LinkMovementMethod.getInstance());
        // 重新设置链接并将链接文字标为红色
        CharSequence text = mTeam.getText();
        // Spans can only be read back from Spannable text; in any other case the link is left as
        // fromHtml built it.
        if (text instanceof Spannable) {
            Spannable sp = (Spannable) mTeam.getText();
            URLSpan[] urls = sp.getSpans(0, text.length(), URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // The copy still carries every span from the old text, and clearing them leaves only
            // the URL and colour spans added in the loop.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                URLSpan myURLSpan = new URLSpan(url.getURL());
                // Each new span covers the same start and end as the old URLSpan;
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span.
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.RED), sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            mTeam.setText(style);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id is the menu item id and hides the record-id field for the rest of this
        // method.
        int id = item.getItemId();
        if (android.R.id.home == id) {
            finish();
        } else if (id == R.id.share) {
            // The task gets this activity and the application's share text, and execute passes it
            // a single empty-string argument.
            new ShareTask(ZGuanyinResult.this, ZFiveApplication.getInstance().shareStr).execute("");
        }
        // The superclass result is returned even after Home or share has been handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
