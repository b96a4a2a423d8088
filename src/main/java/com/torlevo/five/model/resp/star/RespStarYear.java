/*
 * Holds a parsed yearly star-sign horoscope as a tree of serializable holders that expose only
 * getters: the top level pairs a Luck with an Index, and the Luck pairs long Content texts with a
 * keyword set. No setter exists, so the shown code never assigns a field, and each getter returns
 * null until something else fills it.
 */
package com.torlevo.five.model.resp.star;

import java.io.Serializable;

/** The year's horoscope of a star sign (xz_out type 3). */
public class RespStarYear implements Serializable {
    private Luck luck;
    private Index index;

    public Luck getLuck() { return luck; }
    public Index getIndex() { return index; }

    /**
     * Groups the year's long texts with its keywords.
     */
    public static class Luck implements Serializable {
        private Content content;
        private keyword keyword;

        public Content getContent() { return content; }
        public keyword getKeyword() { return keyword; }
    }

    /**
     * Four short strings, one per area: overall, love, work and money, named like the matching
     * fields of Content.
     */
    public static class Index implements Serializable {
        private String all;
        private String love;
        private String work;
        private String money;

        public String getAll() { return all; }
        public String getLove() { return love; }
        public String getWork() { return work; }
        public String getMoney() { return money; }
    }

    /**
     * Beyond Index's four areas it adds all2, money2, health and school, so not every Content
     * field has an Index counterpart.
     */
    public static class Content implements Serializable {
        private String all;
        private String all2;
        private String love;
        private String work;
        private String health;
        private String money;
        private String money2;
        private String school;

        public String getAll() { return all; }
        public String getAll2() { return all2; }
        public String getLove() { return love; }
        public String getWork() { return work; }
        public String getHealth() { return health; }
        public String getMoney() { return money; }
        public String getMoney2() { return money2; }
        public String getSchool() { return school; }
    }

    /**
     * The lowercase type name is used as it stands; Luck.getKeyword returns this type, so a rename
     * touches both.
     */
    public static class keyword implements Serializable {
        private String a1;
        private String a2;
        private String a3;
        private String a4;
        private String a5;

        public String getA1() { return a1; }
        public String getA2() { return a2; }
        public String getA3() { return a3; }
        public String getA4() { return a4; }
        public String getA5() { return a5; }
    }
}
