/*
 * Response bean listing Video records, each an int vid with a title and a picture URL; the list
 * getter returns the stored list, which may be null.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespVideo extends BaseRespBean {
    private ArrayList<Video> dataList;

    public ArrayList<Video> getDataList() { return dataList; }

    public static class Video implements Serializable {
        private int vid;
        private String title;
        private String picUrl;

        public int getVid() { return vid; }
        public String getTitle() { return title; }
        public String getPicUrl() { return picUrl; }
    }
}
