/*
 * Shows a centered dialog for entering a group name. Chained setters return this and fill in the
 * optional title, prefilled text, hint and confirm label. The cancel button is wired in the
 * constructor, but only setConfirm wires the confirm button, so it should be called before the
 * dialog is shown. On confirm, empty text shows the given message and keeps the dialog open;
 * otherwise the text goes to the listener and the dialog closes.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

public class GroupNameInputPop extends BaseLoadingPop {

    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.etInputName)
    ClearEditText mEtInputName;
    @BindView(R.id.tvNameHint)
    TextView mTvNameHint;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.tvConfirm)
    TextView mTvConfirm;

    /**
     * On a 1080 px wide screen the width is 864 px.
     */
    public GroupNameInputPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setWidth((int) (ResourceUtils.getScreenWidth() * 0.8));
        // Both buttons get their click handlers in code; the binding class only looks up views.
        mTvCancel.setOnClickListener(this::onCancelClicked);
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * A null or empty title leaves the title view as it is, and this method only ever makes it
     * visible.
     */
    public GroupNameInputPop setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        return this;
    }

    public GroupNameInputPop setInputText(String name) {
        if (!TextUtils.isEmpty(name)) {
            mEtInputName.setText(name);
            // Moves the cursor to the end of the text; for "abc" the selection is 3.
            mEtInputName.setSelection(name.length());
        }
        return this;
    }

    public GroupNameInputPop setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mTvNameHint.setText(hint);
            mTvNameHint.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Each call replaces the confirm handler; the message and listener are captured as they are at
     * the time of the call.
     */
    public GroupNameInputPop setConfirm(String text, String message, OnNameInputListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mTvConfirm.setText(text);
        }
        mTvConfirm.setOnClickListener(view -> onConfirmClicked(message, listener, view));
        return this;
    }

    private void onConfirmClicked(String message, OnNameInputListener listener, View view) {
        // Empty text triggers the toast and an early return, so the dialog stays open for another
        // attempt.
        String strText = mEtInputName.getStrText();
        if (TextUtils.isEmpty(strText)) {
            ToastUtils.showToast(getContext(), message);
            return;
        }
        // With a null listener, a valid entry still dismisses the dialog without reporting the
        // text.
        if (listener != null)
            listener.onInput(strText);

        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_input_group_name;
    }

    public interface OnNameInputListener {

        void onInput(String name);
    }
}
