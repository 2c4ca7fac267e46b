/*
 * Edits a friend's remark and hands it back to the caller. initWindow reads the current remark
 * from the "content" extra, and initAdapter prefills the field with the cursor at its end. A click
 * on the title-bar OK area runs saveRemark, which returns the new text as the "text" extra with
 * RESULT_OK.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.ToastUtils;

public class FriendRemarkActivity extends BaseActivity {

    @BindView(R.id.etRemark)
    ClearEditText mEtRemark;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView mTvTitleBarRightText;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;

    private String remark;

    @Override
    public int getLayoutId() {
        return R.layout.activity_friend_remark;
    }

    @Override
    protected void initLoadingView() {
        setupToolbar(mToolbar, getString(R.string.friend_remark));
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        remark = getIntent().getStringExtra("content");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mTvTitleBarRightText.setText(R.string.ok);
        mTvTitleBarRightText.setVisibility(View.VISIBLE);
        mRlTitleBarRight.setOnClickListener(view -> saveRemark(view));
    }

    private void saveRemark(View view) {
        String text = mEtRemark.getText().toString();
        // Empty input shows a toast and marks the field with an error, keeping the screen open.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(activity, "请输入备注名称");
            mEtRemark.showInputError();
            return;
        }
        // An unchanged non-empty remark finishes without setResult, so the caller gets no result.
        // For example, an original "abc" with input "abc" returns nothing, while input "abcd"
        // returns "abcd".
        if (!TextUtils.isEmpty(remark) && text.equals(remark)) {
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("text", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        if (!TextUtils.isEmpty(remark)) {
            mEtRemark.setText(remark);
            mEtRemark.setSelection(remark.length());
        }
    }
}
