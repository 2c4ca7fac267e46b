/*
 * Callback for sending a chosen BQMMGif sticker, which is never null.
 */
package com.pelbenor.youyou.ui.widget.bqmmgif;

import androidx.annotation.NonNull;

import com.melink.bqmmsdk.bean.BQMMGif;

public interface OnBQMMGifSendListener {
    void onSendBQMMGif(@NonNull BQMMGif gif);

}
