/*
 * Response bean listing Wx records, each three String fields returned as they were filled, or null
 * when absent.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWx extends BaseRespBean {
    private ArrayList<Wx> dataList;

    public ArrayList<Wx> getDataList() { return dataList; }

    public static class Wx implements Serializable {
        private String contentAll;
        private String contentM;
        private String contentF;

        public String getContentAll() { return contentAll; }
        public String getContentM() { return contentM; }
        public String getContentF() { return contentF; }
    }
}
