package com.torlevo.five.event;

/** Posted when a day ("yyyy-MM-dd") was picked on a month grid; showToday tells whether it is today. */
public class HomeyijiSucess {
    private String time;
    private boolean showToday;

    public HomeyijiSucess(String time, boolean showToday) {
        this.time = time;
        this.showToday = showToday;
    }

    public String getTime() { return time; }
    public boolean isShowToday() { return showToday; }
}
