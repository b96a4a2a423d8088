/*
 * Adapter for a month grid whose cells are built in code rather than inflated. Callers give
 * today's year, month and day once, replace the cells through setList, and move the ring with
 * setSelectedPosition. getView reuses a two-line cell and reads the DateInfo at that position. It
 * then picks text colours and an oval background from whether the day is today, selected, a
 * weekend and in the shown month.
 */
package com.torlevo.five.ui.dayxj;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.torlevo.five.R;

import java.util.List;

/**
 * One month grid: each cell shows the day and its lunar text. Today is filled with the theme
 * colour, the selected cell ringed with it, weekends written in it, other months' days greyed.
 */
public class CalendarAdapter extends BaseAdapter {
    private final Context context;
    private List<DateInfo> list;
    /**
     * These are fixed at construction, and today is found by comparing each cell against them
     * rather than against the clock.
     */
    private final int currentYear, currentMonth, currentDay;
    private int selectedPosition;

    public CalendarAdapter(Context context, int currentYear, int currentMonth, int currentDay, int selectedPosition) {
        this(context, null, currentYear, currentMonth, currentDay, selectedPosition);
    }

    public CalendarAdapter(Context context, List<DateInfo> list, int currentYear, int currentMonth,
                           int currentDay, int selectedPosition) {
        this.context = context;
        this.list = list;
        this.currentYear = currentYear;
        this.currentMonth = currentMonth;
        this.currentDay = currentDay;
        this.selectedPosition = selectedPosition;
    }

    public List<DateInfo> getList() {
        return list;
    }

    public void setList(List<DateInfo> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as left by the shorter constructor before setList is called, gives an empty
        // grid.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // Each cell's height is a seventh of the screen width, so a grid spanning the screen
            // has about square cells.
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DataUtils.getScreenWidth(context) / 7));
            TextView day = new TextView(context);
            day.setTextSize(16);
            day.setGravity(Gravity.CENTER);
            TextView lunar = new TextView(context);
            lunar.setTextSize(10);
            lunar.setGravity(Gravity.CENTER);
            lunar.setSingleLine();
            cell.addView(day);
            cell.addView(lunar);
        }
        // Child 0 is the day number and child 1 the lunar text, in the order they were added
        // above. Reused cells depend on that same order.
        TextView day = (TextView) cell.getChildAt(0);
        TextView lunar = (TextView) cell.getChildAt(1);
        DateInfo info = list.get(position);
        int theme = ThemeUtils.getColorById(context, R.color.theme_color_primary);
        boolean today = info.getYear() == currentYear && info.getMonth() == currentMonth
                && info.getDate() == currentDay;
        day.setText(String.valueOf(info.getDate()));
        lunar.setText(info.getNongliDate());
        // The first matching case sets the day colour: another month's day first, then today, then
        // a weekend in the theme colour, then the default. So a weekend that is also today takes
        // today's colour.
        int color = !info.isThisMonth() ? 0xffdfdfdf : today ? 0xffffffff : info.isWeekend() ? theme : 0xff333333;
        day.setTextColor(color);
        // Lunar text has its own colour for this month's days other than today. Today and other
        // months' days use the day colour instead.
        lunar.setTextColor(info.isThisMonth() && !today ? 0xff72706b : color);
        GradientDrawable mark = null;
        // Days of other months never get a mark, even at the selected position. Today is filled,
        // and a selected day that is not today gets a ring. The ring width is the screen width /
        // 360 with a minimum of 1, so a 1080 px-wide screen gives 3 px.
        if (info.isThisMonth() && (today || position == selectedPosition)) {
            mark = new GradientDrawable();
            mark.setShape(GradientDrawable.OVAL);
            if (today) mark.setColor(theme);
            else mark.setStroke(Math.max(1, DataUtils.getScreenWidth(context) / 360), theme);
        }
        // Setting null when there is no mark clears any oval a reused cell still carries.
        cell.setBackground(mark);
        return cell;
    }
}
