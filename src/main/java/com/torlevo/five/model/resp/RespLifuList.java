/*
 * Response bean listing Lifu records with an int id and four String fields, all read-only through
 * getters.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespLifuList extends BaseRespBean {
    private ArrayList<Lifu> dataList;

    public ArrayList<Lifu> getDataList() { return dataList; }

    public static class Lifu implements Serializable {
        private int id;
        private String title;
        private String picUrl;
        private String remark;
        /**
         * isBuy is a String rather than a boolean, so a check on it must compare text, and it
         * reads as null if it was never filled.
         */
        private String isBuy;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getPicUrl() { return picUrl; }
        public String getRemark() { return remark; }
        public String getIsBuy() { return isBuy; }
    }
}
