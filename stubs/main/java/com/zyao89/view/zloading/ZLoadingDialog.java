// Stand-in for ZLoading's ZLoadingDialog: a dialog with a spinning arc in the loading colour and a
// hint text below it, set up through chained setters.
package com.zyao89.view.zloading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Each show() first dismisses any dialog still showing, then builds a new Dialog with a
 * transparent window background around a vertical layout. The layout holds a 48 dp ArcView and,
 * when hintText is set, a TextView below it that keeps its default size unless a positive sp size
 * was given. The arc spins on an endlessly repeating linear animator taking durationTime × 1000 ms
 * per turn, so 0.5 gives 500 ms. The dialog's dismiss listener cancels that animator.
 */
public class ZLoadingDialog {
    private final Context context;
    private int loadingColor = 0xFF000000;
    private String hintText;
    private float hintTextSize = -1;
    private int hintTextColor = 0xFF000000;
    private double durationTime = 1;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private Dialog dialog;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    /** ROTATE_CIRCLE is the only animation there is. */
    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        return this;
    }

    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        return this;
    }

    /** In sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        return this;
    }

    public ZLoadingDialog setHintTextColor(int color) {
        hintTextColor = color;
        return this;
    }

    /** Speed factor of the animation: one turn takes durationTime seconds. */
    public ZLoadingDialog setDurationTime(double durationTime) {
        this.durationTime = durationTime;
        return this;
    }

    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public void show() {
        dismiss();
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (16 * density);
        content.setPadding(pad, pad, pad, pad);
        View arc = new ArcView(context, loadingColor, 4 * density);
        int arcSize = (int) (48 * density);
        content.addView(arc, new LinearLayout.LayoutParams(arcSize, arcSize));
        if (hintText != null) {
            TextView hint = new TextView(context);
            hint.setText(hintText);
            hint.setTextColor(hintTextColor);
            if (hintTextSize > 0) hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, hintTextSize);
            hint.setPadding(0, pad / 2, 0, 0);
            content.addView(hint);
        }
        ObjectAnimator spin = ObjectAnimator.ofFloat(arc, View.ROTATION, 0f, 360f);
        spin.setDuration((long) (durationTime * 1000));
        spin.setRepeatCount(ValueAnimator.INFINITE);
        spin.setInterpolator(new LinearInterpolator());
        dialog = new Dialog(context);
        dialog.setContentView(content);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnDismissListener(d -> spin.cancel());
        dialog.show();
        spin.start();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** ROTATE_CIRCLE: a three-quarter ring that the dialog spins. */
    private static class ArcView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ArcView(Context context, int color, float stroke) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = paint.getStrokeWidth();
            canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, 0, 270, false, paint);
        }
    }
}
