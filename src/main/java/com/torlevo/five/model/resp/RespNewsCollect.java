/*
 * Response bean listing CollectNews records that hold int ids, counters and a type alongside
 * String title, icon and url, all read through getters only.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespNewsCollect extends BaseRespBean {
    private ArrayList<CollectNews> dataList;

    public ArrayList<CollectNews> getDataList() { return dataList; }

    public static class CollectNews implements Serializable {
        private int id;
        private int aid;
        /**
         * type is an int tag whose values this class does not interpret; code that branches on it
         * decides what each value means.
         */
        private int type;
        private String title;
        private String icon;
        private String url;
        private int isbig;
        private int openCount;

        public int getId() { return id; }
        public int getAid() { return aid; }
        public int getType() { return type; }
        public String getTitle() { return title; }
        public String getIcon() { return icon; }
        public String getUrl() { return url; }
        public int getIsbig() { return isbig; }
        public int getOpenCount() { return openCount; }
    }
}
