/*
 * Response bean whose dataList holds WnlBean day records. Each WnlBean is a flat set of String
 * fields plus sclist, a list of SCBean entries that carry their own ganZhi, jiXiong, sha, caiXi,
 * yi and ji strings. Every value stays as text, so any splitting, date handling or formatting
 * happens in the code that reads it. Only getters exist, so the data is read-only once filled,
 * except by reflection.
 */
package com.torlevo.five.model.resp;

import java.io.Serializable;
import java.util.ArrayList;

public class RespWnl extends BaseRespBean {
    private ArrayList<WnlBean> dataList;

    public ArrayList<WnlBean> getDataList() { return dataList; }

    public static class WnlBean implements Serializable {
        private String riqi;
        private String week;
        private String nongli;
        private String nongli_new;
        private String ganzhi;
        private String wuxing;
        /**
         * yi and ji here belong to the whole record; SCBean has its own yi and ji, and the two
         * pairs are separate fields filled independently.
         */
        private String yi;
        private String ji;
        private String jiaZiShengXiao;
        private String pzbj;
        private String caiShen;
        private String xiShen;
        private String fuShen;
        private String shengMen;
        private String dangRiShenXiao;
        private String beiChongShengXiao;
        private String xiongShaFangWei;
        private String taiShen;
        private String jiShen;
        private String xiongSha39;
        private String jianXingZhiRi;
        private String xingSuZhiRi;
        /**
         * getSclist returns the stored list, which stays null when it was never filled, so loops
         * over it need a null check.
         */
        private ArrayList<SCBean> sclist;

        public String getRiqi() { return riqi; }
        public String getWeek() { return week; }
        public String getNongli() { return nongli; }
        public String getNongli_new() { return nongli_new; }
        public String getGanzhi() { return ganzhi; }
        public String getWuxing() { return wuxing; }
        public String getYi() { return yi; }
        public String getJi() { return ji; }
        public String getJiaZiShengXiao() { return jiaZiShengXiao; }
        public String getPzbj() { return pzbj; }
        public String getCaiShen() { return caiShen; }
        public String getXiShen() { return xiShen; }
        public String getFuShen() { return fuShen; }
        public String getShengMen() { return shengMen; }
        public String getDangRiShenXiao() { return dangRiShenXiao; }
        public String getBeiChongShengXiao() { return beiChongShengXiao; }
        public String getXiongShaFangWei() { return xiongShaFangWei; }
        public String getTaiShen() { return taiShen; }
        public String getJiShen() { return jiShen; }
        public String getXiongSha39() { return xiongSha39; }
        public String getJianXingZhiRi() { return jianXingZhiRi; }
        public String getXingSuZhiRi() { return xingSuZhiRi; }
        public ArrayList<SCBean> getSclist() { return sclist; }
    }

    /**
     * SCBean is static, so it can be created and serialized without a RespWnl instance.
     */
    public static class SCBean implements Serializable {
        private String ganZhi;
        private String jiXiong;
        private String sha;
        private String caiXi;
        private String yi;
        private String ji;

        public String getGanZhi() { return ganZhi; }
        public String getJiXiong() { return jiXiong; }
        public String getSha() { return sha; }
        public String getCaiXi() { return caiXi; }
        public String getYi() { return yi; }
        public String getJi() { return ji; }
    }
}
