/*
 * Converts a Gregorian "y-m-d" string to lunar month and day words, and a lunar date back to a
 * Gregorian string. Both directions split the input on hyphens and go through luozhuangLunar.
 */
package com.torlevo.five.util;

import com.torlevo.five.core.luozhuangLunar;

import java.util.Calendar;
import java.util.Locale;

/** 公历与农历文字互换 */
public class CalendarUtil {
    static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    static final String[] TENS = {"初", "十", "廿"};
    static final String[] DIGITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 公历 "yyyy-MM-dd" → 农历月日，如 "正月初一"、"闰二月十五"、"腊月二十" */
    public static String solarToLunar(String date) {
        String[] p = date.split("-");
        // The month and day are padded to two digits after the year, so "2024-2-9" is passed as
        // "20240209".
        int[] l = luozhuangLunar.solarToLunar2(p[0] + String.format(Locale.US, "%02d%02d", Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim())));
        int m = l[1], d = l[2];
        // The three whole-ten days are spelled out because the table would give "十十", "廿十", or run
        // past TENS for 30. Examples: 5 gives "初五", 15 gives "十五" and 21 gives "廿一".
        String day = d == 10 ? "初十" : d == 20 ? "二十" : d == 30 ? "三十" : TENS[d / 10] + DIGITS[d % 10];
        return (l[3] == 1 ? "闰" : "") + MONTHS[m - 1] + "月" + day;
    }

    /** 农历 "y-m-d" → 公历 "y-m-d"（不补零） */
    public static String lunarToSolar(String date, boolean leapMonth) {
        String[] p = date.split("-");
        Calendar c = luozhuangLunar.lunarToSolar(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]), leapMonth);
        // Calendar.MONTH counts from 0, so 1 is added.
        return c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DATE);
    }
}
