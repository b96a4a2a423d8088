/*
 * Response bean listing GivePoint records, each two int values; with no setters, code outside can
 * only read them.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespGivePoint extends BaseRespBean {
    private ArrayList<GivePoint> dataList;

    public ArrayList<GivePoint> getDataList() { return dataList; }

    public static class GivePoint implements Serializable {
        private int remainPoint;
        private int givePoint;

        public int getRemainPoint() { return remainPoint; }
        public int getGivePoint() { return givePoint; }
    }
}
