package com.torlevo.five.theme;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chosen colour theme, 1 to 8 (colors "theme1".."theme8"), kept in its own preference file.
 * Theme 1 holds the app's own red, so it is the default.
 */
public class ThemeHelper {
    private static final String PREF = "theme_pref";
    private static final String KEY = "theme";
    public static final int DEFAULT_THEME = 1;

    public static int getTheme(Context context) {
        return context.getSharedPreferences(PREF, Context.MODE_PRIVATE).getInt(KEY, DEFAULT_THEME);
    }

    public static void setTheme(Context context, int theme) {
        SharedPreferences.Editor ed = context.getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        ed.putInt(KEY, theme);
        ed.commit();
    }

    public static boolean isDefaultTheme(Context context) {
        return getTheme(context) == DEFAULT_THEME;
    }
}
