/*
 * Extends the server envelope with a dataList of authors, each with an int id and level plus name,
 * remark, type and headPath texts.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespAuthorList extends BaseRespBean {
    private ArrayList<Author> dataList;

    public ArrayList<Author> getDataList() { return dataList; }

    public static class Author implements Serializable {
        private int id;
        private String name;
        private String remark;
        private String type;
        private String headPath;
        /**
         * level is an int that defaults to 0 when absent, while type stays text.
         */
        private int level;

        public int getId() { return id; }
        public String getName() { return name; }
        public String getRemark() { return remark; }
        public String getType() { return type; }
        public String getHeadPath() { return headPath; }
        public int getLevel() { return level; }
    }
}
