/*
 * Lets the user edit the stored account value and hands it back to the calling screen as an
 * activity result; nothing is saved here. The field is prefilled from SettingsStore when a value
 * is stored. The title bar's confirm area validates the text and, if the text passes, returns it
 * under the extra key account with RESULT_OK.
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
 * description：有有号
 * <p>
 */

public class ChangeAccountActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.tvTitleBarRightText)
    AppCompatTextView tvTitleBarRightText;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.etAccount)
    ClearEditText etAccount;
    @BindView(R.id.tvHint)
    TextView tvHint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_account;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.code_update_text);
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
        String account = SettingsStore.getInstance().getUserAccount();
        tvHint.setText(R.string.code_update_hint);
        // With no stored account only a hint is shown. Otherwise the stored value is filled in and
        // the cursor placed after its last character, e.g. after the fifth character of a
        // five-character account.
        if (StringUtils.isEmpty(account)) {
            etAccount.setHint(R.string.code_edit_hint);
        } else {
            etAccount.setText(account);
            etAccount.setSelection(Objects.requireNonNull(etAccount.getText()).length());
        }
    }

    @Override
    public void onClick(View view) {
        // Empty input is refused first. After that only the length is tested, 5 to 11 characters
        // inclusive: abc12 passes, while abcd (4) or a 12-character entry is refused with a toast
        // and the screen stays open.
        if (StringUtils.isEmpty(etAccount.getText())) {
            ToastUtils.showToast(activity, "有有号不能为空");
            return;
        }
        if (etAccount.getText().length() < 5 || etAccount.getText().length() > 11) {
            ToastUtils.showToast(activity, "有有号请设置为5-11位数字或字母");
            return;
        }

        // The value leaves only through the result Intent; SettingsStore is not written here.
        Intent intent = new Intent();
        intent.putExtra("account", etAccount.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
