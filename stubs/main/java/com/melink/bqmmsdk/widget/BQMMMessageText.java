// Stand-in for BQMM's BQMMMessageText: a TextView showing a message's text, emoji codes left as
// plain text (no stickers are drawn).
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONArray;

public class BQMMMessageText extends TextView {
    public BQMMMessageText(Context context) {
        super(context);
    }

    public BQMMMessageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStickerSize(int size) {
    }

    public void setUnicodeEmojiSpanSizeRatio(float ratio) {
    }

    /**
     * Ignores type and data here; BQMM draws the stickers from data.
     */
    public void showMessage(String text, String type, JSONArray data) {
        setText(text);
    }

    /** A GIF sticker has no text to show. */
    public void showBQMMGif(String stickerId, String stickerUrl, int width, int height, int isGif) {
        setText("");
    }
}
