/*
 * Response bean listing WishCommentBean records, each a comment with a nested list of ReplayData
 * replies. Comments are read-only except for xspoint and the reply list, which have setters.
 * ReplayData has a setter for every field, so replies can be built or edited in code as well as
 * deserialized. Code that adds a reply can either change the list from getReplyData or pass a new
 * list to setReplyData.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWishComment extends BaseRespBean {
    private ArrayList<WishCommentBean> dataList;

    public ArrayList<WishCommentBean> getDataList() { return dataList; }

    public static class WishCommentBean implements Serializable {
        private int id;
        private int uid;
        private String nickName;
        private String headPath;
        private String content;
        private String operateTime;
        private int lc;
        private int xspoint;
        private int auth;
        private ArrayList<ReplayData> replyData;

        public int getId() { return id; }
        public int getUid() { return uid; }
        public String getNickName() { return nickName; }
        public String getHeadPath() { return headPath; }
        public String getContent() { return content; }
        public String getOperateTime() { return operateTime; }
        public int getLc() { return lc; }
        public int getXspoint() { return xspoint; }
        public int getAuth() { return auth; }
        public ArrayList<ReplayData> getReplyData() { return replyData; }
        public void setXspoint(int xspoint) { this.xspoint = xspoint; }
        /**
         * setReplyData stores the given list itself, not a copy, so later edits the caller makes
         * to that list show in the bean.
         */
        public void setReplyData(ArrayList<ReplayData> replyData) { this.replyData = replyData; }
    }

    /**
     * ReplayData is an inner, non-static class, so a new one must be made through an enclosing
     * RespWishComment, for example resp.new ReplayData().
     */
    public class ReplayData implements Serializable {
        private int fuid;
        private String fnickname;
        private int tuid;
        private String tnickname;
        private String content;
        private String operateTime;

        public int getFuid() { return fuid; }
        public String getFnickname() { return fnickname; }
        public int getTuid() { return tuid; }
        public String getTnickname() { return tnickname; }
        public String getContent() { return content; }
        public String getOperateTime() { return operateTime; }
        public void setFuid(int fuid) { this.fuid = fuid; }
        public void setFnickname(String fnickname) { this.fnickname = fnickname; }
        public void setTuid(int tuid) { this.tuid = tuid; }
        public void setTnickname(String tnickname) { this.tnickname = tnickname; }
        public void setContent(String content) { this.content = content; }
        public void setOperateTime(String operateTime) { this.operateTime = operateTime; }
    }
}
