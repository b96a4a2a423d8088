/*
 * A single Runnable drives the page turning. schedule removes any pending copy and, only while the
 * pager is attached, posts it again 4000 ms later. Each run of the task calls schedule, so at most
 * one copy is ever queued. Attaching starts the chain and detaching stops it. With
 * stopScrollWhenTouch on, a touch down removes the task, and an up or cancel restarts the full
 * interval.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Banner ViewPager that turns the page by itself every 4 s while it is on screen. Direction 1
 * goes to the next page, 0 to the previous one; with cycle on it wraps around at the ends,
 * otherwise it stops there. With stopScrollWhenTouch a finger on the pager pauses it.
 */
public class ZAutoScrollViewPager extends ViewPager {
    private static final long INTERVAL = 4000;
    private int direction = 1;
    private boolean stopScrollWhenTouch = true;
    private boolean cycle = true;
    private boolean attached;
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With no adapter, or fewer than two pages, nothing turns, but the chain still
            // reschedules itself.
            if (count > 1) {
                // Any direction other than 1 counts as backwards.
                int next = getCurrentItem() + (direction == 1 ? 1 : -1);
                if (next < 0 || next >= count) {
                    // Worked examples with count 5: going forward from 4 gives 5, which wraps to
                    // (5 + 5) % 5 = 0. Going backward from 0 gives -1, which wraps to 4. With
                    // cycle off, -1 marks that the pager stays on the end page.
                    next = cycle ? (next + count) % count : -1;
                }
                if (next >= 0) {
                    setCurrentItem(next, true);
                }
            }
            // The task reschedules even when no page turned, so pages added later start turning on
            // a following tick.
            schedule();
        }
    };

    public ZAutoScrollViewPager(Context context) {
        super(context);
    }

    public ZAutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private void schedule() {
        // Removing first keeps a single task queued. Each call, such as every touch release,
        // restarts the whole 4000 ms wait.
        removeCallbacks(scrollTask);
        if (attached) {
            postDelayed(scrollTask, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The flag is cleared before removing the task, so a schedule call arriving later does
        // nothing until the pager is attached again.
        attached = false;
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScrollWhenTouch) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(scrollTask);
            } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                schedule();
            }
        }
        // The events still reach ViewPager, so manual swiping keeps working whether or not the
        // timer is paused.
        return super.dispatchTouchEvent(ev);
    }
}
