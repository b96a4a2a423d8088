package com.torlevo.five.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Bitmaps for sharing and uploading: screen shots, framing, scaling, saving. */
public class MyBitmapUtil {

    /** The picture on a white frame with the app's name in a band below it, for sharing. */
    public static Bitmap addbackground(Context context, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int margin = Math.max(8, w / 30), band = margin * 4;
        Bitmap result = Bitmap.createBitmap(w + margin * 2, h + margin + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, margin, margin, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        paint.setTextSize(band / 3f);
        paint.setTextAlign(Paint.Align.CENTER);
        String name = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        canvas.drawText(name, result.getWidth() / 2f, h + margin + band * 0.6f, paint);
        return result;
    }

    /** The view measured at the screen's width and its full height, drawn into a bitmap. */
    public static Bitmap convertMeasureBitmap(View view, Activity activity) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** What the activity's window shows. */
    public static Bitmap shotScreen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a JPEG under the shared pictures folder; its path, or null on failure. */
    public static String saveImage(Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), "zfive/share");
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        return dir.mkdirs() || dir.isDirectory() ? write(bitmap, file) : null;
    }

    public static File getFile(String path) {
        return path == null ? null : new File(path);
    }

    /** Saves the bitmap as a JPEG in the app's cache folder, for an upload. */
    public static File saveBitmap2file(Bitmap bitmap, Context context) {
        File file = new File(context.getCacheDir(), "upload_" + System.nanoTime() + ".jpg");
        return write(bitmap, file) == null ? null : file;
    }

    private static String write(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The bitmap shrunk to maxWidth when it is wider, keeping its aspect. */
    public static Bitmap getBitmap(Bitmap bitmap, int maxWidth) {
        if (bitmap.getWidth() <= maxWidth || maxWidth <= 0) return bitmap;
        int height = Math.max(1, bitmap.getHeight() * maxWidth / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
    }

    /** Every row of the list's adapter drawn one under another at the list's width. */
    public static Bitmap getListViewBitmap(Activity activity, ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int width = listView.getWidth() > 0 ? listView.getWidth()
                : activity.getResources().getDisplayMetrics().widthPixels;
        List<View> rows = new ArrayList<>();
        int height = 0;
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
            rows.add(row);
            height += row.getMeasuredHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View row : rows) {
            row.draw(canvas);
            canvas.translate(0, row.getMeasuredHeight());
        }
        return bitmap;
    }

    /** A drawable decoded no larger than needed and scaled to width px. */
    public static Bitmap ReadBitmapById(Context context, int resId, int width) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, opts);
        opts.inSampleSize = 1;
        while (width > 0 && opts.outWidth / (opts.inSampleSize * 2) >= width) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        if (bitmap == null || width <= 0 || bitmap.getWidth() == width) return bitmap;
        int height = Math.max(1, bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
