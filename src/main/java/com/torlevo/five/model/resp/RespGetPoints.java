package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Response bean wrapping a list of GetPoints, each three int values with getters and no setters,
 * so they are set only by reflection or deserialization.
 */
public class RespGetPoints extends BaseRespBean {
    private ArrayList<GetPoints> dataList;

    public ArrayList<GetPoints> getDataList() { return dataList; }

    public static class GetPoints implements Serializable {
        /**
         * An int field that is never filled keeps Java's default of 0, so a 0 here cannot be told
         * apart from a missing value.
         */
        private int points;
        private int goldCoin;
        private int lockPoint;

        public int getPoints() { return points; }
        public int getGoldCoin() { return goldCoin; }
        public int getLockPoint() { return lockPoint; }
    }
}
