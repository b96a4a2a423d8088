/*
 * Serializable holder with getter and setter pairs for a feature's type, name, image and
 * explanation text.
 */
package com.torlevo.five.model;

import java.io.Serializable;

/** A face-reading feature (type face/eyebrow/eye/nose/mouth) from data_mianxiang.xml. */
public class Item implements Serializable {
    /**
     * type holds one of the kinds named in the class comment, but nothing here checks the value.
     */
    private String type;
    private String name;
    private String img;
    private String explain;

    public String getType() { return type; }
    public String getName() { return name; }
    public String getImg() { return img; }
    public String getExplain() { return explain; }
    public void setType(String type) { this.type = type; }
    public void setName(String name) { this.name = name; }
    public void setImg(String img) { this.img = img; }
    public void setExplain(String explain) { this.explain = explain; }
}
