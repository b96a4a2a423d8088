/*
 * Draws each star as a TextView. Every setter stores its value and then rebuilds the whole row.
 * For example, countNum 5 with countSelected 3 shows three orange filled stars followed by two
 * grey hollow ones.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of countNum stars of which the first countSelected are filled (display only).
 */
public class XLHRatingBar extends LinearLayout {
    private int countNum = 5;
    private int countSelected;

    public XLHRatingBar(Context context) {
        this(context, null);
    }

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        refresh();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        refresh();
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = countSelected;
        refresh();
    }

    private void refresh() {
        // The old stars are cleared first because refresh runs on every setter, so without it the
        // stars would pile up. A countSelected above countNum fills every star, and a countNum of
        // 0 or less leaves the row empty.
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            TextView star = new TextView(getContext());
            star.setTextSize(16);
            star.setText(i < countSelected ? "★" : "☆");
            star.setTextColor(i < countSelected ? Color.rgb(0xf5, 0xa6, 0x23) : Color.GRAY);
            addView(star);
        }
    }
}
