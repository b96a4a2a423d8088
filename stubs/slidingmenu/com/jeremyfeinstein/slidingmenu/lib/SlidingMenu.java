// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu: a view that
// holds a behind view (the menu) and the content; showing the menu slides the content aside.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {

    /** Changes the behind canvas while the menu opens; percentOpen runs from 0 to 1. */
    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    private final FrameLayout mBehind;
    private final FrameLayout mContent;
    private final List<View> mIgnoredViews = new ArrayList<View>();
    private CanvasTransformer mTransformer;
    private float mPercentOpen;
    private boolean mShowing;

    public SlidingMenu(Context context) {
        super(context);
        mBehind = new FrameLayout(context);
        mContent = new FrameLayout(context);
        mBehind.setVisibility(INVISIBLE);
        addView(mBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View menu) {
        mBehind.removeAllViews();
        mBehind.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View content) {
        mContent.removeAllViews();
        mContent.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        mTransformer = transformer;
    }

    public void addIgnoredView(View v) {
        mIgnoredViews.add(v);
    }

    public boolean isMenuShowing() {
        return mShowing;
    }

    /** No secondary menu can be set, so it is never showing and showSecondaryMenu changes nothing. */
    public boolean isSecondaryMenuShowing() {
        return false;
    }

    public void showSecondaryMenu() {
    }

    public void showMenu() {
        slideTo(1);
    }

    public void showContent() {
        slideTo(0);
    }

    private void slideTo(float target) {
        mShowing = target > 0;
        mBehind.setVisibility(VISIBLE);
        // The slide here always runs for a fixed 250 ms, whereas the library times its scroll from
        // the distance to travel and the speed of a fling.
        ValueAnimator anim = ValueAnimator.ofFloat(mPercentOpen, target).setDuration(250);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator a) {
                mPercentOpen = (Float) a.getAnimatedValue();
                // The content moves aside leaving a fifth of it visible, where a tap closes the menu.
                mContent.setTranslationX(mPercentOpen * getWidth() * 4 / 5);
                mBehind.setVisibility(mPercentOpen > 0 ? VISIBLE : INVISIBLE);
                invalidate();
            }
        });
        anim.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isMenuShowing() && ev.getX() >= mContent.getTranslationX() && !onIgnoredView(ev);
    }

    /**
     * No dragging happens in this stub: a touch only closes an open menu, on release. The library
     * also lets the user swipe the menu open and closed by dragging the content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isMenuShowing() && ev.getAction() == MotionEvent.ACTION_UP) {
            showContent();
        }
        return isMenuShowing();
    }

    private boolean onIgnoredView(MotionEvent ev) {
        Rect r = new Rect();
        for (View v : mIgnoredViews) {
            if (v.isShown() && v.getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child != mBehind || mTransformer == null) {
            return super.drawChild(canvas, child, drawingTime);
        }
        int save = canvas.save();
        mTransformer.transformCanvas(canvas, mPercentOpen);
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(save);
        return more;
    }
}
