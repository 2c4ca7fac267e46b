/*
 * Hands a chat text message back unchanged for display, spans and all, since its emoji arrive as
 * unicode characters and there are no smiley codes to replace.
 */
package com.pelbenor.youyou.utils.easeui;

import android.content.Context;
import android.text.Spannable;

/**
 * 文本消息里的表情
 */
public class EaseSmileUtils {

    /**
     * Emoji in this app are typed as unicode characters through the BQMM keyboard (stickers go
     * as their own message type), so a text message holds no smiley codes to swap for images:
     * the text keeps its spans, the chat's LinkSpans included, and is returned as it is.
     */
    public static CharSequence getSmiledText(Context context, Spannable text) {
        return text;
    }
}
