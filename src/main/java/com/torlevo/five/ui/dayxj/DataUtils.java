package com.torlevo.five.ui.dayxj;

import android.content.Context;

public class DataUtils {

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
