/*
 * Edits one group's invite score with minus and plus buttons and saves it to the server. The
 * starting value comes from the "content" config parcel and is shown in mTvIntegralNum by
 * initAdapter. After that the label itself holds the current value, so every click re-parses it.
 * Save posts gid and invite_score through OkGo, tagged with the activity. A success response posts
 * a StopEvent and finishes, and the loading dialog is dismissed in onFinish whatever the outcome.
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
import com.lzy.okgo.request.PostRequest;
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
 * 邀请设置
 */
public class InvitationSettingActivity extends BaseActivity {


    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvIntegralNum)
    TextView mTvIntegralNum;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation_setting;
    }

    private String groupId;
    /**
     * Config from the launch extras; when null the count label keeps its layout text.
     */
    private GroupAssistantInfoBean.ConfigBody configBody;

    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            groupId = extras.getString("group_id");
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }
            configBody = extras.getParcelable("content");
        }
    }

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.invitation_setting);
    }


    @Override
    protected void initAdapter() {
        super.initAdapter();

        if (configBody != null) {
            mTvIntegralNum.setText(String.valueOf(configBody.getInvite_score()));
        }
    }

    @OnClick({R.id.ivIntegralReduce, R.id.ivIntegralAdd, R.id.btnSave})
    public void onViewClicked(View view) {


        // A blank label counts as 1, e.g. blank text followed by a plus tap shows 2.
        int integralNum = Integer.valueOf(TextUtils.isEmpty(mTvIntegralNum.getText().toString()) ? "1" : mTvIntegralNum.getText().toString());

        // the invite score stays within 1..10
        switch (view.getId()) {
            case R.id.ivIntegralReduce:
                // With 1 shown, minus does nothing; with 3 it shows 2.
                if (integralNum <= 1) return;
                mTvIntegralNum.setText(String.valueOf(integralNum - 1));
                break;
            case R.id.ivIntegralAdd:
                // With 10 shown, plus does nothing; with 9 it shows 10.
                if (integralNum >= 10) return;
                mTvIntegralNum.setText(String.valueOf(integralNum + 1));
                break;
            case R.id.btnSave:
                // Save sends the value currently shown, not the one from configBody.
                submitScore(integralNum);
                break;
        }
    }

    private void submitScore(int integralNum) {
        // Closed again in the callback's onFinish.
        showLoadingMessage("正在设置");
        PostRequest<HiResponse<Object>> request = OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.setInviteScoreUrl)
                .tag(activity)
                .params("gid", groupId)
                .params("invite_score", integralNum);
        request.execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> hiResponse = response.body();
                // The server message is shown for both outcomes; only a success response closes
                // the screen.
                ToastUtils.showToast(activity, hiResponse.msg);
                if (hiResponse.isSuccess()) {
                    EventBus.getDefault().post(new StopEvent());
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
}
