// Stand-in for fresco-helper's photoview.entity.PhotoInfo: one photo handed to PictureBrowseActivity.
package com.facebook.fresco.helper.photoview.entity;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    public String originalUrl;
    public String thumbnailUrl;
    public int width;
    public int height;

    public PhotoInfo() {
    }
}
