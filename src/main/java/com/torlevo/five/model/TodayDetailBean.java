/*
 * Holds the single-event answer: error_code plus a result list whose entries give a title, content
 * and picture URLs.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One event in history (juhe queryDetail). */
public class TodayDetailBean implements Serializable {
    private String error_code;
    private ArrayList<Result> result;

    public String getError_code() { return error_code; }
    public ArrayList<Result> getResult() { return result; }

    public static class Result implements Serializable {
        private String title;
        private String content;
        /**
         * picUrl is a list of Pic objects, each wrapping one url string, not a list of strings; it
         * stays null when the key is absent.
         */
        private ArrayList<Pic> picUrl;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public ArrayList<Pic> getPicUrl() { return picUrl; }

        public static class Pic implements Serializable {
            private String url;

            public String getUrl() { return url; }
        }
    }
}
