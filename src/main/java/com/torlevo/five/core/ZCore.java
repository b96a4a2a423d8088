/*
 * Derives the lunar date and the year, month, day and hour pillars of one instant. The constructor
 * does all the work: it shifts the instant to local wall time, takes the lunar date from
 * luozhuangLunar, places the year and the current jie with SolarTerms.termWall, then builds the
 * pillars in order, since the month stem needs the year stem and the hour stem needs the day stem.
 * The accessors only read the finished fields.
 */
package com.torlevo.five.core;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 一个时刻（本地墙钟，按北京时间的节气论）的农历日期与四柱干支。
 * 年柱以立春换年，月柱以“节”换月（五虎遁起月干），日柱按六十甲子循环，23 点起即入次日子时（五鼠遁起时干）。
 */
public class ZCore implements ZCoreData {
    static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
    static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "廿十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "卅十"};

    /** 本地墙钟，当作 UTC 的毫秒数 */
    final long wall;
    final int year, hour;
    /** {农历年, 月, 日, 闰(1/0)} */
    final int[] lunar;
    /** 年、月、日、时的干支六十甲子序号（0 = 甲子） */
    final int yearCycle, monthCycle, dayCycle, hourCycle;
    /** 当前所在“节”：节气年与下标（0 小寒、2 立春 … 22 大雪） */
    final int jieYear, jieIndex;

    public ZCore(long millis) {
        // Adds the default zone's offset so the UTC fields of wall give the local date and hour.
        wall = millis + TimeZone.getDefault().getOffset(millis);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(wall);
        year = c.get(Calendar.YEAR);
        hour = c.get(Calendar.HOUR_OF_DAY);
        long day = floorDiv(wall, 86400000L);
        lunar = luozhuangLunar.fromEpochDay(day);

        // The year pillar changes at 立春 (term index 2).
        int gy = wall >= SolarTerms.termWall(year, 2) ? year : year - 1;
        int jy = year, k = -1;
        for (int i = 0; i < 24; i += 2) if (wall >= SolarTerms.termWall(year, i)) k = i;
        // Before this year's 小寒, the current jie is the previous year's 大雪.
        if (k < 0) { jy = year - 1; k = 22; }
        jieYear = jy;
        jieIndex = k;
        // Month branch: 立春 (k = 2) gives 2, 小寒 (k = 0) gives 1 and 大雪 (k = 22) gives 0.
        int ys = mod(gy - 4, 10), mb = (k / 2 + 1) % 12;
        yearCycle = mod(gy - 4, 60);
        // The month stem starts at ys % 5 * 2 + 2 for branch 2 and steps one per month; year stem
        // 0 with branch 2 gives stem 2.
        monthCycle = cycle((ys % 5 * 2 + 2 + mod(mb - 2, 12)) % 10, mb);
        // Epoch day 0 (1970-01-01) maps to 17, and from 23:00 on the day moves forward by one.
        dayCycle = (int) mod(day + (hour >= 23 ? 1 : 0) + 17, 60);
        // 23:00 and 0:xx both give branch 0, and each two hours after add one, so 1:00 gives 1.
        int hb = (hour + 1) / 2 % 12;
        // The hour stem uses the already advanced dayCycle, so a 23:00 birth takes its stem from
        // the next day.
        hourCycle = cycle((dayCycle % 10 % 5 * 2 + hb) % 10, hb);
    }

    static long floorDiv(long a, long b) {
        long q = a / b;
        // Java division truncates toward zero, so a negative inexact quotient is lowered by one:
        // -1 / 86400000 gives -1.
        return (a % b != 0 && (a < 0)) ? q - 1 : q;
    }

    static int mod(long a, int m) {
        return (int) (((a % m) + m) % m);
    }

    /** 天干、地支 → 六十甲子序号 */
    static int cycle(int stem, int branch) {
        // Finds the index n with n % 10 = stem and n % 12 = branch; stem 0 with branch 2 gives -10
        // mod 60 = 50. This holds only for same-parity pairs.
        return mod(6 * stem - 5 * branch, 60);
    }

    static ZZCoreData era(int cycle) {
        ZZCoreData d = new ZZCoreData();
        d.setTg(cycle % 10);
        d.setDz(cycle % 12);
        return d;
    }

    public ZZCoreData2 getChineseEra() {
        ZZCoreData2 data = new ZZCoreData2();
        data.setYearEra(era(yearCycle));
        data.setMonthEra(era(monthCycle));
        data.setDayEra(era(dayCycle));
        data.setHourEra(era(hourCycle));
        return data;
    }

    /** 形如 "丁酉年正月初五日子时"，年为农历年干支，闰月带“闰” */
    public String getLunarDateString() {
        // Uses the lunar year, so this label can differ from yearCycle between the lunar new year
        // and 立春.
        int ly = mod(lunar[0] - 4, 60);
        // lunar[1] and lunar[2] are 1-based, hence the -1.
        return GAN[ly % 10] + ZHI[ly % 12] + "年" + (lunar[3] == 1 ? "闰" : "") + MONTH_NAMES[lunar[1] - 1] + "月"
                + DAY_NAMES[lunar[2] - 1] + "日" + ZHI[hourCycle % 12] + "时";
    }

    /** 生肖（一个字），随年柱以立春为界 */
    public String getAnimalString() {
        return ANIMAL[yearCycle % 12];
    }

    public int getLunarMonth() {
        return lunar[1];
    }

    public int getLunarDay() {
        return lunar[2];
    }

    /** 农历某年（非闰）某月的天数，29 或 30 */
    public static int getLunarMonthDays(int lunarYear, int lunarMonth) {
        return luozhuangLunar.monthDays(lunarYear, lunarMonth);
    }
}
