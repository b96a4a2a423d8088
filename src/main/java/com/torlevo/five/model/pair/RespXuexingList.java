/*
 * Holds the blood-type pairing JSON as a data list of XuexingList entries. Each entry gives two
 * targets, the same six leading fields as the other pairing lists, two results, and attraction,
 * question and love texts.
 */
package com.torlevo.five.model.pair;

import java.io.Serializable;
import java.util.ArrayList;

/** Blood-type pairings (m/pair/bloodList.json). */
public class RespXuexingList implements Serializable {
    private ArrayList<XuexingList> data;

    public ArrayList<XuexingList> getData() { return data; }

    /**
     * All eleven fields are Strings with no defaults, so any key absent from an entry leaves that
     * field null; matchIdex is text and needs parsing before numeric use.
     */
    public static class XuexingList implements Serializable {
        private String target1;
        private String target2;
        private String naturalFate;
        private String pleaded;
        private String forever;
        private String matchIdex;
        private String result1;
        private String result2;
        private String attraction;
        private String question;
        private String love;

        public String getTarget1() { return target1; }
        public String getTarget2() { return target2; }
        public String getNaturalFate() { return naturalFate; }
        public String getPleaded() { return pleaded; }
        public String getForever() { return forever; }
        public String getMatchIdex() { return matchIdex; }
        public String getResult1() { return result1; }
        public String getResult2() { return result2; }
        public String getAttraction() { return attraction; }
        public String getQuestion() { return question; }
        public String getLove() { return love; }
    }
}
