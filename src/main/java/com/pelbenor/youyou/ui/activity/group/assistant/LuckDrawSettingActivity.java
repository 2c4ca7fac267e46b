/*
 * Edits a group's lottery settings: points per draw (1..10), win probability (0..100) and an open
 * time period, then saves them in one request. Values start from the "content" config parcel and
 * are shown in labels, which then hold the current counts. startTime and endTime hold the period
 * separately and default to 00:00 and 23:59. Tapping the period row opens TimePeriodChooseActivity
 * with the current times under request code 1002, and onActivityResult writes the picked times
 * back. Save posts all values with lottery_cnt fixed at 1; a success response posts a StopEvent
 * and finishes.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.content.Intent;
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
import com.pelbenor.youyou.ui.activity.comm.TimePeriodChooseActivity;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 抽奖设置
 */
public class LuckDrawSettingActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvLuckDrawIntegral)
    TextView mTvLuckDrawIntegral;
    @BindView(R.id.tvWinningProbability)
    TextView mTvWinningProbability;
    @BindView(R.id.tvOpenPeriod)
    TextView mTvOpenPeriod;

    @Override
    public int getLayoutId() {
        return R.layout.activity_luck_draw_setting;
    }

    private String groupId;
    /**
     * Defaults sent to the server and to the picker when the config supplies no period.
     */
    private String startTime="00:00";
    private String endTime="23:59";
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
        initToolbarTitle(mToolbar, R.string.luck_draw_setting);
    }


    @Override
    protected void initAdapter() {
        super.initAdapter();

        if (configBody != null) {
            mTvLuckDrawIntegral.setText(String.valueOf(configBody.getLottery_score()));
            mTvWinningProbability.setText(String.valueOf(configBody.getLottery_probability()));
            // Both times must be non-empty to be taken over; otherwise both defaults stay and the
            // period label keeps its layout text.
            if (!TextUtils.isEmpty(configBody.getLottery_starttime()) && !TextUtils.isEmpty(configBody.getLottery_endtime())) {
                startTime = configBody.getLottery_starttime();
                endTime = configBody.getLottery_endtime();
                // timePeriod_x is formatted with start first, then end.
                mTvOpenPeriod.setText(String.format(getString(R.string.timePeriod_x), configBody.getLottery_starttime(), configBody.getLottery_endtime()));
            }
        }

    }

    @OnClick({R.id.ivLuckDrawIntegralReduce, R.id.ivLuckDrawIntegralAdd, R.id.ivWinningProbabilityReduce, R.id.ivWinningProbabilityAdd, R.id.rlTimePeriod, R.id.btnSave})
    public void onViewClicked(View view) {
        // Both labels are parsed on every click, even for a button that changes only one of them;
        // a blank label counts as 1.
        int integral = Integer.valueOf(TextUtils.isEmpty(mTvLuckDrawIntegral.getText().toString()) ? "1" : mTvLuckDrawIntegral.getText().toString());
        // A blank probability label also counts as 1, even though its lower bound is 0.
        int winningProbability = Integer.valueOf(TextUtils.isEmpty(mTvWinningProbability.getText().toString()) ? "1" : mTvWinningProbability.getText().toString());
        // integral stays within 1..10, winning probability within 0..100
        switch (view.getId()) {
            case R.id.ivLuckDrawIntegralReduce:
                // With 1 shown, minus does nothing; with 4 it shows 3.
                if (integral <= 1) return;
                mTvLuckDrawIntegral.setText(String.valueOf(integral - 1));
                break;
            case R.id.ivLuckDrawIntegralAdd:
                // With 10 shown, plus does nothing; with 9 it shows 10.
                if (integral >= 10) return;
                mTvLuckDrawIntegral.setText(String.valueOf(integral + 1));
                break;
            case R.id.ivWinningProbabilityReduce:
                // Unlike points, 0 is allowed: with 1 shown minus gives 0, and with 0 it does
                // nothing.
                if (winningProbability <= 0) return;
                mTvWinningProbability.setText(String.valueOf(winningProbability - 1));

                break;
            case R.id.ivWinningProbabilityAdd:
                // With 99 shown plus gives 100; at 100 it does nothing.
                if (winningProbability >= 100) return;
                mTvWinningProbability.setText(String.valueOf(winningProbability + 1));

                break;
            case R.id.rlTimePeriod:
                Intent intent = new Intent(activity, TimePeriodChooseActivity.class);
                // The picker is given the current times so it can start from them.
                intent.putExtra("time_start", startTime);
                intent.putExtra("time_end", endTime);
                // 1002 must match the case handled in onActivityResult.
                startIntentForResult(intent, 1002);
                break;
            case R.id.btnSave:
                // Sends the values parsed from the labels at this click, together with the times
                // held in the fields.
                submitSettings(integral, winningProbability);
                break;
        }


    }

    private void submitSettings(int integral, int winningProbability) {
        // Closed again in the callback's onFinish.
        showLoadingMessage("正在设置");

        PostRequest<HiResponse<Object>> request = OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.setLotteryUrl)
                .tag(activity)
                .params("gid", groupId)
                .params("lottery_cnt", 1)
                .params("lottery_score", integral)
                .params("lottery_probability", winningProbability)
                .params("lottery_starttime", startTime)
                .params("lottery_endtime", endTime);

        request.execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> hiResponse = response.body();
                // The server message is shown for both outcomes; only success closes the screen.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing result Intent leaves the current times and label
        // untouched.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            // period picked in TimePeriodChooseActivity
            case 1002:
                startTime = data.getStringExtra("time_start");
                endTime = data.getStringExtra("time_end");
                // The label is refreshed only when both returned times are non-empty.
                if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                    mTvOpenPeriod.setText(String.format(getString(R.string.timePeriod_x), startTime, endTime));
                }
                break;
        }
    }
}
