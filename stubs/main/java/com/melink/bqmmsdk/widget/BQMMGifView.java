// Stand-in for BQMM's BQMMGifView: an ImageView for a GIF sticker. Nothing is downloaded: the view
// takes the sticker's size and shows a plain shape in the sticker's colour.
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melink.bqmmsdk.sdk.BQMM;

public class BQMMGifView extends ImageView {
    public BQMMGifView(Context context) {
        super(context);
    }

    public BQMMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showGif(String stickerId, String url, int width, int height, boolean isGif) {
        resize(stickerId, width, height);
    }

    public void showThumbnail(String stickerId, String url, int width, int height, boolean isGif) {
        resize(stickerId, width, height);
    }

    private void resize(String stickerId, int width, int height) {
        setImageDrawable(BQMM.placeholder(String.valueOf(stickerId).hashCode()));
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
        } else {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
    }
}
