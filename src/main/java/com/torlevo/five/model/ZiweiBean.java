/*
 * Holds a data list of title-and-detail explanation entries.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Star explanations read from an asset. */
public class ZiweiBean implements Serializable {
    private ArrayList<Ziwei> data;

    public ArrayList<Ziwei> getData() { return data; }

    /**
     * This nested Ziwei shares its simple name with com.torlevo.five.model.Ziwei, so code using
     * both must qualify one of them as ZiweiBean.Ziwei.
     */
    public static class Ziwei implements Serializable {
        private String title;
        private String detail;

        public String getTitle() { return title; }
        public String getDetail() { return detail; }
    }
}
