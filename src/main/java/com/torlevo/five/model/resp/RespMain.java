/*
 * Response bean holding a two-level list: each Main in dataList carries a name and its own list of
 * MainNews items. To reach an item, callers walk getDataList and then each Main's getList. Either
 * list may be null if it was never filled, and both getters return the stored list itself, so
 * changes made through them show in the bean.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespMain extends BaseRespBean {
    private ArrayList<Main> dataList;

    public ArrayList<Main> getDataList() { return dataList; }

    public static class Main implements Serializable {
        private String name;
        private ArrayList<MainNews> list;

        public String getName() { return name; }
        public ArrayList<MainNews> getList() { return list; }
    }

    public static class MainNews implements Serializable {
        private int id;
        private int aid;
        private String title;
        private String icon;
        private String url;
        /**
         * isbig is an int rather than a boolean, and an unfilled value reads as 0.
         */
        private int isbig;
        private int openCount;
        private String introduction;
        private String name;
        private String mpCn;
        private String headPath;
        private String remark;

        public int getId() { return id; }
        public int getAid() { return aid; }
        public String getTitle() { return title; }
        public String getIcon() { return icon; }
        public String getUrl() { return url; }
        public int getIsbig() { return isbig; }
        public int getOpenCount() { return openCount; }
        public String getIntroduction() { return introduction; }
        public String getName() { return name; }
        public String getMpCn() { return mpCn; }
        public String getHeadPath() { return headPath; }
        public String getRemark() { return remark; }
    }
}
