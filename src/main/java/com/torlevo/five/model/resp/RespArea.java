/*
 * Extends the server envelope with a dataList of areas, each with a province, city and county plus
 * lat and lon kept as text.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespArea extends BaseRespBean {
    private ArrayList<ZyArea> dataList;

    public ArrayList<ZyArea> getDataList() { return dataList; }

    /**
     * ZyArea is a non-static inner class, so creating one with new needs an enclosing RespArea
     * instance.
     */
    public class ZyArea implements Serializable {
        private String province;
        private String city;
        private String county;
        /**
         * lat and lon are Strings and need parsing before numeric use. county, lat and lon have
         * setters; province and city do not.
         */
        private String lat;
        private String lon;

        public String getProvince() { return province; }
        public String getCity() { return city; }
        public String getCounty() { return county; }
        public String getLat() { return lat; }
        public String getLon() { return lon; }
        public void setCounty(String county) { this.county = county; }
        public void setLat(String lat) { this.lat = lat; }
        public void setLon(String lon) { this.lon = lon; }
    }
}
