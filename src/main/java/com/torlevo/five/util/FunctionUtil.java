/*
 * Static helpers shared by the screens: regular-expression input checks, clipboard copy,
 * dp-to-pixel conversion, level badges, device and package info, network state and whitespace
 * removal. The only shared data is the LEVELS table, which is read by getLevel and, through it, by
 * the badge methods.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import java.util.regex.Pattern;

public class FunctionUtil {

    /** Points (points + gold coins) needed for level 2, 3, … */
    private static final int[] LEVELS = {100, 300, 600, 1000, 2000, 5000, 10000, 20000, 50000};

    public static boolean checkEmail(String email) {
        // The local part may hold letters, digits, underscores, dots, plus signs and minus signs.
        // The domain needs at least one dot-separated part after its first label. Null gives
        // false.
        return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
    }

    /** 6 to 16 letters, digits or underscores. */
    public static boolean checkPass(String pass) {
        return pass != null && Pattern.matches("^\\w{6,16}$", pass);
    }

    public static boolean isMobileNO(String mobile) {
        // The number must have eleven digits, begin with 1 and have a second digit from 3 to 9.
        // Null gives false.
        return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    public static void copy(String text, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. For example,
        // 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getLevel(int points) {
        int lv = 1;
        // The level rises once for each threshold reached, and the bound check stops it at 10
        // without indexing past the array. For example, 300 points passes 100 and 300 but not 600,
        // giving 3. Negative totals stay at 1.
        while (lv <= LEVELS.length && points >= LEVELS[lv - 1]) {
            lv++;
        }
        return lv;
    }

    /** Shows the level badge "LVn" for the given total of points. */
    public static void getLV(int points, TextView tv) {
        getLVNoBg(points, tv);
        tv.setBackgroundColor(Color.rgb(0xF5, 0x9A, 0x23));
        tv.setTextColor(Color.WHITE);
    }

    public static void getLVNoBg(int points, TextView tv) {
        tv.setText("LV" + getLevel(points));
    }

    /** The device id sent as "imei" (the Android id; the IMEI itself is closed to apps). */
    public static String getPhoneIMEI(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        // The platform's own dimension resource is used, and 0 is returned when it cannot be
        // found.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getVerCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns true when the package manager knows the named package.
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no connection.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Drops spaces, tabs and line breaks. */
    public static String replaceBlank(String str) {
        // Because \s also covers tabs and line breaks, every whitespace character is removed. Null
        // gives "".
        return str == null ? "" : str.replaceAll("\\s*|\t|\r|\n", "");
    }
}
