package com.torlevo.five.util;

import android.graphics.Bitmap;

/** The face photo scaled for the detector, and the four cut-outs the result screen shows. */
public class FaceUtil {
    public static Bitmap head_mybitmap;
    public static Bitmap eye_mybitmap2;
    public static Bitmap nose_mybitmap3;
    public static Bitmap mouth_mybitmap4;

    /** The bitmap scaled to exactly newWidth x newHeight. */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true);
    }
}
