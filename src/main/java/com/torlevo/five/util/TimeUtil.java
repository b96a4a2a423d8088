/*
 * Date helpers that rest on two parsers. parseDay pulls year, month and day from any text with a
 * four-digit year followed by two numbers, and parseTime reads a full timestamp. Most public
 * methods parse with one of these and print through format, which uses the default locale and time
 * zone. ZHI lists the twelve branches from 子 to 亥 and serves both the hour methods and the
 * branch-index methods.
 */
package com.torlevo.five.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 日期格式、星期、星座、时辰等小工具 */
public class TimeUtil {
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥";
    static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    static String format(String pattern, Date d) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern).format(d);
    }

    /** 从 "2024-2-10"、"2024-02-10 08:00"、"2024年2月10日" 等取出年月日，取不到为 null */
    static Calendar parseDay(String s) {
        // Any run of non-digits separates the numbers, so "2024年2月10日" gives 2024, 2 and 10. Only
        // the first match is used.
        Matcher m = s == null ? null : Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(s);
        if (m == null || !m.find()) return null;
        Calendar c = Calendar.getInstance();
        // Clearing the calendar drops the current time, so the result is midnight of that day.
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
        return c;
    }

    /** 解析 "yyyy-M-d H:mm[:ss]"，不合格式为 null */
    static Date parseTime(String s) {
        try {
            // More than two colon-separated parts selects the pattern with seconds. A null or
            // unparsable string gives null, since every exception is caught.
            return new SimpleDateFormat(s.split(":").length > 2 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd HH:mm").parse(s.trim());
        } catch (Exception e) {
            return null;
        }
    }

    /** 今天 "yyyy-MM-dd" */
    public static String GetNowDate() {
        return format("yyyy-MM-dd", new Date());
    }

    /** 明天 "yyyy-MM-dd" */
    public static String GetTomorrow() {
        return nextDate(GetNowDate(), 1);
    }

    /** 今天 "M/d"（历史上的今天接口的 date 参数） */
    public static String GetNowDate2() {
        return format("M/d", new Date());
    }

    /** 现在 "yyyy-MM-dd HH:mm:ss" */
    public static String GetNowDat3() {
        return format("yyyy-MM-dd HH:mm:ss", new Date());
    }

    /** date（"yyyy-MM-dd"）前后 offsetDays 天的 "yyyy-MM-dd" */
    public static String nextDate(String date, int offsetDays) {
        Calendar c = parseDay(date);
        // Calendar rolls the date over month and year ends, so "2024-02-28" plus 2 gives
        // "2024-03-01".
        c.add(Calendar.DATE, offsetDays);
        return format("yyyy-MM-dd", c.getTime());
    }

    /** 出生时间是否有效：有效为 null，否则为提示文字 */
    public static String checkData(String y, String m, String d, String h, String min) {
        try {
            int yy = Integer.parseInt(y), mm = Integer.parseInt(m), dd = Integer.parseInt(d);
            int hh = Integer.parseInt(h), mi = Integer.parseInt(min);
            Calendar c = Calendar.getInstance();
            c.setLenient(false);
            c.clear();
            c.set(yy, mm - 1, dd, hh, mi);
            // On a non-lenient calendar, an impossible field such as February 30 only throws when
            // getTimeInMillis runs on the next line. A year outside 1901–2099 is therefore
            // reported first.
            if (yy < 1901 || yy > 2099) return "请输入1901年至2099年之间的日期";
            if (c.getTimeInMillis() > System.currentTimeMillis()) return "出生时间不能晚于现在";
            return null;
        } catch (Exception e) {
            return "请输入正确的出生日期和时间";
        }
    }

    /** 时间（"yyyy-M-d H:mm"）不晚于现在时为 true；无法解析为 false */
    public static boolean compare_date(String time) {
        Date d = parseTime(time);
        return d != null && d.getTime() <= System.currentTimeMillis();
    }

    /** operateTime 距 nowTime（都为 "yyyy-MM-dd HH:mm:ss"）的相对时间，如 "5分钟前" */
    public static String getTimeInterval(String nowTime, String operateTime) {
        Date now = nowTime == null ? new Date() : parseTime(nowTime), op = operateTime == null ? null : parseTime(operateTime);
        // An operateTime that cannot be parsed is returned as given, while an unparsable nowTime
        // falls back to the present.
        if (op == null) return operateTime == null ? "" : operateTime;
        if (now == null) now = new Date();
        // A time in the future gives a negative count and so "刚刚". For example, 5400 seconds gives
        // "1小时前", and 30 days or more shows the date itself.
        long s = (now.getTime() - op.getTime()) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        if (s < 30 * 86400L) return s / 86400 + "天前";
        return format("yyyy-MM-dd", op);
    }

    public static String getConstellation(int month, int day) {
        String[] names = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // Each entry is the day a month's second sign begins. For example, January 19 gives
        // names[0] (摩羯座) and January 20 gives names[1] (水瓶座). The final 摩羯座 covers December 22
        // onward.
        int[] start = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        return names[day < start[month - 1] ? month - 1 : month];
    }

    /** 生肖，如 "属鼠"（按公历年） */
    public static String getShengxiao(int year) {
        // Year 4 maps to 鼠, and the double modulo keeps the index non-negative for years below 4.
        // For example, 2024 gives 2020 % 12 = 4, which is 龙.
        return "属" + "鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt(((year - 4) % 12 + 12) % 12);
    }

    /** "y-m-d" → "星期X" */
    public static String getWeek(String date) {
        // DAY_OF_WEEK is 1 for Sunday, matching WEEK[0].
        return WEEK[parseDay(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getWeekOfDate2(String date) {
        return getWeek(date);
    }

    /** 一年中的第几周；不是日期时取今天 */
    public static int getWeekOfyear(String date) {
        Calendar c = parseDay(date);
        return (c == null ? Calendar.getInstance() : c).get(Calendar.WEEK_OF_YEAR);
    }

    /** 现在的时辰地支，如 "子" */
    public static String getScTime() {
        // This takes the first character of, for example, "子时".
        return getScTime2(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)).substring(0, 1);
    }

    /** 小时（0–23）→ 时辰，如 23 与 0 为 "子时" */
    public static String getScTime2(int hour) {
        // Each branch covers two hours starting at an odd hour. Hour 23 gives 24 / 2 % 12 = 0 (子),
        // 1 gives 丑 and 13 gives 7 (未).
        return ZHI.charAt((hour + 1) / 2 % 12) + "时";
    }

    /** "yyyy-MM-dd" → "yyyy年MM月" */
    public static String formatTimeNianYue(String date) {
        return format("yyyy年MM月", parseDay(date).getTime());
    }

    /** "yyyy-MM-dd" → 日 "dd" */
    public static String formatTime3(String date) {
        return format("dd", parseDay(date).getTime());
    }

    /** 任意年月日写法 → "yyyy-MM-dd"，取不到年月日时原样返回 */
    public static String formatTimeWn2(String riqi) {
        Calendar c = parseDay(riqi);
        return c == null ? riqi : format("yyyy-MM-dd", c.getTime());
    }

    /** 紫微流月：流年地支自寅宫起的宫序（寅 0 … 丑 11） */
    public static int lunarYearNum(String yearBranch) {
        // Shifting by ten puts 寅 (index 2) at 0, 丑 at 11 and 子 at 10.
        return (ZHI.indexOf(yearBranch) + 10) % 12;
    }

    /** 紫微流月：生时地支序（子 0 … 亥 11） */
    public static int lunarTimeNum(String hourBranch) {
        // A text not in ZHI gives -1.
        return ZHI.indexOf(hourBranch);
    }
}
