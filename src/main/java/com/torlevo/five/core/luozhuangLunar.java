/*
 * Converts between lunar dates and day counts from 1970-01-01 with a packed per-year table.
 * yearDays, monthDays and leapDays decode one year. fromEpochDay walks forward from BASE_DAY,
 * taking off whole years and then months, and toEpochDay adds them back the same way. lunarToSolar
 * and solarToLunar2 wrap these with Calendar in UTC, so the day arithmetic has no time-zone
 * shifts.
 */
package com.torlevo.five.core;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 农历与公历互换，1900–2100 年。每年一项：低 4 位为闰月（0 无），0x10000 位为闰月大小（1 = 30 天），
 * 0x8000 >> (月 - 1) 位为该月大小。农历 1900 年正月初一 = 公历 1900-01-31。
 */
public class luozhuangLunar {
    /**
     * Entry y - 1900 describes lunar year y; the 201 entries cover 1900 to 2100.
     */
    static final int[] INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252,
            0x0d520};
    static final int MIN_YEAR = 1900, MAX_YEAR = 2100;
    /** 公历 1900-01-31 距 1970-01-01 的天数 */
    static final long BASE_DAY = -25537;

    /** 某年的闰月，0 表示无闰月 */
    public static int getLunarLeapMonth(int lunarYear) {
        // check throws for a year outside 1900–2100 before the table is indexed.
        return INFO[check(lunarYear) - MIN_YEAR] & 0xf;
    }

    static int leapDays(int y) {
        return getLunarLeapMonth(y) == 0 ? 0 : ((INFO[y - MIN_YEAR] & 0x10000) != 0 ? 30 : 29);
    }

    /** 某年非闰的第 m 月天数 */
    static int monthDays(int y, int m) {
        if (m < 1 || m > 12) throw new IllegalArgumentException("lunar month " + m);
        // Month 1 tests bit 0x8000 and month 12 tests bit 0x10.
        return (INFO[check(y) - MIN_YEAR] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    static int yearDays(int y) {
        // 348 is twelve 29-day months; each of the twelve month bits from 0x8000 down to 0x10 adds
        // one day for a 30-day month.
        int sum = 348;
        for (int bit = 0x8000; bit > 0x8; bit >>= 1) if ((INFO[y - MIN_YEAR] & bit) != 0) sum++;
        return sum + leapDays(y);
    }

    private static int check(int y) {
        if (y < MIN_YEAR || y > MAX_YEAR) throw new IllegalArgumentException("year out of range " + y);
        return y;
    }

    /** 距 1970-01-01 的天数 → {农历年, 月, 日, 是否闰月(1/0)} */
    static int[] fromEpochDay(long epochDay) {
        // off becomes the days since lunar new year 1900; a negative value lies before the table.
        long off = epochDay - BASE_DAY;
        if (off < 0) throw new IllegalArgumentException("date before 1900-01-31");
        int y = MIN_YEAR;
        while (off >= yearDays(check(y))) off -= yearDays(y++);
        int leap = getLunarLeapMonth(y);
        for (int m = 1; m <= 12; m++) {
            int d = monthDays(y, m);
            if (off < d) return new int[]{y, m, (int) off + 1, 0};
            off -= d;
            // A leap month follows the regular month of the same number.
            if (m == leap) {
                if (off < leapDays(y)) return new int[]{y, m, (int) off + 1, 1};
                off -= leapDays(y);
            }
        }
        // Reached only if the months of year y sum to less than yearDays(y).
        throw new IllegalStateException();
    }

    /** 农历日期 → 距 1970-01-01 的天数；闰月标记只在该年确有此闰月时生效 */
    static long toEpochDay(int y, int m, int d, boolean leapMonth) {
        int leap = getLunarLeapMonth(y);
        // A leap flag for a month that is not this year's leap month is ignored, and the regular
        // month is used.
        boolean isLeap = leapMonth && leap == m;
        // The day must fit the chosen month, which has 29 or 30 days.
        if (d < 1 || d > (isLeap ? leapDays(y) : monthDays(y, m)))
            throw new IllegalArgumentException("lunar day " + d);
        long days = BASE_DAY;
        for (int i = MIN_YEAR; i < y; i++) days += yearDays(i);
        // Adds each earlier month, plus the leap month whenever it follows one of those earlier
        // months.
        for (int i = 1; i < m; i++) days += monthDays(y, i) + (i == leap ? leapDays(y) : 0);
        // A leap month comes after the regular month m, so that month's days are added too.
        if (isLeap) days += monthDays(y, m);
        // Example: lunar 1900-1-1 gives BASE_DAY, -25537.
        return days + d - 1;
    }

    /** 农历 → 公历（本地时区当日 0 点） */
    public static Calendar lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeapMonth) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // The day count times a day's milliseconds gives UTC midnight, whose fields are the solar
        // date.
        utc.setTimeInMillis(toEpochDay(lunarYear, lunarMonth, lunarDay, isLeapMonth) * 86400000L);
        Calendar c = Calendar.getInstance();
        c.clear();
        // Copies the date into a default-zone Calendar at 00:00, so the day stays the same even
        // when the local offset differs from UTC.
        c.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DATE));
        return c;
    }

    /** 公历 "yyyyMMdd"（日也可不补零，如 "2015037"）→ {农历年, 月, 日, 是否闰月(1/0)} */
    public static int[] solarToLunar2(String yyyyMMdd) {
        // Year and month take four and two digits; the day is the rest of the string, one or two
        // digits.
        return fromEpochDay(epochDay(Integer.parseInt(yyyyMMdd.substring(0, 4)),
                Integer.parseInt(yyyyMMdd.substring(4, 6)), Integer.parseInt(yyyyMMdd.substring(6))));
    }

    /** 公历日期 → 距 1970-01-01 的天数 */
    static long epochDay(int y, int m, int d) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(y, m - 1, d);
        // UTC midnight is a whole number of days, so the division is exact even before 1970.
        return utc.getTimeInMillis() / 86400000L;
    }
}
