/*
 * Response bean whose dataList holds Dream entries, each five String fields read back through
 * getters only; nothing here parses or checks them.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespDream extends BaseRespBean {
    private ArrayList<Dream> dataList;

    public ArrayList<Dream> getDataList() { return dataList; }

    public static class Dream implements Serializable {
        private String content_1;
        /**
         * count is kept as text, so arithmetic on it needs parsing, and Integer.parseInt would
         * throw NumberFormatException on blank or non-digit values.
         */
        private String count;
        private String content_zy;
        private String content_xl;
        private String content_al;

        public String getContent_1() { return content_1; }
        public String getCount() { return count; }
        public String getContent_zy() { return content_zy; }
        public String getContent_xl() { return content_xl; }
        public String getContent_al() { return content_al; }
    }
}
