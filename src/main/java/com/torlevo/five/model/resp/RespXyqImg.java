/*
 * Response bean whose dataList holds XyqImg records carrying a single picUrl String.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespXyqImg extends BaseRespBean {
    private ArrayList<XyqImg> dataList;

    public ArrayList<XyqImg> getDataList() { return dataList; }

    public static class XyqImg implements Serializable {
        private String picUrl;

        public String getPicUrl() { return picUrl; }
    }
}
