/*
 * Response bean listing VideoList records whose id is a String, unlike the int id in
 * RespVideoType, so ids from the two cannot be compared without converting.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespVideoList extends BaseRespBean {
    private ArrayList<VideoList> dataList;

    public ArrayList<VideoList> getDataList() { return dataList; }

    public static class VideoList implements Serializable {
        private String id;
        private String title;
        private String picUrl;

        public String getId() { return id; }
        public String getTitle() { return title; }
        public String getPicUrl() { return picUrl; }
    }
}
