package com.torlevo.five.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    /** The whole asset as UTF-8 text, or null when it cannot be read. */
    public static String readFromAsset(Context context, String fileName) {
        try {
            InputStream in = context.getAssets().open(fileName);
            return InputStreamTools.streamToString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
