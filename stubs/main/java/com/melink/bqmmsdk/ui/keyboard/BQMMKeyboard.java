// Stand-in for BQMM's BQMMKeyboard: the emoji keyboard panel, a LinearLayout that BQMM.load fills
// with the stand-in's local stickers and emoji.
package com.melink.bqmmsdk.ui.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BQMMKeyboard extends LinearLayout {
    public BQMMKeyboard(Context context) {
        super(context);
    }

    public BQMMKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
