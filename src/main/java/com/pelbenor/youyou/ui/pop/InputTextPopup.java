/*
 * Shows a centered text-entry dialog 80% of the screen wide that closes only through its buttons,
 * because back press and outside taps are disabled. The caller sets a title, an optional hint, and
 * a confirm label with an OnInputListener. Confirm reads the edit field's text at tap time, passes
 * it to the listener and dismisses, while cancel only dismisses.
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

public class InputTextPopup extends BaseLoadingPop {

    @BindView(R.id.tvTitle)
    TextView            mTvTitle;
    @BindView(R.id.tvCancel)
    TextView            mTvCancel;
    @BindView(R.id.tvConfirm)
    TextView            mTvConfirm;
    @BindView(R.id.etExtraInfo)
    ClearEditText mEtExtraInfo;
    private Context context;

    public InputTextPopup(Context context) {
        super(context);

        setBackPressEnable(false);
        this.context = context;
        double width = ResourceUtils.getScreenWidth();
        // Example: a 720 px wide screen gives (int)(720 * 0.8) = 576 px.
        setWidth((int) (width * 0.8));
        setAllowDismissWhenTouchOutside(false);
        setAutoShowInputMethod(mEtExtraInfo, false);
        setPopupGravity(Gravity.CENTER);
        initLoading();
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    private void initLoading() {
        mTvCancel.setOnClickListener(this::onCancelClicked);
    }

    public InputTextPopup setTitle(String title) {
        // Unlike setHint, a null or empty title is applied as given.
        mTvTitle.setText(title);
        return this;
    }

    public InputTextPopup setHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mEtExtraInfo.setHint(hint);
        }
        return this;
    }


    public InputTextPopup setConfirm(String text, OnInputListener listener) {
        mTvConfirm.setText(text);
        // The text is read inside the click handler, not when setConfirm runs, so the listener
        // gets whatever the user typed before tapping.
        mTvConfirm.setOnClickListener(v -> notifyInput(listener, mEtExtraInfo.getStrText(), v));
        return this;
    }

    private void notifyInput(OnInputListener listener, String text1, View view) {
        // The listener gets the input before the popup is dismissed.
        listener.onInput(text1);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_add_friend_extra_info;
    }

    public interface OnInputListener {
        void onInput(String input);
    }
}
