/*
 * Shows the details of one withdrawal passed in through the launching bundle under the key
 * content, and closes when OK is pressed. parseBundle stores the parcel, initLoadingView sets the
 * toolbar title, and initAdapter copies the estimated time, amount, bank info and fee into the
 * views.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.WithdrawalInfoBean;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;

public class WithdrawalProgressActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.kvMoney)
    KeyValueTextView kvMoney;
    @BindView(R.id.kvBankcard)
    KeyValueTextView kvBankcard;
    @BindView(R.id.kvFree)
    KeyValueTextView kvFree;
    @BindView(R.id.btnOk)
    Button btnOk;
    private WithdrawalInfoBean withdrawalInfo;

    /**
     * A bundle without a content parcel finishes the activity; a null bundle leaves withdrawalInfo
     * null and does not finish.
     */
    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            withdrawalInfo = bundle.getParcelable("content");
            if (withdrawalInfo == null) {
                finish();
            }
        }
    }

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.cash_withdrawal);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Reads the withdrawalInfo stored by parseBundle; if it is null the first call throws, the
        // exception is printed and the views keep their layout text, while the OK listener below
        // is still attached.
        try {
            mTvTime.setText("预计" + withdrawalInfo.getEstimate_time() + "到账");
            kvMoney.setValueText("¥" + withdrawalInfo.getAmount());
            kvBankcard.setValueText(withdrawalInfo.getBank_info());
            kvFree.setValueText("¥" + withdrawalInfo.getSxf());
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnOk.setOnClickListener(this::onOkClicked);
    }

    private void onOkClicked(View view) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_progress;
    }
}
