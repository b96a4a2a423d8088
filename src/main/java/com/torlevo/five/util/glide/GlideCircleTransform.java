/*
 * A Glide bitmap transformation that crops to a circle through TransformationUtils.circleCrop. Its
 * equals, hashCode and disk-cache key all come from the ID constant, so any two instances count as
 * the same transformation, and cached results can be reused between them.
 */
package com.torlevo.five.util.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Crops the picture to the largest centred circle. */
public class GlideCircleTransform extends BitmapTransformation {
    private static final String ID = "com.torlevo.five.util.glide.GlideCircleTransform";

    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // CHARSET is inherited from Glide's Key interface.
        messageDigest.update(ID.getBytes(CHARSET));
    }
}
