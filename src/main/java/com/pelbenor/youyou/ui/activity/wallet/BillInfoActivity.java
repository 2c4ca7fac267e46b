/*
 * Shows one transaction in detail, taken from a BillBean passed in the launching bundle under
 * "billData". parseBundle stores the bean, initAdapter fills the views only when the bean is
 * present, and onDestroy drops it. The avatar and nickname come from the stored user settings, not
 * from the bean.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.BillBean;
import com.pelbenor.youyou.utils.DateUtils2;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;

public class BillInfoActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvAmount)
    TextView tvAmount;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvOrderNum)
    TextView tvOrderNum;
    @BindView(R.id.bill_detail_layout)
    LinearLayoutCompat billDetailLayout;
    @BindView(R.id.error_view)
    TextView errorView;

    /**
     * Null until parseBundle runs and null again after onDestroy; fillViews reads it without a
     * check, so it must only run once the bean is set.
     */
    private BillBean billData;// 交易明细bean

    @Override
    protected void initLoadingView() {

        tvTitle.setText(R.string.bill_detail);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        appCompatActivity.setSupportActionBar(allToolbar);
        if (appCompatActivity.getSupportActionBar() != null) {
            appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        // getSerializable returns null when the key is missing, which leaves the detail views
        // unfilled.
        billData = (BillBean) bundle.getSerializable("billData");
    }

    @Override
    protected void initAdapter() {
        if (billData != null)
            fillViews();
    }

    private void fillViews() {
        Phoenix.with(ivAvatar).load(SettingsStore.getInstance().getUserAvatar());
        tvNickName.setText(SettingsStore.getInstance().getUserNick());
        // An empty change description falls back to a fixed "transaction successful" text.
        tvStatus.setText(StringUtils.isEmpty(billData.getChange_desc()) ? "交易成功"
                : billData.getChange_desc());
        // Change types 4 and 12 both show the transfer label; any code not listed here, for
        // example 7, shows "other".
        if (billData.getChange_type() == 1) {
            tvType.setText(R.string.recharge);
        } else if (billData.getChange_type() == 2) {
            tvType.setText(R.string.red_envelope);
        } else if (billData.getChange_type() == 3) {
            tvType.setText(R.string.withdraw);
        } else if (billData.getChange_type() == 4) {
            tvType.setText(R.string.transfer);
        } else if (billData.getChange_type() == 12) {
            tvType.setText(R.string.transfer);
        } else {
            tvType.setText(R.string.other);
        }
        // An "in" entry is red and gets a leading plus, so user_money "50.00" shows as "+50.00".
        // Every other value of inout uses the primary colour and shows the amount unchanged.
        tvAmount.setTextColor(billData.getInout().equals("in")
                ? ResourceUtils.getColor(activity, R.color.color_red)
                : ResourceUtils.getColor(activity, R.color.colorPrimary));
        tvAmount.setText(
                billData.getInout().equals("in") ? String.format("+%s", billData.getUser_money()) : billData.getUser_money());
        tvType.setText(billData.getInout().equals("in") ? "收入" : "支出");
        // change_time is held as text and parsed as a long before formatting, so it must hold a
        // whole number.
        tvTime.setText(DateUtils2.formatTime(Long.valueOf(billData.getChange_time())));
        tvOrderNum.setText(billData.getLog_sn());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billData = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_info;
    }
}
