// Stand-in for BQMM's Emoji: one sticker of the emoji keyboard, known by its code and text.
package com.melink.bqmmsdk.bean;

public class Emoji {
    private String emoCode;
    private String emoText;

    public Emoji(String emoCode, String emoText) {
        this.emoCode = emoCode;
        this.emoText = emoText;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public String getEmoText() {
        return emoText;
    }
}
