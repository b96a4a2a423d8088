/*
 * Response bean listing VideoType records, each an int id, a title and a picture URL; an id left
 * unfilled reads as 0.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespVideoType extends BaseRespBean {
    private ArrayList<VideoType> dataList;

    public ArrayList<VideoType> getDataList() { return dataList; }

    public static class VideoType implements Serializable {
        private int id;
        private String title;
        private String picUrl;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getPicUrl() { return picUrl; }
    }
}
