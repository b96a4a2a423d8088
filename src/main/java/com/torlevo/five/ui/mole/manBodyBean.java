package com.torlevo.five.ui.mole;

/**
 * Holds one tap point and the title and content shown in the popup for it.
 */
public class manBodyBean {
    public float mX;
    public float mY;
    public String mTitle;
    public String mContent;

    /**
     * @param x 点击点的 x 坐标
     * @param y 点击点的 y 坐标
     * @param title 弹出标题
     * @param content 弹出内容
     */
    public manBodyBean(float x, float y, String title, String content) {
        this.mX = x;
        this.mY = y;
        this.mTitle = title;
        this.mContent = content;
    }
}
