package com.torlevo.five.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * Starts the picture picker; the result comes back to onActivityResult with request code
 * PictureConfig.CHOOSE_REQUEST (188).
 */
public class PictureSelectorUtil {

    /** One picture for a head, cropped; camera = take a photo instead of picking one. */
    public static void PictureSelectorHead(Activity activity, boolean camera) {
        open(PictureSelector.create(activity), camera, 1, true);
    }

    public static void PictureSelectorHead(Fragment fragment, boolean camera) {
        open(PictureSelector.create(fragment), camera, 1, true);
    }

    /** One face photo, not cropped. */
    public static void PictureSelectorFace(Fragment fragment, boolean camera) {
        open(PictureSelector.create(fragment), camera, 1, false);
    }

    /** Up to six pictures for a note, less those already chosen. */
    public static void PictureSelectorNote(Activity activity, int alreadySelected) {
        open(PictureSelector.create(activity), false, 6 - alreadySelected, false);
    }

    /** One picture for a wish. */
    public static void PictureSelectorXy(Fragment fragment) {
        open(PictureSelector.create(fragment), false, 1, false);
    }

    private static void open(PictureSelector selector, boolean camera, int max, boolean crop) {
        PictureSelectionModel model = camera ? selector.openCamera(PictureMimeType.ofImage())
                : selector.openGallery(PictureMimeType.ofImage());
        model.maxSelectNum(max)
                .enableCrop(crop)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
