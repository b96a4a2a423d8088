/*
 * Infers the soft keyboard from changes in its own size. onSizeChanged reports only when a
 * listener is set, there was an earlier nonzero height, the width is unchanged and the height
 * moved by more than 100 px. A smaller height counts as the keyboard shown and a larger one as the
 * keyboard hidden.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout (vertical unless the layout says otherwise) that reports the soft keyboard: when the
 * window resizes it by more than 100 px, KEYBOARD_STATE_SHOW (-3) or KEYBOARD_STATE_HIDE (-2).
 */
public class KeyboardLayout extends LinearLayout {
    public static final int KEYBOARD_STATE_SHOW = -3;
    public static final int KEYBOARD_STATE_HIDE = -2;
    private onKeyboaddsChangeListener mListener;

    public interface onKeyboaddsChangeListener {
        void onKeyBoardStateChange(int state);
    }

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without an android:orientation attribute, the layout is set to vertical instead of
        // LinearLayout's horizontal default. An orientation given in XML is kept.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "orientation") == null) {
            setOrientation(VERTICAL);
        }
    }

    public void setOnkbdStateListener(onKeyboaddsChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // oldh of 0 is the first layout and is skipped, and a width change, as on rotation, is
        // ignored. Example: a height going from 1800 to 1100 shrinks by 700, which is over 100, so
        // SHOW is reported.
        if (mListener != null && oldh != 0 && w == oldw && Math.abs(h - oldh) > 100) {
            mListener.onKeyBoardStateChange(h < oldh ? KEYBOARD_STATE_SHOW : KEYBOARD_STATE_HIDE);
        }
    }
}
