/*
 * A dialog that shows one text string in the jxdetail layout. It sizes itself only in portrait,
 * centres itself, uses the dialogAnim window animation, and closes on any touch that reaches its
 * own touch handler.
 */
package com.torlevo.five.ui.lingfu;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.torlevo.five.R;

public class LifuDetailDialog extends Dialog {
    private Activity context;
    private TextView mContenttv;
    /**
     * Stays "" when the single-argument constructor is used, so that dialog shows empty text.
     */
    private String mContent = "";

    public LifuDetailDialog(Activity context, int theme, String mContent) {
        super(context, theme);
        this.context = context;
        this.mContent = mContent;

    }

    public LifuDetailDialog(Context context) {
        super(context);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch passed to the dialog's own handler closes it first, and the default handling
        // still runs afterwards.
        dismiss();

        return super.onTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jxdetail);

        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        mWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // In landscape the window keeps its default width and height; only gravity and animation
        // are set.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Multiplication happens before integer division: a 1080 by 1920 display gives
            // 1080*16/20 = 864 wide and 1920*3/8 = 720 high.
            lp.width = dm.widthPixels * 16 / 20;
            lp.height = dm.heightPixels * 3 / 8;
        }
        lp.gravity = Gravity.CENTER;
        mWindow.setAttributes(lp);
        getWindow().setWindowAnimations(R.style.dialogAnim);
        mContenttv = (TextView) findViewById(R.id.mContenttv);
        mContenttv.setText(mContent);
    }

    public interface closeState {
        void state(int state);
    }
}
