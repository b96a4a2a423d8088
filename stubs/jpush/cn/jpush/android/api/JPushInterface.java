// Stand-in for JPush's cn.jpush.android.api.JPushInterface: no push service is run, so both calls do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
