/*
 * Shows the real-name verification prompt screen. Its commit button opens VerifyNameActivity for a
 * result. When that screen reports success, this one passes an OK result back to its own caller
 * and closes.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;

/**
 * describe: 实名认证页面
 */
public class VerifyHintActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.btnCommit)
    AppCompatButton btnCommit;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.title_verify_hint);

        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        // The toolbar is made the action bar first, so the up arrow enabled below applies to it.
        setSupportActionBar(allToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @OnClick({R.id.btnCommit})
    public void onViewClicked() {
        openActivityForResult(VerifyNameActivity.class, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is forwarded whatever the request code, so a successful verification
        // closes both screens together.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_hint;
    }
}
