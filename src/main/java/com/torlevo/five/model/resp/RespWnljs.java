/*
 * Response bean listing Wnljs pairs of name and annotation Strings read through getters; nothing
 * here checks for duplicate names or empty text.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWnljs extends BaseRespBean {
    private ArrayList<Wnljs> dataList;

    public ArrayList<Wnljs> getDataList() { return dataList; }

    public static class Wnljs implements Serializable {
        private String name;
        private String annotation;

        public String getName() { return name; }
        public String getAnnotation() { return annotation; }
    }
}
