/*
 * Read-only screen showing the stored real name and ID card number from SettingsStore under a
 * titled toolbar.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;
import com.pelbenor.youyou.utils.SettingsStore;

public class RealNameInfoActivity extends BaseActivity {

    @BindView(R.id.kvRealName)
    KeyValueTextView mKvRealName;
    @BindView(R.id.kvIdCardNumber)
    KeyValueTextView mKvIdCardNumber;
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;

    @Override
    protected void initLoadingView() {
        setupToolbar(mToolbar, getString(R.string.authentication_Information));
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Values are filled only when both stored strings are non-empty; if either is missing,
        // both rows keep their layout defaults.
        if (!TextUtils.isEmpty(SettingsStore.getInstance().getUserRealName())
                && !TextUtils.isEmpty(SettingsStore.getInstance().getUserIdCard())) {
            mKvRealName.setValueText(SettingsStore.getInstance().getUserRealName());
            mKvIdCardNumber.setValueText(SettingsStore.getInstance().getUserIdCard());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_info;
    }
}
