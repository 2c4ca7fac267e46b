// Stand-in for BQMM's BQMMGif: a searched GIF sticker as the BQMM service describes it.
package com.melink.bqmmsdk.bean;

public class BQMMGif {
    private String sticker_id;
    private String sticker_url;
    private int sticker_width;
    private int sticker_height;
    private String text;
    private String thumb;
    private String gif_thumb;
    private int is_gif;

    /** A GIF of the stand-in's local set: animated, no separate thumbnails. */
    public BQMMGif(String stickerId, String stickerUrl, int width, int height, String text) {
        sticker_id = stickerId;
        sticker_url = stickerUrl;
        sticker_width = width;
        sticker_height = height;
        this.text = text;
        is_gif = 1;
    }

    public String getSticker_id() {
        return sticker_id;
    }

    public String getSticker_url() {
        return sticker_url;
    }

    public int getSticker_width() {
        return sticker_width;
    }

    public int getSticker_height() {
        return sticker_height;
    }

    public String getText() {
        return text;
    }

    public String getThumb() {
        return thumb;
    }

    public String getGif_thumb() {
        return gif_thumb;
    }

    public int getIs_gif() {
        return is_gif;
    }
}
