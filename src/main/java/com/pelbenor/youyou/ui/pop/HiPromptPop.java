/*
 * Shows a centered prompt dialog 72% of the screen wide, with a title, a message, a cancel label
 * and a confirm label. The builder-style setters return the popup, so calls can be chained before
 * it is shown. Cancel always dismisses, and each confirm setter installs a listener that runs the
 * caller's callback, if any, and then dismisses. Every confirm setter replaces the previous
 * confirm listener, so only the last one called takes effect.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;

public class HiPromptPop extends BaseLoadingPop {

    /**
     * Keeps the layout's own visibility and text unless setTitle receives non-empty text.
     */
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;

    public HiPromptPop(Context context) {
        super(context);

        setPopupGravity(Gravity.CENTER);
        // Example: a 1080 px wide screen gives (int)(1080 * 0.72) = 777 px, the cast truncating
        // 777.6.
        double width = ResourceUtils.getScreenWidth();
        setWidth((int) (width * 0.72));

        // mTvCancel is used right after super returns, so the bound views must already be assigned
        // by then.
        mTvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    public HiPromptPop setTitle(String title) {
        // A null or empty title leaves the title view's visibility and text unchanged.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        return this;
    }

    public HiPromptPop setMessage(String tips) {
        if (!TextUtils.isEmpty(tips)) {
            mTvMessage.setText(tips);
            // The line count is known only after layout, so the centering check waits for a global
            // layout pass. The listener is not removed afterwards, so the check also runs on later
            // layout passes.
            mTvMessage.getViewTreeObserver().addOnGlobalLayoutListener(
                    this::initLoading
            );

        }
        return this;
    }

    // Centers the message once it is laid out on a single line
    private void initLoading() {
        if (mTvMessage.getLineCount() == 1) {
            mTvMessage.setGravity(Gravity.CENTER);
        }
    }

    /**
     * A null listener is allowed; the confirm tap then only dismisses.
     */
    public HiPromptPop setConfirmListener(View.OnClickListener listener) {
        mTvConfirm.setOnClickListener(v -> onConfirmClicked(listener, v));
        return this;
    }

    private void onConfirmClicked(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dismiss();
    }

    /**
     * Empty text keeps the layout's default confirm label, but the click listener is still
     * replaced.
     */
    public HiPromptPop setConfirm(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mTvConfirm.setText(text);
        }
        mTvConfirm.setOnClickListener(v -> notifyConfirm(listener, v));
        return this;
    }

    private void notifyConfirm(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dismiss();
    }

    public HiPromptPop setConfirmWithColor(String text, int resId, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mTvConfirm.setText(text);
        }
        // resId is a color resource resolved against the popup's context, not a raw color value.
        mTvConfirm.setTextColor(ResourceUtils.getColor(getContext(), resId));
        mTvConfirm.setOnClickListener(v -> notifyConfirmWithColor(listener, v));
        return this;
    }

    private void notifyConfirmWithColor(View.OnClickListener listener, View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_hi_prompt;
    }
}
