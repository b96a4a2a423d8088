/*
 * A Gallery whose fling moves the selection one item at a time through the directional key
 * handler, instead of scrolling freely.
 */
package com.torlevo.five.ui.ad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class AvdsGallery extends Gallery{

    public AvdsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A swipe that ends at a larger x than it started, that is toward the right, sends
        // DPAD_LEFT; any other swipe, including one with equal x, sends DPAD_RIGHT.
        if(isScrollingLeft(e1, e2)){
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        }else{
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        // Returning true without calling super drops the default fling scroll.
        return true;
    }
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }
}
