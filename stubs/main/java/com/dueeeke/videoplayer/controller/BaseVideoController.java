// Stand-in for DKPlayer 3.x's BaseVideoController: the base of the control views that a VideoView
// lays over its picture (VideoView.setVideoController).
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
