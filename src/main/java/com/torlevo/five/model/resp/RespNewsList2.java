/*
 * Response bean whose dataList holds flat NewsItem records read through getters only.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespNewsList2 extends BaseRespBean {
    private ArrayList<NewsItem> dataList;

    public ArrayList<NewsItem> getDataList() { return dataList; }

    /**
     * RespNewsList.News.NewsItem extends this class and adds no fields, so any field or getter
     * added here also appears on the per-day news items.
     */
    public static class NewsItem implements Serializable {
        private int id;
        private String title;
        private String icon;
        private String url;
        private int isbig;
        private int openCount;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getIcon() { return icon; }
        public String getUrl() { return url; }
        public int getIsbig() { return isbig; }
        public int getOpenCount() { return openCount; }
    }
}
