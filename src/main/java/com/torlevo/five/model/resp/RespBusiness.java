/*
 * Extends the server envelope with a dataList of Business offers. Each offer holds content, two
 * discount texts and a _list of PayType entries; a PayType gives a type, name, paydesc, an int
 * state and two int prices.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespBusiness extends BaseRespBean {
    private ArrayList<Business> dataList;

    public ArrayList<Business> getDataList() { return dataList; }

    public static class Business implements Serializable {
        private String content;
        private String discount;
        private String discount_desc;
        /**
         * Gson matches field names to JSON keys, so renaming this field would stop _list from
         * being filled.
         */
        private ArrayList<PayType> _list;

        public String getContent() { return content; }
        public String getDiscount() { return discount; }
        public String getDiscount_desc() { return discount_desc; }
        public ArrayList<PayType> get_list() { return _list; }
    }

    public static class PayType implements Serializable {
        private String type;
        private String name;
        private String paydesc;
        private int state;
        private int price;
        /**
         * price and discount_pirce are ints, so a fractional amount in the JSON makes
         * HttpJsonAdapter throw BizException instead of returning a bean.
         */
        private int discount_pirce;

        public String getType() { return type; }
        public String getName() { return name; }
        public String getPaydesc() { return paydesc; }
        public int getState() { return state; }
        public int getPrice() { return price; }
        public int getDiscount_pirce() { return discount_pirce; }
    }
}
