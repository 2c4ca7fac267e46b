/*
 * Security settings screen for the payment password and fingerprint option. initListeners shows
 * either the set-password row or the change and find rows, depending on whether SettingsStore
 * reports a stored pay password. The fingerprint switch reads and writes that same store. Taps
 * open PaymentPasswordActivity with a type code or ForgotPayPwdActivity, and a sticky ResetEvent
 * switches the rows to the has-password layout.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.receiver.event.ResetEvent;
import com.pelbenor.youyou.ui.widget.SlideSwitch;
import com.pelbenor.youyou.utils.SettingsStore;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SafeSettingActivity extends BaseActivity implements SlideSwitch.SwitchListener {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.switchFinger)
    SlideSwitch switchFinger;
    @BindView(R.id.tvSetPassword)
    TextView tvSetPassword;
    @BindView(R.id.tvChangePassword)
    TextView tvChangePassword;
    @BindView(R.id.tvFindPassword)
    TextView tvFindPassword;
    @BindView(R.id.layoutUpdate)
    LinearLayoutCompat layoutUpdate;

    @Override
    public int getLayoutId() {

        return R.layout.activity_safe_setting;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.safe_setting);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {

        // Exactly one of the two row groups is visible: set-password when no pay password exists,
        // update rows once one does.
        if(SettingsStore.getInstance().isUserSettingPayStatus()){
            tvSetPassword.setVisibility(View.GONE);
            layoutUpdate.setVisibility(View.VISIBLE);
        }
        else {
            tvSetPassword.setVisibility(View.VISIBLE);
            layoutUpdate.setVisibility(View.GONE);
        }
        //转账是否开启指纹
        switchFinger.setDefaultSwitchState(SettingsStore.getInstance().isFingerPrintChecked());
        // Registered after the default state is set, so the initial state does not trigger
        // onSwitchChanged.
        switchFinger.setOnSwitchListener(this);
    }

    @OnClick({R.id.tvSetPassword,R.id.tvChangePassword,R.id.tvFindPassword,R.id.layoutUpdate})
    public void onViewClicked(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tvSetPassword:
                // Set and change open the same screen, and only the "type" value (1 here, 3 below)
                // tells the two apart.
                bundle.putInt("type",1);
                openActivityWithBundle(PaymentPasswordActivity.class,bundle);
                break;
            case R.id.tvChangePassword:
                bundle.putInt("type",3);
                openActivityWithBundle(PaymentPasswordActivity.class,bundle);
                break;
            case R.id.tvFindPassword:
                openActivity(ForgotPayPwdActivity.class);
                break;
        }
    }

    @Override
    public void onSwitchChanged(boolean isChecked) {
        // Each toggle is saved immediately, with no confirmation step.
        SettingsStore.getInstance().setFingerPrintChecked(isChecked);
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Opts this screen into EventBus, which the ResetEvent subscriber below needs.
        return true;
    }

    /**
     * Sticky, so a ResetEvent posted before this screen subscribed is still delivered, and run on
     * the main thread because it changes view visibility. The event's contents are not read: any
     * ResetEvent switches to the has-password rows.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setPaymentPwdEvent(ResetEvent event) {
        tvSetPassword.setVisibility(View.GONE);
        layoutUpdate.setVisibility(View.VISIBLE);
    }
}
