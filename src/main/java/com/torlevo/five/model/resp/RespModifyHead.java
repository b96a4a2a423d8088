/*
 * Response bean whose dataList holds Head records, each with only a headPath String read through
 * its getter.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespModifyHead extends BaseRespBean {
    private ArrayList<Head> dataList;

    public ArrayList<Head> getDataList() { return dataList; }

    public static class Head implements Serializable {
        private String headPath;

        public String getHeadPath() { return headPath; }
    }
}
