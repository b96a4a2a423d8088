// Stand-in for MagicaSakura's com.bilibili.magicasakura.utils.ThemeUtils: colours pass through the
// switchColor the application registers.
package com.bilibili.magicasakura.utils;

import android.content.Context;

public class ThemeUtils {

    public interface switchColor {
        int replaceColorById(Context context, int colorId);

        int replaceColor(Context context, int color);
    }

    private static switchColor mSwitchColor;

    public static void setSwitchColor(switchColor switchColor) {
        mSwitchColor = switchColor;
    }

    public static int getColorById(Context context, int colorId) {
        return mSwitchColor != null ? mSwitchColor.replaceColorById(context, colorId)
                : context.getResources().getColor(colorId);
    }

    public static int getColor(Context context, int color) {
        return mSwitchColor != null ? mSwitchColor.replaceColor(context, color) : color;
    }
}
