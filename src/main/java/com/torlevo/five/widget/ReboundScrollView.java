/*
 * Records the last touch Y in both intercept and touch handling. On each move, the first child's
 * translationY shifts by half the finger's travel, and the event is consumed, when the content is
 * at the top and the finger moves down, at the bottom and it moves up, or a pull is already going.
 * Release or cancel animates the translation back to 0 and ends the pull.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView whose content follows the finger (at half its travel) past the top or the bottom and
 * springs back on release.
 */
public class ReboundScrollView extends ScrollView {
    private float lastY;
    private boolean pulling;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The intercept step also sees a DOWN that a child takes, so lastY is current when the
        // first MOVE reaches onTouchEvent.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a child there is nothing to pull, and the event gets plain ScrollView handling.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // canScrollVertically(-1) is false at the top and canScrollVertically(1) is false
                // at the bottom.
                boolean atTop = !canScrollVertically(-1);
                boolean atBottom = !canScrollVertically(1);
                float ty = content.getTranslationY();
                if (pulling || (atTop && dy > 0) || (atBottom && dy < 0)) {
                    // Half the move: with ty 0 and dy 20, the content moves to 10.
                    float next = ty + dy / 2;
                    // Stops pulling once the content is back in place.
                    pulling = ty == 0 || Math.signum(next) == Math.signum(ty);
                    // If the move would pass the rest position the content snaps to 0 instead.
                    // Example: ty 10 and dy -30 give next -5; the signs differ, so pulling ends
                    // and the translation becomes 0.
                    content.setTranslationY(pulling ? next : 0);
                    if (pulling) {
                        // Consuming the move keeps the ScrollView from scrolling while the content
                        // is pulled.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content.getTranslationY() != 0) {
                    // Springs back over 300 ms; an event that leaves the content at rest starts no
                    // animation.
                    content.animate().translationY(0).setDuration(300).start();
                }
                // Reset so the next gesture starts a pull only at an edge.
                pulling = false;
                break;
        }
        return super.onTouchEvent(ev);
    }
}
