/*
 * Drives a resend-code button. After start(), it disables the given TextView and shows the seconds
 * left once per second. When time runs out, it restores the enabled look and the get-code label.
 */
package com.pelbenor.youyou.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.pelbenor.youyou.R;

public class ResendCountDownTimer extends CountDownTimer {

    private Context context;
    private TextView textView;

    public ResendCountDownTimer(Context context, long seconds, TextView textView) {
        // Converts the seconds to milliseconds and ticks every 1000 ms, so 60 gives a 60,000 ms
        // run.
        super(seconds * 1000, 1000);
        this.context = context;
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,980 ms left shows 59 rather than 60.
        String time = String.valueOf((int) (millisUntilFinished / 1000));
        textView.setClickable(false);
        textView.setTextColor(ResourceUtils.getColor(context, R.color.white));
        textView.setBackgroundResource(R.drawable.shape_btn_sms_false);
        textView.setText(context.getString(R.string.resend_s_x, time));
    }

    @Override
    public void onFinish() {
        textView.setTextColor(ResourceUtils.getColor(context, R.color.white));
        textView.setBackgroundResource(R.drawable.selector_btn_them_color);
        textView.setText(context.getString(R.string.get_sms_code));
        textView.setClickable(true);
    }
}
