package com.torlevo.five.ui.dayxj;

/** One cell of a month grid: a solar day, whether it belongs to the month shown, and its lunar text. */
public class DateInfo {
    private final int year, month, date;
    private final boolean thisMonth, weekend;
    /** The lunar day, or the month name on its first day, or a festival or solar term. */
    private final String nongliDate;
    private boolean isSign;

    public DateInfo(int year, int month, int date, boolean thisMonth, boolean weekend, String nongliDate) {
        this.year = year;
        this.month = month;
        this.date = date;
        this.thisMonth = thisMonth;
        this.weekend = weekend;
        this.nongliDate = nongliDate;
    }

    public int getYear() { return year; }
    public int getMonth() { return month; }
    public int getDate() { return date; }
    public boolean isThisMonth() { return thisMonth; }
    public boolean isWeekend() { return weekend; }
    public String getNongliDate() { return nongliDate; }
    public boolean isSign() { return isSign; }
}
