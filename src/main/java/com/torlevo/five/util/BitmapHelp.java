/*
 * Thin wrappers over Glide: each method starts a request from a Context, Activity or Fragment,
 * optionally applies one transform or placeholder, and loads the URL into the view. The Fragment
 * overloads tie the request to that fragment's lifecycle instead of the activity's. loadCaleBitmap
 * alone uses its own target, which resizes the view to the bitmap's aspect ratio before setting
 * the image.
 */
package com.torlevo.five.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torlevo.five.util.glide.GlideRoundTransform;

/** Glide loads of network pictures into image views, from a Context or a Fragment. */
public class BitmapHelp {

    public static void loadingPic(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Glide.with(fragment) cancels the request when the fragment stops, even while the activity is
     * still running.
     */
    public static void loadingPic(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }

    /** A round picture, such as a head. */
    public static void loadCircle(Context context, String url, ImageView imageView) {
        // circleCropTransform crops the picture to a centred circle that fits the smaller side.
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    public static void loadCircle(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** Rounded corners of radius dp. */
    public static void loadRound(Activity activity, String url, ImageView imageView, int radius) {
        Glide.with(activity).load(url)
                .apply(new RequestOptions().transform(new GlideRoundTransform(activity, radius)))
                .into(imageView);
    }

    /** resId shows while loading and when the load fails. */
    public static void loadingPicResId(Context context, String url, ImageView imageView, int resId) {
        withPlaceholder(Glide.with(context).load(url), resId).into(imageView);
    }

    public static void loadingPicResId(Fragment fragment, String url, ImageView imageView, int resId) {
        withPlaceholder(Glide.with(fragment).load(url), resId).into(imageView);
    }

    private static RequestBuilder<?> withPlaceholder(RequestBuilder<?> builder, int resId) {
        // The same resource is used as placeholder and error image, so a failed load keeps showing
        // the placeholder.
        return builder.apply(new RequestOptions().placeholder(resId).error(resId));
    }

    /** A thumbnail of a note's picture, cropped to fill its cell. */
    public static void loadingPicNote(Context context, String url, ImageView imageView) {
        // centerCrop scales the picture until it fills the view, then cuts off whatever overflows.
        Glide.with(context).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }

    /** The picture scaled to width px; the view's height follows the picture's aspect. */
    public static void loadCaleBitmap(Activity activity, String url, final ImageView imageView, final int width) {
        // asBitmap makes onResourceReady receive a Bitmap, and the custom target lets the layout
        // size change before the image is shown.
        Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                // The zero-width check avoids division by zero; without layout params, the bitmap
                // is still set at the view's current size.
                if (params != null && resource.getWidth() > 0) {
                    params.width = width;
                    // Multiplying before dividing keeps the integer result accurate: an 800x600
                    // picture at width 400 gives 600*400/800 = 300.
                    params.height = resource.getHeight() * width / resource.getWidth();
                    imageView.setLayoutParams(params);
                }
                imageView.setImageBitmap(resource);
            }
        });
    }
}
