// Stand-in for BQMM's BQMMEditView: the message EditText; emoji are typed as plain text here.
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BQMMEditView extends EditText {
    public BQMMEditView(Context context) {
        super(context);
    }

    public BQMMEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No emoji spans are drawn, so there is nothing to size. */
    public void setUnicodeEmojiSpanSizeRatio(float ratio) {
    }
}
