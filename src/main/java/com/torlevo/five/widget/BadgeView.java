/*
 * A TextView styled entirely in its constructor as a red rounded pill with centred white text.
 * Callers set the count text and visibility.
 */
package com.torlevo.five.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Small red round counter shown on a menu item.
 */
public class BadgeView extends TextView {

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable bg = new GradientDrawable();
        // A 100 px radius is larger than half a small badge's height, so its ends come out fully
        // round.
        bg.setCornerRadius(100);
        bg.setColor(Color.RED);
        setBackground(bg);
        setTextColor(Color.WHITE);
        // The size is in sp, the TextView default unit.
        setTextSize(10);
        setGravity(Gravity.CENTER);
    }
}
