/*
 * A serializable pair of thumbnail and full-size image URLs for one grid cell; NineGridView loads
 * only the thumbnail.
 */
package com.pelbenor.youyou.ui.widget.ninegridview;

import java.io.Serializable;

/**
 * 九宫格里一张图片的缩略图地址和大图地址。
 */
public class ImageInfo implements Serializable {

    private String thumbnailUrl;
    private String bigImageUrl;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }
}
