/*
 * Colors the status bar with the theme's dark primary color, darkened by alpha. From API 23 it
 * sets the window's status bar color directly. On 19 to 22 it makes the status bar translucent and
 * adds a colored view of status-bar height to the content view. Below 19 it does nothing. Both
 * active paths take their color from calculateStatusColor.
 */
package com.torlevo.five.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.torlevo.five.R;

/**
 * @Description   状态栏的颜色
 */
@SuppressLint("NewApi")
public class StatusBarCompat {

    public static final int DEFAULT_STATUS_BAR_ALPHA = 0;
    public static Window window;

    /**
     * 设置状态栏颜色
     */
    public static void setStatusBar(Activity activity, int alpha) {
        window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.getWindow().setStatusBarColor(
                    calculateStatusColor(ThemeUtils.getColorById(
                            activity, R.color.theme_color_primary_dark), alpha));
        } else {
            // 创建矩形，并和TitleBar相融合
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Must be called after setContentView, since the first child of the content view is
            // taken as the layout root.
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            // Fitting system windows pads the root below the translucent bar; a DrawerLayout root
            // is left as it is.
            if (!(rootView instanceof DrawerLayout)) {
                rootView.setFitsSystemWindows(true);
            }
            // Added last, so the bar view is drawn above the layout root at the top of the content
            // frame.
            contentView.addView(buildFakeStatusBar(activity, calculateStatusColor(ThemeUtils.getColorById(activity, R.color.theme_color_primary_dark), alpha)));
        }
    }



    private static View buildFakeStatusBar(Activity activity, int flag) {
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity));
        View view = new View(activity);
        view.setBackgroundColor(flag);
        view.setLayoutParams(param);
        return view;
    }

    // 获取状态栏的高度
    private static int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Stays 0 when the platform dimension is not found, giving a zero-height bar view.
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    // 计算状态栏颜色
    private static int calculateStatusColor(@ColorInt int color, int alpha){
        // Scales each channel by 1 - alpha/255 and rounds, and the alpha byte is always 0xff; e.g.
        // red 200 with alpha 128 gives 200*0.498+0.5 ≈ 100.1, so 100, while alpha 0 keeps the
        // color and 255 gives opaque black.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;

    }

}
