/*
 * Mirrors the star-sign detail JSON as nested static classes filled by field name. Data holds a
 * JieXi block and the lists YueHui, GuanJianZi and BiaoQian. JieXi holds three lists of
 * title-and-url entries.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Detail of a star sign (ConstansJsonUrl.getStarUrl). */
public class StarDetailBean implements Serializable {
    /**
     * data and every nested list stay null when the JSON lacks their key, so a reader must check
     * each level before going deeper.
     */
    private Data data;

    public Data getData() { return data; }

    public static class Data implements Serializable {
        private JieXi jieXi;
        private ArrayList<YueHui> yueHui;
        private ArrayList<GuanJianZi> guanJianZi;
        private ArrayList<BiaoQian> biaoQian;

        public JieXi getJieXi() { return jieXi; }
        public ArrayList<YueHui> getYueHui() { return yueHui; }
        public ArrayList<GuanJianZi> getGuanJianZi() { return guanJianZi; }
        public ArrayList<BiaoQian> getBiaoQian() { return biaoQian; }
    }

    /**
     * AiQing, GeXing and KaiYun have the same title and url shape but are separate classes, so a
     * list of one cannot be passed where another is expected.
     */
    public static class JieXi implements Serializable {
        private ArrayList<AiQing> aiQing;
        private ArrayList<GeXing> geXing;
        private ArrayList<KaiYun> kaiYun;

        public ArrayList<AiQing> getAiQing() { return aiQing; }
        public ArrayList<GeXing> getGeXing() { return geXing; }
        public ArrayList<KaiYun> getKaiYun() { return kaiYun; }
    }

    public static class AiQing implements Serializable {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    public static class GeXing implements Serializable {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    public static class KaiYun implements Serializable {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    public static class YueHui implements Serializable {
        private String title;
        private String url;

        public String getTitle() { return title; }
        public String getUrl() { return url; }
    }

    /**
     * GuanJianZi adds a text field to the title and url pair; it is the only entry type here with
     * both text and url.
     */
    public static class GuanJianZi implements Serializable {
        private String title;
        private String text;
        private String url;

        public String getTitle() { return title; }
        public String getText() { return text; }
        public String getUrl() { return url; }
    }

    /**
     * BiaoQian carries only a text string, with no url.
     */
    public static class BiaoQian implements Serializable {
        private String text;

        public String getText() { return text; }
    }
}
