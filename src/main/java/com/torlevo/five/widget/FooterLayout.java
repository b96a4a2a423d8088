package com.torlevo.five.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "Load more" footer of the paged lists. isLoading() tells whether a next page may be asked for:
 * true only after loadingmoreComplete(), false while a page loads (loadingmore), after the last
 * page (loadingOver) and after a failure (loadingFail, retried by a tap on the footer).
 */
public class FooterLayout extends LinearLayout {
    private final ProgressBar progress;
    private final TextView text;
    private boolean canLoad;

    public FooterLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(progress);
        text = new TextView(context);
        text.setTextColor(Color.GRAY);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
        setState(View.GONE, "");
    }

    private void setState(int progressVisibility, String msg) {
        progress.setVisibility(progressVisibility);
        text.setText(msg);
    }

    public boolean isLoading() {
        return canLoad;
    }

    public void loadingmore() {
        canLoad = false;
        setState(View.VISIBLE, "正在加载...");
    }

    public void loadingmoreComplete() {
        canLoad = true;
        setState(View.GONE, "上拉加载更多");
    }

    public void loadingOver() {
        canLoad = false;
        setState(View.GONE, "没有更多了");
    }

    public void loadingFail() {
        canLoad = false;
        setState(View.GONE, "加载失败，点击重试");
    }
}
