/*
 * Response bean listing Goods records; each mixes int fields with String fields, and only getters
 * expose them.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespGoods extends BaseRespBean {
    private ArrayList<Goods> dataList;

    public ArrayList<Goods> getDataList() { return dataList; }

    public static class Goods implements Serializable {
        private int id;
        private String title;
        private String remark;
        private String logo;
        /**
         * change_price is a String, not a number, so comparing or adding prices needs parsing
         * first and must handle text that does not parse.
         */
        private String change_price;
        private int inventory;
        private int exchanging;
        private int payType;

        public int getId() { return id; }
        public String getTitle() { return title; }
        public String getRemark() { return remark; }
        public String getLogo() { return logo; }
        public String getChange_price() { return change_price; }
        public int getInventory() { return inventory; }
        public int getExchanging() { return exchanging; }
        public int getPayType() { return payType; }
    }
}
