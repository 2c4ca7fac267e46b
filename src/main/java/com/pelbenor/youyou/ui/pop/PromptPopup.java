/*
 * A centred confirmation popup with a title, a message and cancel/ok buttons. It is sized to 80%
 * of the screen width and cannot be dismissed by touching outside. The constructor wires cancel to
 * dismiss, and callers then chain setTitle, setMessage and setOkButton, each of which returns the
 * popup. The ok button runs the caller's listener, if any, and then dismisses.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;

public class PromptPopup extends BaseLoadingPop {


    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.tvMessage)
    TextView mTvMessage;
    @BindView(R.id.btnCancel)
    Button mBtnCancel;
    @BindView(R.id.btnOk)
    Button mBtnOk;

    public PromptPopup(Context context) {
        super(context);
        setAllowDismissWhenTouchOutside(false);
        setPopupGravity(Gravity.CENTER);

        // Example: a 1080px screen gives 864.0, cast to 864; the cast truncates rather than
        // rounds.
        double width = ResourceUtils.getScreenWidth() * 0.8;
        setWidth((int) width);
        initLoading();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_prompt;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void initLoading() {
        // Relies on mBtnCancel already being bound, so the base constructor must have inflated and
        // bound the layout before this runs.
        mBtnCancel.setOnClickListener(this::onCancelClick);
    }

    public PromptPopup setTitle(String title) {
        // An empty or null title hides the title view, and a later non-empty call does not make it
        // visible again, since nothing here resets the visibility.
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public PromptPopup setMessage(String message) {
        // An empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
            // The line count is only known after layout, so the check waits for a global layout
            // pass. The listener stays registered and runs after every later pass.
            mTvMessage.getViewTreeObserver().addOnGlobalLayoutListener(
                    this::centerMessageIfSingleLine);
        }
        return this;
    }

    private void centerMessageIfSingleLine() {
        // Multi-line messages keep the layout's gravity, and centring once applied is not undone
        // if the text later wraps.
        if (mTvMessage.getLineCount() == 1) {
            mTvMessage.setGravity(Gravity.CENTER);
        }
    }

    public PromptPopup setOkButton(String okText, @ColorRes int colorId, final View.OnClickListener listener) {
        if (!TextUtils.isEmpty(okText)) {
            mBtnOk.setText(okText);
        }
        // The colour and listener are applied even when okText is empty, in which case the
        // layout's label stays.
        mBtnOk.setTextColor(ResourceUtils.getColor(getContext(), colorId));
        mBtnOk.setOnClickListener(view -> onOkClick(listener, view));
        return this;
    }

    private void onOkClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
        }
        dismiss();
    }

}
