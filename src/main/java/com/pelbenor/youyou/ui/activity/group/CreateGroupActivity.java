/*
 * Form for creating a group from the friend ids passed in the launch intent's ids extra. The user
 * enters a name, picks an entry fee and an open time period in separate result activities (request
 * codes 1001 and 1002), and sets three toggles. onActivityResult stores the picked values in
 * fields and shows them. Pressing OK validates the name and passes everything to
 * CreateGroupPresenter.createGroup, using a fee of 0 and an all-day period from 00:00:00 to
 * 23:59:59 when nothing was chosen.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.bean.FreeChooseBean;
import com.pelbenor.youyou.ui.activity.comm.FreeChooseActivity;
import com.pelbenor.youyou.ui.activity.comm.TimePeriodChooseActivity;
import com.pelbenor.youyou.ui.activity.group.presenter.CreateGroupPresenter;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SoftKeyboardResizer;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * @desc 创建群
 */
public class CreateGroupActivity extends BaseMVPActivity {
    @BindView(R.id.all_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.etGroupName)
    ClearEditText mEtGroupName;
    @BindView(R.id.tvGroupFees)
    TextView mTvGroupFees;
    @BindView(R.id.tbGroupOpenSearch)
    ToggleButton mTbGroupOpenSearch;
    @BindView(R.id.tbGroupApplyDirect)
    ToggleButton mTbGroupApplyDirect;
    @BindView(R.id.tbGroupAddFriend)
    ToggleButton mTbGroupAddFriend;
    @BindView(R.id.tvGroupOpenPeriod)
    TextView mTvGroupOpenPeriod;
    /**
     * Selected friend ids from the launch intent, passed unchanged to createGroup.
     */
    private String groupIds;
    /**
     * The launch intent is kept and reused to start the time-period picker, so that request also
     * carries the ids extra.
     */
    private Intent intent;
    /**
     * Fee sent to the server as a string; it stays "0" unless a paid fee is picked.
     */
    private String groupFee = "0";
    /**
     * The default open period covers the whole day until a period is picked.
     */
    private String openStartTime = "00:00:00";
    private String openEndTime = "23:59:59";


    @Override
    public BasePresenter createPresenter() {
        return intLoadingView();
    }

    /**
     * Builds the presenter that createPresenter returns; the OK handler casts presenter back to
     * this type.
     */
    public CreateGroupPresenter intLoadingView() {
        return new CreateGroupPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolBar, R.string.create_group);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        intent = getIntent();
        groupIds = intent.getStringExtra("ids");
        // Without ids no group can be created, so the screen shows an error toast and closes at
        // once.
        if (TextUtils.isEmpty(groupIds)) {
            ToastUtils.showToast(activity, "出错了，请重试");
            finish();
            return;
        }
        AppLogger.logInfo("创建群  选中的好友ids   " + groupIds);
        AppLogger.logInfo("选中的好友ids 122  " + ResourceUtils.px2dp(122) + "    66 " + ResourceUtils.px2dp(66) + "    45 " + ResourceUtils.px2dp(45));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        SoftKeyboardResizer.assistActivity(this);
    }

    @OnClick({R.id.rlGroupFees, R.id.btnOk, R.id.rlGroupOpenPeriod})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlGroupFees:
                Bundle bundle = new Bundle();
                bundle.putString("title", getString(R.string.groupFees_setting));
                openActivityForResultWithBundle(FreeChooseActivity.class, 1001, bundle);
                break;
            case R.id.btnOk:
                // The name must be non-empty and at least two characters long, so "A" is rejected
                // and "AB" passes; each toggle is then sent as 1 when on and 0 when off.
                String groupName = mEtGroupName.getStrText();
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showToast(activity, "请输入群名称");
                    return;
                }
                AppLogger.logInfo("创建群    " + groupName.length());
                if (groupName.length() < 2) {
                    ToastUtils.showToast(activity, "群名称不能少于2个字");
                    return;
                }
                ((CreateGroupPresenter) presenter).createGroup(groupIds,
                        groupName,
                        groupFee,
                        mTbGroupOpenSearch.getToggleStatus() ? 1 : 0,
                        mTbGroupApplyDirect.getToggleStatus() ? 1 : 0,
                        mTbGroupAddFriend.getToggleStatus() ? 1 : 0,
                        openStartTime,
                        openEndTime);
                break;
            case R.id.rlGroupOpenPeriod:
                // Points the kept launch intent at the period picker, so the ids extra goes along
                // with it.
                intent.setClass(activity, TimePeriodChooseActivity.class);
                String oldTime = mTvGroupOpenPeriod.getText().toString();
                AppLogger.logInfo("创建群 时间段   " + oldTime);
                if (!TextUtils.isEmpty(oldTime)) {
                    try {
                        // Splits the shown period on an en dash: "08:00–20:00" gives time_start
                        // "08:00" and time_end "20:00". Text without the dash makes indexOf return
                        // -1, so substring throws and the catch skips setting the extras.
                        intent.putExtra("time_start", oldTime.substring(0, oldTime.indexOf("–")));
                        intent.putExtra("time_end", oldTime.substring(oldTime.indexOf("–") + 1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startIntentForResult(intent, 1002);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a missing data intent leaves the fee and period unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1001:
                    FreeChooseBean bean = data.getParcelableExtra("content");
                    if (bean != null) {
                        // Type 1 means free entry, so the fee is reset to "0"; any other type
                        // stores bean.value as the fee and shows it formatted with rmb_x.
                        if (bean.type == 1) {
                            groupFee = "0";
                            mTvGroupFees.setText(R.string.freeAdmission);
                        } else {
                            groupFee = bean.value;
                            mTvGroupFees.setText(String.format(getString(R.string.rmb_x), bean.value));
                        }
                    }
                    break;
                case 1002:
                    String startTime = data.getStringExtra("time_start");
                    String endTime = data.getStringExtra("time_end");
                    // The period is applied only when both ends come back non-empty, so a partial
                    // result keeps the previous values.
                    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                        openStartTime = startTime;
                        openEndTime = endTime;
                        mTvGroupOpenPeriod.setText(String.format(getString(R.string.timePeriod_x), startTime, endTime));
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
