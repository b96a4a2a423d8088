/*
 * Response bean listing Theme records made of an int id, four String fields and an int
 * isneedpoint, all read-only.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespThemeList extends BaseRespBean {
    private ArrayList<Theme> dataList;

    public ArrayList<Theme> getDataList() { return dataList; }

    public static class Theme implements Serializable {
        private int id;
        private String title;
        private String remark;
        private String icon;
        private String tcode;
        /**
         * isneedpoint is an int flag whose values are not interpreted here, and an unfilled one
         * reads as 0.
         */
        private int isneedpoint;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getRemark() { return remark; }
        public String getIcon() { return icon; }
        public String getTcode() { return tcode; }
        public int getIsneedpoint() { return isneedpoint; }
    }
}
