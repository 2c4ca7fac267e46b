/*
 * A captcha form that builds its own views: a drawn code, an input row with a verify button, and a
 * message line, stacked vertically. refresh picks a new random code, records when it was shown,
 * clears the input and redraws the inner CodeView, which reads the shared code and random fields.
 * verify compares the trimmed input with code and asks the listener for the text to show below. On
 * failure it always calls refresh, and every third failure in a row reports onVerifyUnstable
 * instead of onVerifyFailed.
 */
package com.pelbenor.youyou.ui.widget.codeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbenor.youyou.R;

import java.util.Random;

/**
 * 图形验证码：画出随机的 4 位字符（点击图片换一张），用户输入后点“验证”比对（不区分大小写）。
 * 结果回调 CaptchaListener，回调返回的文字显示在下方；失败会换一张新图，
 * 连续失败 MAX_FAILED 次回调 onVerifyUnstable。
 */
public class Captcha extends LinearLayout {

    /** 没有输入 */
    public static final int ERR_EMPTY = 1;
    /** 输入与图中字符不符 */
    public static final int ERR_WRONG = 2;

    private static final int MAX_FAILED = 3;
    private static final int CODE_LENGTH = 4;
    // 去掉了容易看混的 0/O、1/I/l
    private static final String CODE_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz";

    public interface CaptchaListener {
        /**
         * @param time 从出图到验证通过用了多少毫秒
         * @return 显示给用户的提示
         */
        String onVerifySuccess(long time);

        String onVerifyUnstable();

        String onVerifyFailed(int errType);
    }

    /**
     * Both code generation and CodeView drawing use this one Random.
     */
    private final Random random = new Random();
    private final CodeView codeView;
    private final EditText etInput;
    private final TextView tvMessage;
    private String code;
    /**
     * The elapsedRealtime time at which the current code was shown; the success time is measured
     * from it.
     */
    private long shownAt;
    /**
     * Failures in a row; reset on success and when the count reaches MAX_FAILED.
     */
    private int failedCount;
    private CaptchaListener listener;

    public Captcha(Context context) {
        this(context, null);
    }

    public Captcha(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;

        codeView = new CodeView(context);
        codeView.setOnClickListener(v -> refresh());
        addView(codeView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (60 * density)));

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        etInput = new EditText(context);
        etInput.setSingleLine(true);
        etInput.setHint(R.string.captcha_input_hint);
        // Input is capped at CODE_LENGTH characters, so it can never be longer than the code.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        inputRow.addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button btnVerify = new Button(context);
        btnVerify.setText(R.string.captcha_verify);
        btnVerify.setOnClickListener(v -> verify());
        inputRow.addView(btnVerify, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = (int) (8 * density);
        addView(inputRow, rowParams);

        tvMessage = new TextView(context);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvMessage.setGravity(Gravity.CENTER);
        addView(tvMessage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // This must come after all three child views exist, because refresh clears etInput and
        // invalidates codeView.
        refresh();
    }

    public void setCaptchaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    /**
     * 换一张新的验证码，清空输入。
     */
    private void refresh() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Each character is picked on its own, so a code can repeat a character.
            builder.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        code = builder.toString();
        // elapsedRealtime is not affected by changes to the wall clock, so the reported duration
        // stays valid.
        shownAt = SystemClock.elapsedRealtime();
        etInput.setText("");
        codeView.invalidate();
    }

    private void verify() {
        String input = etInput.getText().toString().trim();
        String message;
        // equalsIgnoreCase makes "ab3k" match a shown "AB3K". An empty input never matches,
        // because code always has four characters.
        if (input.equalsIgnoreCase(code)) {
            failedCount = 0;
            tvMessage.setTextColor(Color.parseColor("#1BB079"));
            // The elapsed time counts from the last refresh, so tapping the image for a new code
            // starts the count again.
            message = listener == null ? null : listener.onVerifySuccess(SystemClock.elapsedRealtime() - shownAt);
        } else {
            failedCount++;
            tvMessage.setTextColor(Color.RED);
            if (listener == null) {
                message = null;
            } else if (failedCount >= MAX_FAILED) {
                failedCount = 0;
                message = listener.onVerifyUnstable();
            } else {
                // An input that is empty after trimming counts as ERR_EMPTY.
                message = listener.onVerifyFailed(input.isEmpty() ? ERR_EMPTY : ERR_WRONG);
            }
            // Every failed try gets a new code, so the same guess cannot be tried again against
            // the old one.
            refresh();
        }
        tvMessage.setText(message);
    }

    /**
     * 画验证码：浅色底，字符随机颜色、随机倾斜，再加几条干扰线。
     */
    private class CodeView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        CodeView(Context context) {
            super(context);
            setBackgroundColor(Color.parseColor("#F0F0F0"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            // The width is split into one cell per character, and each glyph is centred
            // horizontally in its cell.
            float cell = width / (float) CODE_LENGTH;
            // Text is 60% of the view height and the baseline sits at 70%. For example, a 60 px
            // view gets 36 px text on a 42 px baseline.
            paint.setTextSize(height * 0.6f);
            paint.setStrokeWidth(0);
            for (int i = 0; i < code.length(); i++) {
                paint.setColor(randomColor());
                float x = cell * i + (cell - paint.measureText(code, i, i + 1)) / 2;
                float y = height * 0.7f;
                canvas.save();
                // The rotation is a whole number of degrees from -15 to 15 around the start of the
                // glyph's baseline. It is chosen again on every draw, so each redraw tilts the
                // glyphs differently.
                canvas.rotate(random.nextInt(31) - 15, x, y);
                canvas.drawText(code, i, i + 1, x, y, paint);
                canvas.restore();
            }
            // The noise lines run between random points inside the view, and they are drawn after
            // the text so they cross it.
            paint.setStrokeWidth(2);
            for (int i = 0; i < 4; i++) {
                paint.setColor(randomColor());
                canvas.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height), paint);
            }
        }

        private int randomColor() {
            // Each colour channel stays in the range 0 to 159.
            return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
        }
    }
}
