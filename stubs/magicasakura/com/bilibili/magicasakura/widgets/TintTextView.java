// Stand-in for MagicaSakura's com.bilibili.magicasakura.widgets.TintTextView: a TextView whose text
// colour goes through ThemeUtils.
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bilibili.magicasakura.utils.ThemeUtils;

public class TintTextView extends TextView {
    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(ThemeUtils.getColor(context, getCurrentTextColor()));
    }
}
