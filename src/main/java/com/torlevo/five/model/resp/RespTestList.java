/*
 * Response bean listing Test records with an int id and openCount plus String text fields,
 * readable only through getters.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespTestList extends BaseRespBean {
    private ArrayList<Test> dataList;

    public ArrayList<Test> getDataList() { return dataList; }

    public static class Test implements Serializable {
        private int id;
        private String title;
        private String icon;
        private String introduction;
        private int openCount;
        /**
         * isbig is a String here, while the news beans in this package keep isbig as an int, so
         * shared code must convert before treating the two alike.
         */
        private String isbig;
        private String url;
        private String type_cn;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getIcon() { return icon; }
        public String getIntroduction() { return introduction; }
        public int getOpenCount() { return openCount; }
        public String getIsbig() { return isbig; }
        public String getUrl() { return url; }
        public String getType_cn() { return type_cn; }
    }
}
