/*
 * Tests the pull-to-refresh list's gesture handling and HanziUtil's character check and stroke
 * counts under Robolectric. list builds a fresh list and counts refresh callbacks in the calls
 * array, and drag sends a down, move and up gesture to it. JUnit creates a new test instance for
 * each test, so both counters start at zero in every test.
 */
package com.torlevo.five.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.torlevo.five.pulltorefresh.PullToRefreshBase;
import com.torlevo.five.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SupportTest {

    /**
     * Index 0 counts pull-down refreshes and index 1 counts pull-up refreshes.
     */
    private final int[] calls = new int[2];

    private PullToRefreshListView list(PullToRefreshBase.Mode mode) {
        // The view is created with this activity as its context but is never added to its layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity);
        view.setMode(mode);
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls[0]++;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls[1]++;
            }
        });
        return view;
    }

    private static void drag(PullToRefreshListView view, float fromY, float toY) {
        // All three events share the down time t and are spaced 50 ms apart at x = 100. ACTION_UP
        // falls at toY, so the release happens at the end of the pull.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {fromY, toY, toY};
        for (int i = 0; i < 3; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @Test
    public void pullDownRefreshesOnceUntilComplete() {
        PullToRefreshListView view = list(PullToRefreshBase.Mode.BOTH);
        // A 20 px pull is too short to start a refresh.
        drag(view, 10, 30);           // too short
        assertEquals(0, calls[0]);
        drag(view, 10, 300);
        // While a refresh is running, another full pull adds no callback; onRefreshComplete must
        // come first.
        drag(view, 10, 300);          // still refreshing
        assertEquals(1, calls[0]);
        view.onRefreshComplete();
        drag(view, 10, 300);
        assertEquals(2, calls[0]);
        view.onRefreshComplete();
        // An upward drag from 300 to 10 counts as a pull-up, because an empty list is already at
        // its end.
        drag(view, 300, 10);          // at the end of an empty list
        assertEquals(1, calls[1]);
    }

    @Test
    public void pullUpNeedsModeBoth() {
        // PULL_FROM_START allows no pull-up, and DISABLED then blocks the pull-down as well.
        PullToRefreshListView view = list(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(view, 300, 10);
        assertEquals(0, calls[1]);
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 10, 300);
        assertEquals(0, calls[0]);
    }

    @Test
    public void hanziCheckAndStrokes() {
        // A string counts as Hanzi only if it is non-empty and has no other characters, so "王a"
        // fails.
        assertTrue(HanziUtil.isHanzi("欧阳明"));
        assertFalse(HanziUtil.isHanzi("王a"));
        assertFalse(HanziUtil.isHanzi(""));
        assertEquals(4, HanziUtil.toLong("王"));
        assertEquals(7, HanziUtil.toLong("陈"));   // 阝 counts 2
        assertEquals(11, HanziUtil.toLong("黄"));
        assertEquals(8, HanziUtil.toLong("建"));   // 廴 counts 2
        // A character that is not Hanzi counts 0 strokes.
        assertEquals(0, HanziUtil.toLong("a"));
    }
}
