/*
 * Models the tool menu as seven separately named lists of LeftCate entries, read by field name
 * from JSON. There is no array of lists, so each list has its own getter.
 */
package com.torlevo.five.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The tool menu: lists of entries (name, drawable name as icon, link). */
public class LeftCateBean implements Serializable {
    /**
     * Each list stays null when its key is missing from the JSON, so every getter's result needs a
     * null check.
     */
    private ArrayList<LeftCate> cateList1;
    private ArrayList<LeftCate> cateList2;
    private ArrayList<LeftCate> cateList3;
    private ArrayList<LeftCate> cateList4;
    private ArrayList<LeftCate> cateList5;
    private ArrayList<LeftCate> cateList6;
    private ArrayList<LeftCate> cateList7;

    public ArrayList<LeftCate> getCateList1() { return cateList1; }
    public ArrayList<LeftCate> getCateList2() { return cateList2; }
    public ArrayList<LeftCate> getCateList3() { return cateList3; }
    public ArrayList<LeftCate> getCateList4() { return cateList4; }
    public ArrayList<LeftCate> getCateList5() { return cateList5; }
    public ArrayList<LeftCate> getCateList6() { return cateList6; }
    public ArrayList<LeftCate> getCateList7() { return cateList7; }

    /**
     * LeftCate is a non-static inner class, so creating one with new needs an enclosing
     * LeftCateBean instance.
     */
    public class LeftCate implements Serializable {
        /**
         * The empty-string defaults apply when an entry is created with new; link has no setter,
         * unlike name and icon.
         */
        private String name = "";
        private String icon = "";
        private String link = "";

        public String getName() { return name; }
        public String getIcon() { return icon; }
        public String getLink() { return link; }
        public void setName(String name) { this.name = name; }
        public void setIcon(String icon) { this.icon = icon; }
    }
}
