package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/** News by day; a NewsItem is a RespNewsList2.NewsItem, as the news page reads it. */
public class RespNewsList extends BaseRespBean {
    private ArrayList<News> dataList;

    public ArrayList<News> getDataList() { return dataList; }

    public static class News implements Serializable {
        private String day;
        private ArrayList<NewsItem> newsList;

        public String getDay() { return day; }
        public ArrayList<NewsItem> getNewsList() { return newsList; }

        public static class NewsItem extends RespNewsList2.NewsItem {
        }
    }
}
