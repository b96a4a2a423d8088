/*
 * Finds the moments of the 24 solar terms by iterating on the sun's apparent longitude, then
 * derives date keys and the term month from them. termWall is the core: solarTermToString and
 * getMonth call it once per term, and ZCore uses it to place the year and month boundaries.
 */
package com.torlevo.five.core;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 二十四节气。时刻由太阳视黄经（低精度天文公式，误差约十几分钟）反解，按北京时间给出。
 */
public class SolarTerms {
    /** 第 i 个节气，0 = 小寒（黄经 285°），每个相隔 15°；偶数下标为“节”，奇数为“气” */
    public static final String[] NAMES = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};
    static final long BEIJING = 8 * 3600000L;

    /** 太阳视黄经（度），jd 为儒略日 */
    static double sunLongitude(double jd) {
        // t counts Julian centuries from J2000.0 (JD 2451545.0).
        double t = (jd - 2451545.0) / 36525, r = Math.PI / 180;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = (357.52911 + 35999.05029 * t - 0.0001537 * t * t) * r;
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double om = (125.04 - 1934.136 * t) * r;
        double l = l0 + c - 0.00569 - 0.00478 * Math.sin(om);
        // Java's % keeps the sign, so adding 360 before a second % forces the result into 0–360.
        return ((l % 360) + 360) % 360;
    }

    /** 某年第 i 个节气的北京时间，以“把北京墙钟当作 UTC”的毫秒数表示 */
    static long termWall(int year, int i) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        c.set(year, 0, 6);
        // Starts near the term's date, at Jan 6 plus about 15.22 days per index, with Unix
        // milliseconds turned into a Julian Day.
        double jd = c.getTimeInMillis() / 86400000.0 + 2440587.5 + i * 15.22;
        double target = (285 + 15 * i) % 360;
        for (int k = 0; k < 8; k++) {
            double diff = target - sunLongitude(jd);
            // Wraps the error into -180 to 180, so a 0° target seen from 359° moves a small step
            // instead of a whole turn.
            diff = ((diff + 540) % 360) - 180;
            // Dividing by the sun's mean motion of about 0.98565° a day turns the angle error into
            // days; eight passes refine the estimate.
            jd += diff / 0.98565;
        }
        // 黄经按力学时，换成世界时约减一分钟多，此处忽略
        return Math.round((jd - 2440587.5) * 86400000.0) + BEIJING;
    }

    static String key(long wall) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(wall);
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE));
    }

    /** 一年的 24 个节气：日期 "yyyy-MM-dd" → 名称 */
    public static HashMap<String, String> solarTermToString(int year) {
        HashMap<String, String> map = new HashMap<String, String>();
        for (int i = 0; i < 24; i++) map.put(key(termWall(year, i)), NAMES[i]);
        return map;
    }

    /** 日期 "yyyy-MM-dd" 所在的节气月：1 = 寅月（立春起）… 11 = 子月（大雪起），12 = 丑月（小寒起）；节当日即入新月 */
    public static int getMonth(int year, String date) {
        int k = -1;
        // Zero-padded yyyy-MM-dd strings sort like dates, so compareTo finds the last jie on or
        // before date; date must use the same padding.
        for (int i = 0; i < 24; i += 2) if (key(termWall(year, i)).compareTo(date) <= 0) k = i;
        // A date before this year's 小寒 gives 11, still the previous 子月; index 0 gives 12, index 2
        // (立春) gives 1 and index 22 gives 11.
        return k < 0 ? 11 : (k == 0 ? 12 : k / 2);
    }
}
