// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelector: starts the system picker or camera
// and reads its answer. Chosen content (or the camera's picture) is copied to a file in the cache folder
// so each has a path; the crop and compress options of the last request are applied to it there.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context appContext;
    private static PictureSelectionModel lastRequest;
    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.getActivity()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    /**
     * mimeType is ignored, so every request from this stub is for pictures through the system
     * picker, whereas PictureSelector itself uses it to choose among images, video and audio in
     * its own album screen.
     */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    void startForResult(Intent intent, int requestCode, PictureSelectionModel model) {
        lastRequest = model;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * PictureSelector itself reads back the list its own picker put into the result intent; this
     * stub instead builds the list from the system picker's URIs or camera bitmap, copying each
     * into the cache folder and doing a centred-square crop and the compression here, without the
     * library's interactive crop screen.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<Uri>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        try {
            Object photo = data.getExtras() == null ? null : data.getExtras().get("data");
            if (uris.isEmpty() && photo instanceof Bitmap) {
                result.add(media(save((Bitmap) photo, 100)));
            }
            for (Uri uri : uris) {
                result.add(media("file".equals(uri.getScheme()) ? uri.getPath() : copy(uri)));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static LocalMedia media(String path) throws IOException {
        boolean crop = lastRequest != null && lastRequest.crop;
        boolean compress = lastRequest != null && lastRequest.compress;
        String cut = null;
        if (crop) {
            Bitmap b = BitmapFactory.decodeFile(path);
            int side = Math.min(b.getWidth(), b.getHeight());
            cut = save(Bitmap.createBitmap(b, (b.getWidth() - side) / 2, (b.getHeight() - side) / 2, side, side), 100);
        }
        String compressed = null;
        if (compress) {
            String from = cut != null ? cut : path;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(from, o);
            o.inJustDecodeBounds = false;
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= 1280) {
                o.inSampleSize *= 2;
            }
            Bitmap b = BitmapFactory.decodeFile(from, o);
            float f = Math.min(1f, 1280f / Math.max(b.getWidth(), b.getHeight()));
            compressed = save(Bitmap.createScaledBitmap(b, Math.round(b.getWidth() * f), Math.round(b.getHeight() * f), true), 80);
        }
        return new LocalMedia(path, cut, compressed);
    }

    private static File newFile() {
        return new File(appContext.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
    }

    private static String save(Bitmap bitmap, int quality) throws IOException {
        File file = newFile();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        out.close();
        return file.getPath();
    }

    private static String copy(Uri uri) throws IOException {
        File file = newFile();
        InputStream in = appContext.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            out.write(b, 0, n);
        }
        in.close();
        out.close();
        return file.getPath();
    }
}
