/*
 * Shows a text passed in as HTML inside a dialog with no title, and sizes the window once the
 * content has been measured. The width is always 7/8 of the screen. The height wraps the content
 * unless the content is at least half the screen tall, in which case it is fixed at half the
 * screen height. Tapping outside the dialog closes it.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlevo.five.R;

public class DialogJiemeng extends Dialog implements View.OnClickListener {
    private LinearLayout ll_content;
    private TextView content;
    private String detail;
    private Activity mActivity;

    public DialogJiemeng(Activity context, String detail) {
        super(context, R.style.actionapp);
        this.mActivity = context;
        this.detail = detail;
        init(context);
    }

    private void init(Activity activity) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除Dialog的标题
        setContentView(R.layout.dialog_jiemeng); // 设置Dialog要显示的布局
        content = (TextView) findViewById(R.id.content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        // detail is parsed as HTML, so markup in it becomes styled text rather than literal tags.
        content.setText(Html.fromHtml(detail));

        // Sizing waits for the pre-draw pass because getMeasuredHeight is only meaningful after
        // layout. The listener stays registered, so this sizing runs again before every draw.
        ll_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Holds the measured height of ll_content, in pixels.
                int statusBarHeight1 = ll_content.getMeasuredHeight();
                Window win = getWindow();
                DisplayMetrics dm = new DisplayMetrics();
                win.getWindowManager().getDefaultDisplay().getMetrics(dm);

                // On a 1080x1920 screen the width is 945. A content height of 800 (< 960) gives a
                // wrapping height, while 1200 fixes the height at 960.
                if (statusBarHeight1 < dm.heightPixels / 2) {
                    win.setLayout(dm.widthPixels * 7 / 8, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    win.setLayout(dm.widthPixels * 7 / 8, dm.heightPixels / 2);
                }
                win.setWindowAnimations(R.style.actionapp); // 添加动画
                // Returning true lets the current draw go ahead with the new layout.
                return true;
            }
        });

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
