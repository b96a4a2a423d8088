/*
 * A three-page horizontal pager that works by scroll offset alone. onMeasure gives every child the
 * group's exact width. onLayout places child i at (i - 1) * width, so scroll 0 shows child 1.
 * onInterceptTouchEvent claims a mostly horizontal drag, and onTouchEvent makes the content follow
 * the finger. On release, onTouchEvent animates with the Scroller either back to 0 or to plus or
 * minus one width. computeScroll steps that animation and, after a page-changing slide, posts the
 * reset to 0 and the listener call. The settling flag, shared by all three touch and scroll
 * methods, blocks any new drag until that posted reset is queued.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.torlevo.five.ui.dayxj.MyScrollInterface;

/**
 * Three pages side by side, each as wide as the group, the middle one (child 1) on screen. A
 * horizontal swipe of more than a quarter width slides to the neighbour: scrollStart(isLeft) is
 * called first (isLeft = swiped to the left, towards child 2), scrollEnd() when the slide is
 * over; the listener then reorders the children so that the page shown is child 1 again.
 */
public class ThreeGroup extends ViewGroup {
    private final Scroller scroller;
    private final int touchSlop;
    private MyScrollInterface listener;
    private float downX, downY, lastX;
    /**
     * dragging turns true once a move passes the slop and is more horizontal than vertical.
     * settling runs from the start of a page-changing slide until computeScroll sees the Scroller
     * finish.
     */
    private boolean dragging, settling;

    public ThreeGroup(Context context) {
        this(context, null);
    }

    public ThreeGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setListener(MyScrollInterface listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The width is forced to the group's own width, while the height spec passes through
            // unchanged. The group then takes the tallest child's height, limited by its parent's
            // spec.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with width 1080, child 0 spans -1080..0, child 1 spans 0..1080 and
            // child 2 spans 1080..2160. Every child starts at top 0.
            child.layout((i - 1) * width, 0, i * width, child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A drag is claimed only when the horizontal distance from the down point exceeds
                // the slop and also exceeds the vertical distance. No drag is claimed while a
                // slide is settling.
                if (!settling && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // lastX is reset here so that the first scrollBy in onTouchEvent starts from
                    // the claiming point, not the down point. Without it, the content would jump
                    // by the slop.
                    lastX = ev.getX();
                    if (getParent() != null) {
                        // This keeps an enclosing scrolling parent from taking back the rest of
                        // this gesture.
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!settling) {
                    // A finger moving left lowers x, which gives a positive scroll and brings
                    // child 2 into view. Moving right gives a negative scroll and brings child 0
                    // into view.
                    scrollBy((int) (lastX - ev.getX()), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (settling) {
                    return true;
                }
                int width = getWidth();
                int target = 0;
                // The threshold uses integer division. With width 1080 it is 270. At scrollX 300
                // the slide goes left to target 1080. At scrollX -200 the page snaps back to 0,
                // and the listener is not called.
                if (Math.abs(getScrollX()) > width / 4) {
                    boolean isLeft = getScrollX() > 0;
                    target = isLeft ? width : -width;
                    settling = true;
                    if (listener != null) {
                        listener.scrollStart(isLeft);
                    }
                }
                // The slide is a 300 ms animation from the current offset to the target.
                // invalidate starts the drawing that calls computeScroll.
                scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 300);
                invalidate();
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Each frame of the animation requests the next one until the Scroller reports that it
            // is finished.
            postInvalidate();
        } else if (settling) {
            // settling is cleared before posting, so later computeScroll calls cannot post the
            // reset a second time.
            settling = false;
            // Reordered after this drawing pass, not inside it.
            post(new Runnable() {
                @Override
                public void run() {
                    // Returning to 0 brings child 1's slot back on screen. scrollEnd runs in the
                    // same posted runnable, so the listener's changes land together with the
                    // reset.
                    scrollTo(0, 0);
                    if (listener != null) {
                        listener.scrollEnd();
                    }
                }
            });
        }
    }
}
