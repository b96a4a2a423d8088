/*
 * Nests two levels: data holds one ZiweiGong per palace, and each ZiweiGong holds a xings list of
 * name-and-detail entries.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Star-in-palace texts, one entry per palace, read from an asset. */
public class ZiweiGongBean implements Serializable {
    private ArrayList<ZiweiGong> data;

    public ArrayList<ZiweiGong> getData() { return data; }

    public static class ZiweiGong implements Serializable {
        /**
         * xings is a list, not a map, so finding a star's text by name means scanning it, and the
         * list stays null when the key is absent.
         */
        private ArrayList<ZiweiXing> xings;

        public ArrayList<ZiweiXing> getXings() { return xings; }

        public static class ZiweiXing implements Serializable {
            private String name;
            private String detail;

            public String getName() { return name; }
            public String getDetail() { return detail; }
        }
    }
}
