// Stand-in for Umeng share's UMImage: an image to share, from a file, a URL or a resource.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
    public enum CompressStyle {
        QUALITY
    }

    public CompressStyle compressStyle;
    private File file;
    private String url;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public UMImage(Context context, String url) {
        this.url = url;
    }

    /**
     * Drops the resource, so no image is shared, while Umeng's UMImage loads it.
     */
    public UMImage(Context context, int resId) {
    }

    public File asFileImage() {
        return file;
    }

    public String toUrl() {
        return url;
    }
}
