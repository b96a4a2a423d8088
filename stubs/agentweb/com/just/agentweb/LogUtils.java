// Stand-in for AgentWeb's com.just.agentweb.LogUtils: logs once AgentWebConfig.debug() was called.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {
    public static void i(String tag, String message) {
        if (AgentWebConfig.DEBUG) {
            Log.i(tag, message);
        }
    }
}
