/*
 * Shows four on/off switches for the group assistant plus a clear-data action, and forwards every
 * change to SwitchPresenter. Initial switch states come from the optional "content" parcel, where
 * a flag value of 1 means on. Each tap sends one server key, a 0 or 1 value and the toggle itself.
 * Clearing asks for confirmation first. On destroy the presenter is told to notify that settings
 * changed.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.bean.GroupAssistantInfoBean;
import com.pelbenor.youyou.ui.activity.group.assistant.presenter.SwitchPresenter;
import com.pelbenor.youyou.ui.pop.HiPromptPop;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * @Description: 功能开关
 */
public class FunctionSwitchActivity extends BaseMVPActivity<Object, SwitchPresenter> {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tbWelcome)
    ToggleButton mTbWelcome;
    @BindView(R.id.tbInvitation)
    ToggleButton mTbInvitation;
    @BindView(R.id.tbSignIn)
    ToggleButton mTbSignIn;
    @BindView(R.id.tbLuckDraw)
    ToggleButton mTbLuckDraw;
    @BindView(R.id.tvDataClear)
    TextView mTvDataClear;

    private String groupId;
    private GroupAssistantInfoBean.InfoBody infoBody;

    @Override
    public SwitchPresenter createPresenter() {
        return new SwitchPresenter(this);
    }

    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            groupId = extras.getString("group_id");
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                // finish() does not stop parseBundle, so the parcel is still read after an empty
                // group id.
                finish();
            }

            infoBody = extras.getParcelable("content");
        }
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.function_switch);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        mTbWelcome.setOnClickListener(v -> onWelcomeToggle(v));
        mTbInvitation.setOnClickListener(v -> onInvitationToggle(v));
        mTbSignIn.setOnClickListener(v -> onSignInToggle(v));
        mTbLuckDraw.setOnClickListener(v -> onLuckDrawToggle(v));

        mTvDataClear.setOnClickListener(v -> onClearDataClick(v));
    }

    private void onWelcomeToggle(View v) {
        AppLogger.logInfo("群助手   欢迎功能开关     " + mTbWelcome.getToggleStatus());
        // The value sent is the inverse of the status read here: true sends 0 and false sends 1.
        // The other three handlers follow the same rule with their own server key.
        int clockFlg = mTbWelcome.getToggleStatus() ? 0 : 1;
        presenter.setSwitch(groupId, "sayhello_flg", clockFlg, mTbWelcome);
    }

    private void onInvitationToggle(View v) {
        AppLogger.logInfo("群助手  邀请 功能开关     " + mTbInvitation.getToggleStatus());
        int clockFlg = mTbInvitation.getToggleStatus() ? 0 : 1;
        presenter.setSwitch(groupId, "invite_flg", clockFlg, mTbInvitation);
    }

    private void onSignInToggle(View v) {
        AppLogger.logInfo("群助手  功能开关  签到   " + mTbSignIn.getToggleStatus());
        int clockFlg = mTbSignIn.getToggleStatus() ? 0 : 1;
        presenter.setSwitch(groupId, "clock_flg", clockFlg, mTbSignIn);
    }

    private void onLuckDrawToggle(View v) {
        AppLogger.logInfo("群助手  功能开关  抽奖   " + mTbLuckDraw.getToggleStatus());
        int clockFlg = mTbLuckDraw.getToggleStatus() ? 0 : 1;
        presenter.setSwitch(groupId, "lottery_flg", clockFlg, mTbLuckDraw);
    }

    private void onClearDataClick(View v) {
        // Nothing is cleared until the red confirm button in the popup is pressed.
        new HiPromptPop(activity)
                .setMessage(getString(R.string.group_assistant_data_clear))
                .setConfirmWithColor(getString(R.string.clear_empty), R.color.color_red_f84830, (view) -> onClearDataConfirmed(view))
                .showPopupWindow();

    }

    private void onClearDataConfirmed(View v) {
        presenter.clearAll(groupId);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        // Example: a parcel with clock_flg 1 and lottery_flg 0 turns the sign-in toggle on and the
        // luck draw toggle off. Without the parcel all toggles keep their layout state.
        if (infoBody != null) {
            mTbWelcome.setToggle(infoBody.getSayhello_flg() == 1);
            mTbInvitation.setToggle(infoBody.getInvite_flg() == 1);
            mTbSignIn.setToggle(infoBody.getClock_flg() == 1);
            mTbLuckDraw.setToggle(infoBody.getLottery_flg() == 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Runs ahead of super.onDestroy(), so it happens before the base class's own teardown.
        presenter.notifyChanged();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_function_switch;
    }
}
