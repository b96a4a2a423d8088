/*
 * Extends the server envelope with a dataList of ads, each with a title, picture URL, url and
 * remark.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespAd extends BaseRespBean {
    private ArrayList<AdMsg> dataList;

    /**
     * Stays null when the key is missing, so a caller checks it before walking the ads.
     */
    public ArrayList<AdMsg> getDataList() { return dataList; }

    public static class AdMsg implements Serializable {
        private String title;
        private String picUrl;
        private String url;
        private String remark;

        public String getTitle() { return title; }
        public String getPicUrl() { return picUrl; }
        public String getUrl() { return url; }
        public String getRemark() { return remark; }
    }
}
