package com.torlevo.five.ui.eyeTx;

/** One omen part of 眼跳预测: its name, its tag "partN" (key prefix of the results) and its picture. */
public class EyeTxBean {
    private String name;
    private String tag;
    private int drawId;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public int getDrawId() { return drawId; }
    public void setDrawId(int drawId) { this.drawId = drawId; }
}
