// Stand-in for PictureSelector 2.2's config.PictureMimeType: the media kinds a picker opens for,
// the photo suffix, and the video test on a LocalMedia's mime type.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String JPEG = ".JPEG";

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    public static boolean isVideo(String pictureType) {
        return pictureType != null && pictureType.startsWith("video");
    }
}
