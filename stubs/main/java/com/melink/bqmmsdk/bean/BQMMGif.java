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
