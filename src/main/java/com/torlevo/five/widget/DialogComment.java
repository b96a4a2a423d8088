/*
 * Shows a prompt dialog whose text comes from the constructor's title argument, sized to 8/9 of
 * the screen width. The "yes" button opens a DialogMarket for the stored activity and login id and
 * then closes this dialog, while "no" only closes it. All setup runs once, from the constructor
 * through init.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torlevo.five.R;
import com.torlevo.five.httpcore.AppClient;
import com.torlevo.five.ui.BaseDialog;

public class DialogComment extends BaseDialog implements
        AppClient.AddPointsSuccess {
    private TextView tv_comment;
    private Button yes, no;
    /**
     * The only constructor always overwrites this default with its title argument before init
     * reads the field.
     */
    private String str_title = "赐五星好评，奖励5个积分！";
    private int loginId;
    private FragmentActivity mActivity;

    public DialogComment(FragmentActivity activity, int id, String title) {
        super(activity, R.style.actionapp);
        this.mActivity = activity;
        this.loginId = id;
        // Must be assigned before init runs, because init copies str_title into tv_comment once
        // and never reads it again.
        this.str_title = title;
        init(activity);
    }

    private void init(Activity activity) {
        // Android accepts window feature requests only before content is set, so this call has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除Dialog的标题
        setContentView(R.layout.dialog_comment); // 设置Dialog要显示的布局

        tv_comment = (TextView) findViewById(R.id.tv_comment);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        tv_comment.setText(str_title);

        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        DisplayMetrics disp = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(disp);
        int width = disp.widthPixels;
        // Integer math truncates; for example, a 1080 px wide screen gives 1080 * 8 / 9 = 960 px.
        wlp.width = width * 8 / 9; // 设置宽度
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        setCanceledOnTouchOutside(true);
        yes.setText("五星好评");
        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The market dialog is shown before this one is dismissed, so the user moves
                // straight from one prompt to the next.
                DialogMarket dialogMarket = new DialogMarket(mActivity, loginId);
                dialogMarket.show();
                dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void addPointsSuccessCallBack() {
    }

}
