/*
 * Maps sexagenary indexes to nayin names and gives the nayin of the four pillars for a civil birth
 * time, computed through ZCore.
 */
package com.torlevo.five.core;

import java.util.Calendar;

/** 四柱纳音 */
public class Luozhuangdizhang {
    /** 六十甲子每两柱一纳音，第三字为五行 */
    static final String[] NAYIN = {"海中金", "炉中火", "大林木", "路旁土", "剑锋金", "山头火", "涧下水", "城头土",
            "白蜡金", "杨柳木", "泉中水", "屋上土", "霹雳火", "松柏木", "长流水", "沙中金", "山下火", "平地木",
            "壁上土", "金箔金", "覆灯火", "天河水", "大驿土", "钗钏金", "桑柘木", "大溪水", "沙中土", "天上火",
            "石榴木", "大海水"};

    /** 六十甲子序号的纳音 */
    static String nayin(int cycle) {
        // Each nayin covers two pillars in a row, so indexes 0 and 1 share entry 0 and index 59
        // maps to entry 29.
        return NAYIN[cycle / 2];
    }

    /** 公历出生时间 → 年、月、日、时四柱的纳音 */
    public String[] sound(int y, int m, int d, int h, int min) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, d, h, min);
        ZCore core = new ZCore(c.getTimeInMillis());
        return new String[]{nayin(core.yearCycle), nayin(core.monthCycle), nayin(core.dayCycle), nayin(core.hourCycle)};
    }
}
