package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.torlevo.five.R;
import com.torlevo.five.ui.ZMainFragment;
import com.torlevo.five.ui.slidingmenu.AndActivity;
import com.torlevo.five.ui.slidingmenu.LeftFragment;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void mainScreenShowsTheFragmentOfTheTabPicked() {
        AndActivity activity = Robolectric.buildActivity(AndActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("首页");
        assertTrue(home instanceof ZMainFragment && home.isVisible());

        ViewGroup tabs = (ViewGroup) activity.mNavigateTabBar.getChildAt(1);
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment cs = fm.findFragmentByTag("测算");
        assertTrue(cs instanceof LeftFragment && cs.isVisible());
        assertFalse(home.isVisible());

        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(home, fm.findFragmentByTag("首页"));
        assertTrue(home.isVisible());
        assertFalse(cs.isVisible());
    }

    @Test
    public void lunarDayWheelFollowsTheMonthOfALeapYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] got = new int[4];
        DialogMyDateTimePicker.OnDateTimeSetListener listener = new DialogMyDateTimePicker.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(int type, int year, int month, int day, int hour, boolean isLeapMonth) {
                got[0] = year;
                got[1] = month;
                got[2] = day;
                got[3] = isLeapMonth ? 1 : 0;
            }
        };
        // Lunar 2020 has a leap 4th month; 四月 has 30 days, 六月 29.
        DialogMyDateTimePicker picker = new DialogMyDateTimePicker(activity, 2020, 4, 30, 12, 1, listener);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.cb).getVisibility());
        picker.findViewById(R.id.sure).performClick();
        assertEquals(2020, got[0]);
        assertEquals(4, got[1]);
        assertEquals(30, got[2]);

        // Moving the month to 六月 keeps the day within its 29 days and hides the leap box.
        picker = new DialogMyDateTimePicker(activity, 2020, 4, 30, 12, 1, listener);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(5);
        assertEquals(View.GONE, picker.findViewById(R.id.cb).getVisibility());
        picker.findViewById(R.id.sure).performClick();
        assertEquals(6, got[1]);
        assertEquals(29, got[2]);
        assertEquals(0, got[3]);
    }
}
