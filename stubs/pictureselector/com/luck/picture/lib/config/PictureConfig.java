// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig: the request code.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
}
