package com.torlevo.five.widget.wheelview;

/**
 * The numbers minValue..maxValue of a date wheel as labels. kind is "year", "month", "day" or
 * "hour"; calendarType 0 is solar (2015年, 3月, 8日) and 1 lunar (正月 … 腊月, 初一 … 三十).
 * Hours read "23时 子" (the two-hour branch, 23:00 already in 子).
 */
public class NumericWheelAdapter {
    private static final String LUNAR_MONTHS = "正二三四五六七八九十冬腊";
    private static final String[] LUNAR_DIGITS = {"", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
    private final int minValue;
    private final int maxValue;
    private final String kind;
    private final int calendarType;

    public NumericWheelAdapter(int minValue, int maxValue, String kind, int calendarType) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.kind = kind;
        this.calendarType = calendarType;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        switch (kind) {
            case "year":
                return value + "年";
            case "month":
                return calendarType == 1 ? LUNAR_MONTHS.charAt(value - 1) + "月" : value + "月";
            case "day":
                return calendarType == 1 ? lunarDay(value) : value + "日";
            case "hour":
                return value + "时 " + BRANCHES.charAt((value + 1) / 2 % 12);
            default:
                return String.valueOf(value);
        }
    }

    private static String lunarDay(int day) {
        if (day <= 10) {
            return "初" + LUNAR_DIGITS[day];
        }
        if (day == 20 || day == 30) {
            return LUNAR_DIGITS[day / 10] + "十";
        }
        return (day < 20 ? "十" : "廿") + LUNAR_DIGITS[day % 10];
    }
}
