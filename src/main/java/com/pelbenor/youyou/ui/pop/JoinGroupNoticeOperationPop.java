/*
 * Centered menu with three choices, agree, ignore and refuse, for a join-group notice. Each setter
 * wraps the caller's listener so that a tap first calls it and then dismisses the popup. The
 * setters return the popup for chaining. An option whose setter is never called gets no click
 * listener from this class.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.pelbenor.youyou.R;

public class JoinGroupNoticeOperationPop extends BaseLoadingPop {

    @BindView(R.id.tvAgree)
    TextView mTvAgree;
    @BindView(R.id.tvIgnore)
    TextView mTvIgnore;
    @BindView(R.id.tvRefuseNoReceive)
    TextView mTvRefuseNoReceive;
    public JoinGroupNoticeOperationPop(Context context) {
        super(context);
        setPopupGravity(Gravity.CENTER);
    }

    public JoinGroupNoticeOperationPop setAgreeListener(View.OnClickListener listener) {
        // Calling the setter again replaces the earlier wrapper, so only the latest listener runs.
        mTvAgree.setOnClickListener(v -> onAgreeClicked(listener, v));
        return this;
    }

    private void onAgreeClicked(View.OnClickListener listener, View v) {
        // The callback receives the tapped view and runs before the popup is dismissed; the ignore
        // and refuse handlers follow the same order.
        listener.onClick(v);
        dismiss();
    }

    public JoinGroupNoticeOperationPop setIgnoreListener(View.OnClickListener listener) {
        mTvIgnore.setOnClickListener(v -> onIgnoreClicked(listener, v));
        return this;
    }

    private void onIgnoreClicked(View.OnClickListener listener, View v) {
        listener.onClick(v);
        dismiss();
    }

    public JoinGroupNoticeOperationPop setRefuseListener(View.OnClickListener listener) {
        mTvRefuseNoReceive.setOnClickListener(v -> onRefuseClicked(listener, v));
        return this;
    }

    private void onRefuseClicked(View.OnClickListener listener, View v) {
        listener.onClick(v);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_join_group_notice_opt;
    }
}
