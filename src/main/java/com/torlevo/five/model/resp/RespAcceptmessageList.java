/*
 * Extends the server envelope with a dataList of received messages, each giving an id, a fuid, a
 * nickname, a head picture path, content and operateTime.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespAcceptmessageList extends BaseRespBean {
    private ArrayList<MyAcceptMessage> dataList;

    public ArrayList<MyAcceptMessage> getDataList() { return dataList; }

    public static class MyAcceptMessage implements Serializable {
        /**
         * id and fuid are ints that default to 0 when the JSON lacks them, which looks the same as
         * a real 0.
         */
        private int id;
        private int fuid;
        private String nickName;
        private String headPath;
        private String content;
        /**
         * operateTime stays the server's text; no date parsing happens here.
         */
        private String operateTime;

        public int getId() { return id; }
        public int getFuid() { return fuid; }
        public String getNickName() { return nickName; }
        public String getHeadPath() { return headPath; }
        public String getContent() { return content; }
        public String getOperateTime() { return operateTime; }
    }
}
