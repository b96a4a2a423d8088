/*
 * Tests the lunar handling of the two date-time dialogs. Each test builds a dialog on a fresh
 * activity, moves its wheels or ticks its leap box, presses sure, and checks what
 * OnDateTimeSetListener receives. Three points are checked: the day is kept within the length of
 * the chosen month, the leap box is dropped when the month changes, and years outside a picker's
 * range are returned unchanged.
 */
package com.torlevo.five.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.torlevo.five.R;
import com.torlevo.five.widget.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void lunarDayWheelFollowsTheMonthOfALeapYear() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The slots hold year, month, day and the leap flag as 1 or 0.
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
        // The leap box is visible while 2020 and month 4 are shown.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.cb).getVisibility());
        // Pressing sure with nothing changed returns the values the dialog opened with.
        picker.findViewById(R.id.sure).performClick();
        assertEquals(2020, got[0]);
        assertEquals(4, got[1]);
        assertEquals(30, got[2]);

        // Moving the month to 六月 keeps the day within its 29 days and hides the leap box, which no longer counts.
        picker = new DialogMyDateTimePicker(activity, 2020, 4, 30, 12, 1, listener);
        ((CheckBox) picker.findViewById(R.id.cb)).setChecked(true);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(5);
        assertEquals(View.GONE, picker.findViewById(R.id.cb).getVisibility());
        picker.findViewById(R.id.sure).performClick();
        // The day falls from 30 to 29, and the ticked box is ignored because the box is hidden.
        assertEquals(6, got[1]);
        assertEquals(29, got[2]);
        assertEquals(0, got[3]);
    }

    @Test
    public void pickersKeepAYearOutsideTheirRange() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] year = new int[1];
        // 择日's picker spans 2010-2020: solar 2010-01-15 is lunar 2009 十二月初一.
        DialogJieriDateTimePicker jieri = new DialogJieriDateTimePicker(activity, 2010, 1, 15, 12, 0,
                (type, y, month, day, hour, isLeapMonth) -> year[0] = y);
        // btn2 switches the picker to lunar, so the date it returns is the lunar one.
        jieri.findViewById(R.id.btn2).performClick();
        jieri.findViewById(R.id.sure).performClick();
        // Lunar year 2009 lies below the picker's 2010 start and is still returned as it is.
        assertEquals(2009, year[0]);
        // 老黄历's picker spans 1970-2025 and opens on today's date.
        DialogMyDateTimePicker almanac = new DialogMyDateTimePicker(activity, 2026, 12, 17, 12, 0, 1970, 2025,
                (type, y, month, day, hour, isLeapMonth) -> year[0] = y);
        // 2026 lies past the 2025 end of the range and is returned unchanged.
        almanac.findViewById(R.id.sure).performClick();
        assertEquals(2026, year[0]);
    }

    @Test
    public void jieriPickerDropsTheLeapBoxOfAnotherMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] leap = {true};
        // Solar 2020-06-01 is in the leap 4th lunar month: in lunar the leap box shows; ticked, then 六月 is picked.
        DialogJieriDateTimePicker picker = new DialogJieriDateTimePicker(activity, 2020, 6, 1, 12, 0,
                (type, year, month, day, hour, isLeapMonth) -> leap[0] = isLeapMonth);
        // After btn2 switches to lunar, the box shows because 2020-06-01 falls in the leap month.
        picker.findViewById(R.id.btn2).performClick();
        assertEquals(View.VISIBLE, picker.findViewById(R.id.cb).getVisibility());
        ((CheckBox) picker.findViewById(R.id.cb)).setChecked(true);
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(5);
        picker.findViewById(R.id.sure).performClick();
        // Moving to 六月 clears the leap flag even though the box was ticked.
        assertEquals(false, leap[0]);
    }
}
