/*
 * Counts down on an SMS-code button. Each tick disables the TextView, greys it and shows the
 * remaining seconds; finishing restores the primary colour, the get-code label and clickability.
 * The caller must call start().
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelbenor.youyou.R;

public class ResendCodeTimer extends CountDownTimer {

    private Context context;
    private TextView textView;

    public ResendCodeTimer(Context context, long timerDuration, TextView textView) {
        // timerDuration is in seconds: 60 becomes 60000 ms with a 1000 ms tick.
        super(timerDuration * 1000, 1000);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long l) {
        // Integer division truncates, so 59999 ms remaining shows 59.
        int second = (int) (l / 1000);
        textView.setClickable(false);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.text_color_868686));
        textView.setText(context.getString(R.string.resend_s_x, String.valueOf(second)));
    }

    @Override
    public void onFinish() {
        textView.setTextColor(ResourceUtils.getColor(context, R.color.colorPrimary));
        textView.setText(context.getString(R.string.get_sms_code));
        textView.setClickable(true);
    }
}
