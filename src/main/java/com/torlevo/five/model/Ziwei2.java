/*
 * Mutable holder tying a drawable resource id to a star name and a palace name.
 */
package com.torlevo.five.model;

import java.io.Serializable;

/** A star tile: drawable, star and palace. */
public class Ziwei2 implements Serializable {
    /**
     * resId stays 0 until setResId is called.
     */
    private int resId;
    private String xing;
    private String gong;

    public int getResId() { return resId; }
    public String getXing() { return xing; }
    public String getGong() { return gong; }
    public void setResId(int resId) { this.resId = resId; }
    public void setXing(String xing) { this.xing = xing; }
    public void setGong(String gong) { this.gong = gong; }
}
