package com.pelbenor.youyou.ui.activity.comm;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.ResourceUtils;

/**
 * 时间段选择
 */

public class TimePeriodChooseActivity extends BaseActivity implements com.jzxiang.pickerview.c.a_2 {

    /**
     * Both values arrive as the extras "time_start" and "time_end" and are returned under the same
     * keys.
     */
    private String endTime, startTime;
    @BindView(R.id.tvStartTime)
    TextView mTvStartTime;
    @BindView(R.id.tvEndTime)
    TextView mTvEndTime;
    @BindView(R.id.all_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tvTitleBarRightText)
    TextView mTvOk;

    // 0 ---- 开始， 1---- 结束
    private int pickerIndex = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_time_period_choose;
    }


    @Override
    protected void initTitleBar() {

        initToolbar(mToolBar, R.string.timePeriod_setting);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // These are read here, before initData puts them on the views.
        startTime = getIntent().getStringExtra("time_start");
        endTime = getIntent().getStringExtra("time_end");
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        mTvOk.setVisibility(View.VISIBLE);
        mTvOk.setText(R.string.ok);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing or empty extra leaves the layout's text in place, and OK returns that text
        // unchanged.
        if (!TextUtils.isEmpty(startTime)){
            mTvStartTime.setText(startTime);
        }

        if (!TextUtils.isEmpty(endTime)){
            mTvEndTime.setText(endTime);
        }
    }


    @OnClick({R.id.tvTitleBarRightText, R.id.rlStartTime, R.id.rlEndTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvTitleBarRightText:
                Intent intent = new Intent();
                // Whatever the views show is returned. Start and end are never compared, so 22:00
                // to 06:00 comes back as is.
                intent.putExtra("time_start", mTvStartTime.getText().toString());
                intent.putExtra("time_end", mTvEndTime.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.rlStartTime:
                // pickerIndex must be set before the dialog opens. The shared callback uses it to
                // choose which view to update.
                pickerIndex = 0;
                showTimePicker();
                break;
            case R.id.rlEndTime:
                pickerIndex = 1;
                showTimePicker();
                break;
        }
    }

    private void showTimePicker() {
        // HOURS_MINS limits the picker to hour and minute.
        TimePickerDialog timePickerDialog = new TimePickerDialog.a_2().a(this)
                .a(getString(pickerIndex == 0 ? R.string.time_start : R.string.time_end))
                .a(Type.HOURS_MINS)
                .a(ResourceUtils.getColor(mActivity, R.color.colorPrimary))// 顶部
                .b(ResourceUtils.getColor(mActivity, R.color.white)) // 中间背景色
                .c(ResourceUtils.getColor(mActivity, R.color.timetimepicker_default_text_color)) // 中间文本颜色
                .d(ResourceUtils.getColor(mActivity, R.color.colorPrimary)) // 左右线条
                .e(16) // 中间文本大小
                .a();
        timePickerDialog.show(getSupportFragmentManager(), "timePickerDialog");
    }

    @Override
    public void a(TimePickerDialog timePickerView, long millseconds) {
        // Any index other than 0 updates the end time.
        if (pickerIndex == 0) {
            mTvStartTime.setText(DateUtils.formatHourMinute(millseconds));
        } else {
            mTvEndTime.setText(DateUtils.formatHourMinute(millseconds));
        }

    }
}
