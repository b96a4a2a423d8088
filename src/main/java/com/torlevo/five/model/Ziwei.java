/*
 * Mutable holder for one palace's texts. All eight fields start as empty strings and each has a
 * getter and a setter, so a caller fills an instance field by field.
 */
package com.torlevo.five.model;

import java.io.Serializable;

/** One palace of the Ziwei chart. */
public class Ziwei implements Serializable {
    /**
     * The empty-string defaults mean an unset field reads as "" rather than null, so it can be
     * concatenated or shown without a null check.
     */
    private String gong = "";
    private String daxian = "";
    private String xing = "";
    private String ganzhi = "";
    private String sheng = "";
    private String sixJixing = "";
    private String liuyue = "";
    private String liuri = "";

    public String getGong() { return gong; }
    public String getDaxian() { return daxian; }
    public String getXing() { return xing; }
    public String getGanzhi() { return ganzhi; }
    public String getSheng() { return sheng; }
    public String getSixJixing() { return sixJixing; }
    public String getLiuyue() { return liuyue; }
    public String getLiuri() { return liuri; }
    public void setGong(String gong) { this.gong = gong; }
    public void setDaxian(String daxian) { this.daxian = daxian; }
    public void setXing(String xing) { this.xing = xing; }
    public void setGanzhi(String ganzhi) { this.ganzhi = ganzhi; }
    public void setSheng(String sheng) { this.sheng = sheng; }
    public void setSixJixing(String sixJixing) { this.sixJixing = sixJixing; }
    public void setLiuyue(String liuyue) { this.liuyue = liuyue; }
    public void setLiuri(String liuri) { this.liuri = liuri; }
}
