/*
 * Static holiday tables: a fixed list of solar festivals and two maps from lunar month-day text to
 * festival names, both filled once when the class loads.
 */
package com.torlevo.five.core;

import java.util.HashMap;
import java.util.Map;

/** 节日表 */
public class FestivalUtil {
    /** 公历节日 "MMdd 名称"，"*" 表示法定假日 */
    public static String[] sFtv = {"0101*元旦", "0214 情人节", "0308 妇女节", "0312 植树节", "0315 消费者权益日",
            "0401 愚人节", "0501*劳动节", "0504 青年节", "0512 护士节", "0601 儿童节", "0701 建党节", "0801 建军节",
            "0910 教师节", "1001*国庆节", "1224 平安夜", "1225 圣诞节"};
    /** 农历节日，键为 util.CalendarUtil.solarToLunar 的月日（如 "正月初一"） */
    public static Map<String, String> lunarHoliday2 = new HashMap<String, String>();
    /** 农历纪念日 */
    public static Map<String, String> lunarHoliday3 = new HashMap<String, String>();

    static {
        // Keys and names alternate in one flat array, with each key before its name.
        String[] a = {"正月初一", "春节", "正月十五", "元宵节", "二月初二", "龙抬头", "五月初五", "端午节", "七月初七", "七夕节",
                "七月十五", "中元节", "八月十五", "中秋节", "九月初九", "重阳节", "腊月初八", "腊八节", "腊月廿三", "小年", "腊月三十", "除夕"};
        // Steps by two, reading each key together with the name after it; both arrays have an even
        // length (22 and 8).
        for (int i = 0; i < a.length; i += 2) lunarHoliday2.put(a[i], a[i + 1]);
        String[] b = {"二月十九", "观音诞", "四月初八", "浴佛节", "十月初一", "寒衣节", "十月十五", "下元节"};
        for (int i = 0; i < b.length; i += 2) lunarHoliday3.put(b[i], b[i + 1]);
    }
}
