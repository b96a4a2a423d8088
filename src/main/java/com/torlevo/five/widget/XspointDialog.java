/*
 * Builds a titleless dialog entirely in code: a title line with the nickname and remaining points,
 * a numeric field, and cancel and confirm buttons of equal width. Cancel only dismisses the
 * dialog. Confirm does nothing until sureOnclick installs a handler. That handler parses the field
 * into jifen and then calls the caller's listener, so callers read jifen inside that listener.
 * Confirming neither closes the dialog nor compares the amount with the remaining points.
 */
package com.torlevo.five.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks how many bounty points to give to a reply's author. jifen holds the amount entered (0 when
 * the field is empty or not a number) when the sure listener runs.
 */
public class XspointDialog extends Dialog {
    /**
     * jifen is overwritten on each confirm click and otherwise keeps the last parsed value.
     */
    public int jifen;
    private final EditText etPoint;
    private final Button btnSure;

    public XspointDialog(Activity activity, String nickName, int remainPoint) {
        super(activity);
        // This call comes before setContentView because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This converts 16 dp to pixels. For example, density 3 gives 48 px.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText("悬赏给 " + nickName + "（剩余积分 " + remainPoint + "）");
        root.addView(title);
        etPoint = new EditText(activity);
        etPoint.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPoint.setHint("请输入积分");
        root.addView(etPoint);
        LinearLayout buttons = new LinearLayout(activity);
        Button btnCancel = new Button(activity);
        btnCancel.setText("取消");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSure = new Button(activity);
        btnSure.setText("确定");
        // Zero width with weight 1 on both buttons splits the row evenly between them.
        buttons.addView(btnCancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnSure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Each call replaces the previous confirm handler. Passing null makes a later confirm click
     * throw NullPointerException.
     */
    public void sureOnclick(final View.OnClickListener listener) {
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Surrounding spaces are trimmed, so " 25 " gives 25. An empty field, or
                    // digits beyond int range such as 99999999999, throw NumberFormatException and
                    // give 0.
                    jifen = Integer.parseInt(etPoint.getText().toString().trim());
                } catch (NumberFormatException e) {
                    jifen = 0;
                }
                listener.onClick(v);
            }
        });
    }
}
