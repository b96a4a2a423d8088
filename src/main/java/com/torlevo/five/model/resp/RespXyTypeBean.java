/*
 * Response bean whose list element is the nested class RespXyType, holding an int id and a
 * smallpic String; the element type is not the outer bean itself.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespXyTypeBean extends BaseRespBean {
    private ArrayList<RespXyType> dataList;

    public ArrayList<RespXyType> getDataList() { return dataList; }

    public static class RespXyType implements Serializable {
        private int id;
        private String smallpic;

        public int getId() { return id; }
        public String getSmallpic() { return smallpic; }
    }
}
