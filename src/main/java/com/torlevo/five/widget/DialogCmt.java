/*
 * Shows a full-screen, untitled dialog built from the dialog_cmd layout, which holds one text
 * input, and opens it with the dialogAnim animation.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.torlevo.five.R;
import com.torlevo.five.ui.BaseDialog;

public class DialogCmt extends BaseDialog {


    private Activity mActivity;
    String[] arrayOfString;
    private EditText et_content;

    public DialogCmt(Activity context) {
        super(context, R.style.dialogAnim);
        mActivity = context;
        init(context);
    }

    private void init(Activity context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_cmd);
        et_content = (EditText) findViewById(R.id.et_content);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        lp.gravity = Gravity.CENTER;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width and height take the display's pixel size, so the window covers the whole screen,
        // centred with no offset.
        lp.width = metrics.widthPixels; // 宽度
        lp.height = metrics.heightPixels; // 高度
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);


    }


}
