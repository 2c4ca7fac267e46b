// Stand-in for BQMM's BQMMGifView: an ImageView for a GIF sticker. Nothing is downloaded or
// drawn; the view only takes the sticker's size.
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class BQMMGifView extends ImageView {
    public BQMMGifView(Context context) {
        super(context);
    }

    public BQMMGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showGif(String stickerId, String url, int width, int height, boolean isGif) {
        resize(width, height);
    }

    public void showThumbnail(String stickerId, String url, int width, int height, boolean isGif) {
        resize(width, height);
    }

    private void resize(int width, int height) {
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
