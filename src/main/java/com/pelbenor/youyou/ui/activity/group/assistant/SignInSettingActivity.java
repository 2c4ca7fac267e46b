/*
 * Lets a user set two counters for a group's sign-in rule, the number of sign-ins and the points
 * per sign-in, and save them to the server. parseBundle reads the group id and an optional
 * ConfigBody from the intent extras, and initAdapter copies that config into the two counter
 * TextViews. onViewClicked treats those TextViews as the only store of the current values and
 * reads them again on every click. Saving posts both numbers with the group id, and on a success
 * reply it posts a sticky StopEvent and closes the screen.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.GroupAssistantInfoBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.StopEvent;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 签到设置
 */
public class SignInSettingActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvSignInTimesNum)
    TextView mTvSignInTimesNum;
    @BindView(R.id.tvSignInIntegralNum)
    TextView mTvSignInIntegralNum;

    private String groupId;
    private GroupAssistantInfoBean.ConfigBody config;
    /**
     * Upper bounds for the add buttons; the lower bound for both counters is fixed at 1 in
     * onViewClicked.
     */
    private int maxSignInTimes = 3;
    private int maxSignInIntegral = 10;

    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            groupId = extras.getString("group_id");
            // A missing or empty group id shows an error toast and finishes the activity, because
            // every save request sends it as "gid".
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }
            // The config may be absent, in which case the counters keep whatever the layout shows.
            config = extras.getParcelable("content");
        }
    }

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.sign_in_setting);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        if (config != null) {
            mTvSignInTimesNum.setText(String.valueOf(config.getClock_cnt()));
            mTvSignInIntegralNum.setText(String.valueOf(config.getClock_score()));
        }
    }

    @OnClick({R.id.ivSignInTimesReduce, R.id.ivSignInTimesAdd, R.id.ivSignInIntegralReduce, R.id.ivSignInIntegralAdd, R.id.btnSave})
    public void onViewClicked(View view) {
        // Both counters are parsed from the displayed text, with empty text read as 1; for example
        // an empty times field followed by a press on add shows 2.
        int signInTimes = Integer.valueOf(TextUtils.isEmpty(mTvSignInTimesNum.getText().toString()) ? "1" : mTvSignInTimesNum.getText().toString());
        int signInIntegralNum = Integer.valueOf(TextUtils.isEmpty(mTvSignInIntegralNum.getText().toString()) ? "1" : mTvSignInIntegralNum.getText().toString());

        switch (view.getId()) {
            case R.id.ivSignInTimesReduce:
                if (signInTimes <= 1) {
                    return;
                }
                signInTimes = signInTimes - 1;
                mTvSignInTimesNum.setText(String.valueOf(signInTimes));
                break;
            case R.id.ivSignInTimesAdd:
                // Clamped to maxSignInTimes: with the default of 3, pressing add while "3" is
                // shown returns without changing the text.
                if (signInTimes >= maxSignInTimes) {
                    return;
                }
                signInTimes = signInTimes + 1;
                mTvSignInTimesNum.setText(String.valueOf(signInTimes));
                break;
            case R.id.ivSignInIntegralReduce:
                if (signInIntegralNum <= 1) {
                    return;
                }
                signInIntegralNum = signInIntegralNum - 1;
                mTvSignInIntegralNum.setText(String.valueOf(signInIntegralNum));
                break;
            case R.id.ivSignInIntegralAdd:
                if (signInIntegralNum >= maxSignInIntegral) {
                    return;
                }
                signInIntegralNum = signInIntegralNum + 1;
                mTvSignInIntegralNum.setText(String.valueOf(signInIntegralNum));
                break;
            // Save sends whatever values the two TextViews show at the moment of the press.
            case R.id.btnSave:
                saveSignInSettings(signInTimes, signInIntegralNum);
                break;
        }
    }

    private void saveSignInSettings(int signInTimes, int signInIntegralNum) {
        showLoadingMessage("\u6b63\u5728\u8bbe\u7f6e");
        // The request is tagged with the activity so it can be cancelled by that tag; the server's
        // msg is toasted whether or not the save succeeded.
        OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.setClockInfoUrl)
                .tag(activity)
                .params("gid", groupId)
                .params("clock_cnt", signInTimes)
                .params("clock_score", signInIntegralNum)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse body = response.body();
                        ToastUtils.showToast(activity, body.msg);
                        if (body.isSuccess()) {
                            // A sticky event stays in EventBus after posting, so a subscriber that
                            // registers later still receives this StopEvent.
                            EventBus.getDefault().postSticky(new StopEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in_setting;
    }
}
