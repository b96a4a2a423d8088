package com.torlevo.five.ui.dayxj;

import com.torlevo.five.core.FestivalUtil;
import com.torlevo.five.core.SolarTerms;
import com.torlevo.five.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/** Months of the swipe calendar: page position 498 is the current month, each page one month on. */
public class TimeUtils {
    static final int TODAY_POSITION = 498;

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /** The year (type "year") or month 1..12 (else) of the page at position. */
    public static int getTimeByPosition(int position, int currentYear, int currentMonth, String type) {
        int months = currentYear * 12 + currentMonth - 1 + position - TODAY_POSITION;
        return "year".equals(type) ? months / 12 : months % 12 + 1;
    }

    /** "yyyy-MM" of the month. */
    public static String getFormatDate(int year, int month) {
        return String.format("%04d-%02d", year, month);
    }

    /**
     * The cells of the month formatDate ("yyyy-MM") in whole weeks from Sunday: the last days of
     * the month before, the month's days, the first days of the month after.
     */
    public static List<DateInfo> initCalendar(String formatDate, int month) throws Exception {
        int year = Integer.parseInt(formatDate.substring(0, 4));
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int lead = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int cells = (lead + days + 6) / 7 * 7;
        c.add(Calendar.DATE, -lead);
        HashMap<Integer, HashMap<String, String>> terms = new HashMap<>();
        List<DateInfo> list = new ArrayList<>();
        for (int i = 0; i < cells; i++, c.add(Calendar.DATE, 1)) {
            int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);
            int week = c.get(Calendar.DAY_OF_WEEK);
            if (!terms.containsKey(y)) terms.put(y, SolarTerms.solarTermToString(y));
            list.add(new DateInfo(y, m, d, m == month, week == Calendar.SATURDAY || week == Calendar.SUNDAY,
                    lunarText(y, m, d, terms.get(y))));
        }
        return list;
    }

    /** Lunar festival, else solar festival, else solar term, else the lunar day ("正月" on its first). */
    static String lunarText(int y, int m, int d, HashMap<String, String> terms) {
        String date = String.format("%04d-%02d-%02d", y, m, d);
        String lunar = CalendarUtil.solarToLunar(date);
        String festival = FestivalUtil.lunarHoliday2.get(lunar);
        if (festival != null) return festival;
        String mmdd = date.substring(5, 7) + date.substring(8);
        for (String f : FestivalUtil.sFtv) {
            if (f.startsWith(mmdd)) return f.substring(5);
        }
        if (terms.containsKey(date)) return terms.get(date);
        return lunar.endsWith("初一") ? lunar.substring(0, lunar.length() - 2) : lunar.substring(lunar.length() - 2);
    }
}
