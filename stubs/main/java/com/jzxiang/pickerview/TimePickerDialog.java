// Stand-in for jzxiang's TimePickerDialog: a bottom dialog with a title bar (cancel, title, ok) and
// hour and minute wheels; ok calls back onDateSet with today's date at the picked time, in millis.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;
import java.util.Locale;

public class TimePickerDialog extends DialogFragment {
    private Builder config = new Builder();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context ctx = requireContext();
        float density = ctx.getResources().getDisplayMetrics().density;
        Calendar now = Calendar.getInstance();
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(ctx);
        bar.setBackgroundColor(config.themeColor);
        TextView cancel = barText(ctx, ctx.getString(android.R.string.cancel), density);
        TextView title = barText(ctx, config.title, density);
        title.setGravity(Gravity.CENTER);
        TextView sure = barText(ctx, ctx.getString(android.R.string.ok), density);
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(sure);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setGravity(Gravity.CENTER);
        NumberPicker hours = wheel(ctx, 23, now.get(Calendar.HOUR_OF_DAY));
        NumberPicker minutes = wheel(ctx, 59, now.get(Calendar.MINUTE));
        TextView colon = new TextView(ctx);
        colon.setText(":");
        colon.setTextColor(config.selectorColor);
        if (config.textSize > 0) colon.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        wheels.addView(hours);
        wheels.addView(colon);
        wheels.addView(minutes);
        root.addView(wheels);

        cancel.setOnClickListener(v -> dismiss());
        sure.setOnClickListener(v -> {
            Calendar picked = Calendar.getInstance();
            picked.set(Calendar.HOUR_OF_DAY, hours.getValue());
            picked.set(Calendar.MINUTE, minutes.getValue());
            picked.set(Calendar.SECOND, 0);
            picked.set(Calendar.MILLISECOND, 0);
            if (config.callBack != null) config.callBack.onDateSet(this, picked.getTimeInMillis());
            dismiss();
        });

        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private TextView barText(Context ctx, String text, float density) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(config.toolBarTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) (12 * density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private NumberPicker wheel(Context ctx, int maxValue, int value) {
        NumberPicker picker = new NumberPicker(ctx);
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        picker.setFormatter(v -> String.format(Locale.getDefault(), "%02d", v));
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize, ctx.getResources().getDisplayMetrics());
        // Below API 29 the other rows keep the system's colour and size. The library draws its own
        // wheels, which take normalColor and the text size on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(config.normalColor);
            if (config.textSize > 0) picker.setTextSize(px);
        }
        // The wheel shows its selected value in this child; it takes the selected colour.
        for (int i = 0; i < picker.getChildCount(); i++) {
            View child = picker.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setTextColor(config.selectorColor);
                if (config.textSize > 0) ((EditText) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
            }
        }
        return picker;
    }

    public static class Builder {
        private OnDateSetListener callBack;
        private String title = "";
        private int themeColor = 0xFFE60012;
        private int toolBarTextColor = 0xFFFFFFFF;
        private int normalColor = 0xFF999999;
        private int selectorColor = 0xFF404040;
        private int textSize;

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        /** HOURS_MINS (hour and minute wheels) is the only type. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            toolBarTextColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            normalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            selectorColor = color;
            return this;
        }

        /** In sp. */
        public Builder setWheelItemTextSize(int size) {
            textSize = size;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
