/*
 * Response bean listing Vote records; each Vote holds its own fields plus a list of options, so a
 * vote and its choices arrive together. Vote.votenum and options.votenum are separate int counts,
 * and nothing here sums or checks them against each other. All fields are read-only through
 * getters.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespVoteList extends BaseRespBean {
    private ArrayList<Vote> dataList;

    public ArrayList<Vote> getDataList() { return dataList; }

    public static class Vote implements Serializable {
        private int id;
        private int uid;
        private String title;
        private String content;
        private String picUrl;
        private String closeTime;
        private int votenum;
        private String nickName;
        private String headPath;
        private int points;
        private int goldCoin;
        private String vcode;
        private String u_vopid;
        private String v_vopid;
        /**
         * The field and its element type are both named options; Java keeps type names and
         * variable names apart, so inside Vote the word means the class in a type position and the
         * field elsewhere.
         */
        private ArrayList<options> options;

        public int getId() { return id; }
        public int getUid() { return uid; }
        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getPicUrl() { return picUrl; }
        public String getCloseTime() { return closeTime; }
        public int getVotenum() { return votenum; }
        public String getNickName() { return nickName; }
        public String getHeadPath() { return headPath; }
        public int getPoints() { return points; }
        public int getGoldCoin() { return goldCoin; }
        public String getVcode() { return vcode; }
        public String getU_vopid() { return u_vopid; }
        public String getV_vopid() { return v_vopid; }
        public ArrayList<options> getOptions() { return options; }

        public static class options implements Serializable {
            private int id;
            private String content;
            private int votenum;

            public int getId() { return id; }
            public String getContent() { return content; }
            public int getVotenum() { return votenum; }
        }
    }
}
