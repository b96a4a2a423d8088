// Stand-in for MagicaSakura's com.bilibili.magicasakura.widgets.TintLinearLayout: a LinearLayout whose
// solid background colour goes through ThemeUtils.
package com.bilibili.magicasakura.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bilibili.magicasakura.utils.ThemeUtils;

public class TintLinearLayout extends LinearLayout {
    public TintLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colours are mapped once here, at inflation; MagicaSakura's own class retints on theme
        // switches.
        if (getBackground() instanceof ColorDrawable) {
            setBackgroundColor(ThemeUtils.getColor(context, ((ColorDrawable) getBackground()).getColor()));
        }
    }
}
