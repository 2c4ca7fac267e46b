// Stand-in for BQMM's BQMMKeyboard: the emoji keyboard panel, here an empty LinearLayout (no
// sticker store is available).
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
