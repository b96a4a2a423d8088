/*
 * Response bean listing ZJNews records, each an int id and openCount plus String text fields that
 * include operateTime.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespZjNewsList extends BaseRespBean {
    private ArrayList<ZJNews> dataList;

    public ArrayList<ZJNews> getDataList() { return dataList; }

    public static class ZJNews implements Serializable {
        private int id;
        private String title;
        private String icon;
        private String url;
        private String introduction;
        private int openCount;
        /**
         * operateTime is text, not a date type, so sorting or comparing by it needs parsing,
         * unless the text order happens to match time order.
         */
        private String operateTime;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getIcon() { return icon; }
        public String getUrl() { return url; }
        public String getIntroduction() { return introduction; }
        public int getOpenCount() { return openCount; }
        public String getOperateTime() { return operateTime; }
    }
}
