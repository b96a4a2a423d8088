/*
 * Holds the history-events answer: an error_code string and a result list of events, each with
 * day, date, title and e_id.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Events of this day in history (juhe queryEvent). */
public class TodayBean implements Serializable {
    /**
     * Kept as a String rather than a number, so a check against it compares text.
     */
    private String error_code;
    private ArrayList<Result> result;

    public String getError_code() { return error_code; }
    public ArrayList<Result> getResult() { return result; }

    public static class Result implements Serializable {
        private String day;
        private String date;
        private String title;
        private String e_id;

        public String getDay() { return day; }
        public String getDate() { return date; }
        public String getTitle() { return title; }
        public String getE_id() { return e_id; }
    }
}
