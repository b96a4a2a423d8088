/*
 * Response bean listing Note records. Each Note mixes int ids and counters, String text fields, a
 * list of picture URL strings and a boolean myUp. Most fields are read-only, but myUp and
 * givepoint also have setters. Code holding a Note can therefore change those two in place after
 * it is filled, and the change shows wherever the same object is shared.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespNoteList extends BaseRespBean {
    private ArrayList<Note> dataList;

    public ArrayList<Note> getDataList() { return dataList; }

    public static class Note implements Serializable {
        private int id;
        private int uid;
        private int tid;
        private String nickName;
        private String headPath;
        private int points;
        private int goldCoin;
        private String title;
        private String content;
        private String area;
        private String operateTime;
        /**
         * getPicUrls returns the stored list itself, so it may be null when it was not sent, and
         * edits to it change the Note.
         */
        private ArrayList<String> picUrls;
        private int privacy;
        private int xspoint;
        private int givepoint;
        private int upNum;
        private int replyNum;
        /**
         * myUp is false unless it is deserialized as true or setMyUp changes it.
         */
        private boolean myUp;

        public int getId() { return id; }
        public int getUid() { return uid; }
        public int getTid() { return tid; }
        public String getNickName() { return nickName; }
        public String getHeadPath() { return headPath; }
        public int getPoints() { return points; }
        public int getGoldCoin() { return goldCoin; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getArea() { return area; }
        public String getOperateTime() { return operateTime; }
        public ArrayList<String> getPicUrls() { return picUrls; }
        public int getPrivacy() { return privacy; }
        public int getXspoint() { return xspoint; }
        public int getGivepoint() { return givepoint; }
        public int getUpNum() { return upNum; }
        public int getReplyNum() { return replyNum; }
        public boolean isMyUp() { return myUp; }
        public void setMyUp(boolean myUp) { this.myUp = myUp; }
        public void setGivepoint(int givepoint) { this.givepoint = givepoint; }
    }
}
