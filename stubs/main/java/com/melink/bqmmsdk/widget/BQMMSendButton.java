// Stand-in for BQMM's BQMMSendButton: the send Button, wired up by BQMM.setSendButton.
package com.melink.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BQMMSendButton extends Button {
    public BQMMSendButton(Context context) {
        super(context);
    }

    public BQMMSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
