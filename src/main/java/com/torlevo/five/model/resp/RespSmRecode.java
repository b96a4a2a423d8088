/*
 * Response bean listing SmRecode records whose six fields are all Strings, id included, so no
 * value here is parsed or checked.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespSmRecode extends BaseRespBean {
    private ArrayList<SmRecode> dataList;

    public ArrayList<SmRecode> getDataList() { return dataList; }

    public static class SmRecode implements Serializable {
        /**
         * id is text here, unlike the int ids of most other beans in this package, so matching it
         * against an int needs a conversion.
         */
        private String id;
        private String name;
        private String sex;
        private String birthday;
        private String isf;
        private String operateTime;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getSex() { return sex; }
        public String getBirthday() { return birthday; }
        public String getIsf() { return isf; }
        public String getOperateTime() { return operateTime; }
    }
}
