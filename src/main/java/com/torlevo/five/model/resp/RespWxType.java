/*
 * Response bean listing WxType records of four Strings; only title has a setter, so code can
 * relabel an entry in place.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWxType extends BaseRespBean {
    private ArrayList<WxType> dataList;

    public ArrayList<WxType> getDataList() { return dataList; }

    /**
     * WxType is a non-static inner class, so each instance is tied to an enclosing RespWxType.
     */
    public class WxType implements Serializable {
        private String title;
        private String title_en;
        private String type;
        private String url;

        public String getTitle() { return title; }
        public String getTitle_en() { return title_en; }
        public String getType() { return type; }
        public String getUrl() { return url; }
        public void setTitle(String title) { this.title = title; }
    }
}
