/*
 * Lets the user edit their nickname and returns the new text to the caller as an activity result.
 * The field is prefilled from the nickname held in SettingsStore. The title bar's confirm area
 * validates the input before finishing with RESULT_OK and the extra nickName.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.Objects;

/**
 * description：昵称
 * <p>
 */

public class ChangeNickActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView tvTitleBarRightText;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.etNickName)
    ClearEditText etNickName;
    @BindView(R.id.tvHint)
    TextView tvHint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_nick;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.nickname_update_text);
        tvTitleBarRightText.setText(R.string.confirm);
        tvTitleBarRightText.setVisibility(View.VISIBLE);
        rlTitleBarRight.setOnClickListener(this);

        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        String nickName = SettingsStore.getInstance().getUserNick();
        tvHint.setText(R.string.nickname_update_hint);
        // A stored nickname is filled in with the cursor placed at its end; when none is stored,
        // the field stays as the layout defines it and no hint is set here.
        if (!StringUtils.isEmpty(nickName)) {
            etNickName.setText(nickName);
            etNickName.setSelection(Objects.requireNonNull(etNickName.getText()).length());
        }
    }

    @Override
    public void onClick(View view) {
        if (StringUtils.isEmpty(etNickName.getText())) {
            ToastUtils.showToast(activity, "昵称不能为空");
            return;
        }

        // After the empty check the length is at least 1, so only the upper limit decides here: a
        // 10-character nickname passes, and an 11-character one is refused with a toast.
        if (etNickName.getText().length() < 1 || etNickName.getText().length() > 10) {
            ToastUtils.showToast(activity, "昵称请设置为1-10位字符");
            return;
        }

        // Nothing is saved locally; the screen that started this one for a result receives the
        // text under nickName.
        Intent intent = new Intent();
        intent.putExtra("nickName", etNickName.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
