/*
 * Acts as the hub for a group's assistant: it loads the assistant data for the group and routes
 * taps on eight entries to their screens. The fetched bean is kept in assistantInfo. Its config
 * part goes to the four setting screens and its info part to the opening and switch screens, each
 * as the "content" parcel next to "group_id". The data is fetched when the adapter is initialised
 * and again whenever a sticky StopEvent arrives, so changes made on a child screen can be
 * reloaded.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.GroupAssistantInfoBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.StopEvent;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 群助手
 */
public class GroupAssistantActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;

    private String groupId;
    /**
     * The bundle the activity was started with, reused as the outgoing bundle for every child
     * screen.
     */
    private Bundle extras;

    /**
     * Stays null until the first successful response with data; taps before that send only the
     * group id.
     */
    private GroupAssistantInfoBean assistantInfo;

    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            this.extras = extras;
            groupId = extras.getString("group_id");
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }
        }
    }

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.group_assistants);
    }

    @OnClick({R.id.flWelcome, R.id.flInvitationSetting, R.id.flSignIn, R.id.flLuckDraw, R.id.kvFunctionOpening,
            R.id.kvFunctionSwitch, R.id.kvIntegralManagement, R.id.kvWinningRecord})
    public void onViewClicked(View view) {
        // Clearing first drops a "content" parcel left from an earlier tap, so a screen that gets
        // no parcel never sees data meant for another screen.
        extras.clear();
        extras.putString("group_id", groupId);
        switch (view.getId()) {
            case R.id.flWelcome:       // 欢迎设置
                if (assistantInfo != null && assistantInfo.getConfig() != null) {
                    extras.putParcelable("content", assistantInfo.getConfig());
                }
                openActivityWithBundle(WelcomeSettingActivity.class, extras);
                break;
            case R.id.flInvitationSetting:       //邀请设置
                if (assistantInfo != null && assistantInfo.getConfig() != null) {
                    extras.putParcelable("content", assistantInfo.getConfig());
                }
                openActivityWithBundle(InvitationSettingActivity.class, extras);
                break;
            case R.id.flSignIn:       //签到设置
                if (assistantInfo != null && assistantInfo.getConfig() != null) {
                    extras.putParcelable("content", assistantInfo.getConfig());
                }
                openActivityWithBundle(SignInSettingActivity.class, extras);
                break;
            case R.id.flLuckDraw:       //抽奖设置
                if (assistantInfo != null && assistantInfo.getConfig() != null) {
                    extras.putParcelable("content", assistantInfo.getConfig());
                }
                openActivityWithBundle(LuckDrawSettingActivity.class, extras);
                break;
            case R.id.kvFunctionOpening:       //功能开通
                if (assistantInfo != null && assistantInfo.getInfo() != null) {
                    extras.putParcelable("content", assistantInfo.getInfo());
                }
                openActivityWithBundle(FunctionOpeningActivity.class, extras);
                break;
            case R.id.kvFunctionSwitch:       //功能开关
                if (assistantInfo != null && assistantInfo.getInfo() != null) {
                    extras.putParcelable("content", assistantInfo.getInfo());
                }
                openActivityWithBundle(FunctionSwitchActivity.class, extras);
                break;
            // These two screens receive only the group id.
            case R.id.kvIntegralManagement:       //积分管理
                openActivityWithBundle(IntegralManagementActivity.class, extras);
                break;
            case R.id.kvWinningRecord:       //中奖记录
                openActivityWithBundle(WinningRecordActivity.class, extras);
                break;
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();

        requestAssistantInfo(groupId);
    }

    public void requestAssistantInfo(String groupId){
        activity.showLoading();
        PostRequest request = OkGo.<HiResponse<GroupAssistantInfoBean>>post(ApiUrls.GtoolApi.getGtoolInfoUrl)
                .tag(activity)
                .params("gid", groupId);
        request.execute(new BaseJsonCallback<HiResponse<GroupAssistantInfoBean>>() {
            @Override
            public void onSuccess(Response<HiResponse<GroupAssistantInfoBean>> response) {
                HiResponse<GroupAssistantInfoBean> bean = response.body();
                // A success without data keeps the previously loaded assistantInfo. A failure
                // shows the server message and also keeps it.
                if (bean.isSuccess()) {
                    if (bean.data != null){
                        assistantInfo = bean.data;
                    }
                } else {
                    ToastUtils.showToast(activity, bean.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or error, so the loading indicator goes away in either case.
                GroupAssistantActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Sticky delivery means a StopEvent posted before this activity registered is handed over on
     * registration, which can start a request in addition to the one from initAdapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateGroupAssistantInfoEvent(StopEvent event) {
        requestAssistantInfo(groupId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_assistant;
    }

    /**
     * Opts into EventBus; the subscriber above only receives events while the activity is
     * registered.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
}
