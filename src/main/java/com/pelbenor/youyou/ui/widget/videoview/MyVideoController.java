/*
 * Adds one ImageView that fills the whole controller, scaled with CENTER_CROP to cover it and crop
 * the overflow; callers reach it through getThumb to load the cover image into it.
 */
package com.pelbenor.youyou.ui.widget.videoview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * 视频播放页的控制层：居中显示视频封面（getThumb()）。
 */
public class MyVideoController extends BaseVideoController {

    private final ImageView thumb;

    public MyVideoController(Context context) {
        super(context);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public ImageView getThumb() {
        return thumb;
    }
}
