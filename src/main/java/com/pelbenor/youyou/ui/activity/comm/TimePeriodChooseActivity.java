/*
 * Lets the user pick a start and an end time of day and returns both as text to the calling
 * screen. The initial values come from the "time_start" and "time_end" extras, which are read in
 * initWindow and shown in loadData. Tapping a row sets pickerIndex and opens an hour-minute
 * picker. onDateSet writes the picked time into the row that pickerIndex names. The OK button
 * returns the text shown in both rows under the same extra keys, with RESULT_OK.
 */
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

public class TimePeriodChooseActivity extends BaseActivity implements com.jzxiang.pickerview.listener.OnDateSetListener {

    /**
     * These fields hold only the launch values. Later picks change the text views, not these
     * fields.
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
    public int getLayoutId() {
        return R.layout.activity_time_period_choose;
    }


    @Override
    protected void initLoadingView() {

        initToolbarTitle(mToolBar, R.string.timePeriod_setting);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // These are read here, before loadData puts them on the views.
        startTime = getIntent().getStringExtra("time_start");
        endTime = getIntent().getStringExtra("time_end");
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The shared title-bar right text view acts as this screen's OK button.
        mTvOk.setVisibility(View.VISIBLE);
        mTvOk.setText(R.string.ok);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // An empty or missing extra leaves the layout's own text in place, and that text is what
        // OK returns for that row.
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
                // What is returned is the text on screen, so a row the user never changed returns
                // its launch value or the layout text.
                intent.putExtra("time_start", mTvStartTime.getText().toString());
                intent.putExtra("time_end", mTvEndTime.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.rlStartTime:
                // pickerIndex must be set before the dialog opens, because onDateSet has no other
                // way to know which row the single callback is for.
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
        // HOURS_MINS limits the wheels to hours and minutes. The picked value comes back to this
        // activity's onDateSet.
        TimePickerDialog timePickerDialog = new TimePickerDialog.Builder().setCallBack(this)
                .setTitleStringId(getString(pickerIndex == 0 ? R.string.time_start : R.string.time_end))
                .setType(Type.HOURS_MINS)
                .setThemeColor(ResourceUtils.getColor(activity, R.color.colorPrimary))// 顶部
                .setToolBarTextColor(ResourceUtils.getColor(activity, R.color.white)) // 中间背景色
                .setWheelItemTextNormalColor(ResourceUtils.getColor(activity, R.color.timetimepicker_default_text_color)) // 中间文本颜色
                .setWheelItemTextSelectorColor(ResourceUtils.getColor(activity, R.color.colorPrimary)) // 左右线条
                .setWheelItemTextSize(16) // 中间文本大小
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "timePickerDialog");
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // Any pickerIndex other than 0 writes the end row. The millisecond value is turned into
        // text by DateUtils.formatHourMinute.
        if (pickerIndex == 0) {
            mTvStartTime.setText(DateUtils.formatHourMinute(millseconds));
        } else {
            mTvEndTime.setText(DateUtils.formatHourMinute(millseconds));
        }

    }
}
