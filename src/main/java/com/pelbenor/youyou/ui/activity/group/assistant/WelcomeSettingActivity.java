/*
 * Edits a group's welcome message and the count sent with it, then saves both to the server.
 * parseBundle takes the group id and an optional ConfigBody from the extras. initListeners
 * pre-fills the text, the count and the character counter from that config, and reads the count's
 * upper limit from the locally stored group. A TextWatcher keeps the character counter in step
 * with edits, and onViewClicked either moves the count within 1 to maxPeopleNum or checks the text
 * and saves. A successful save posts a sticky StopEvent and finishes the screen.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.StopEvent;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 欢迎消息设置
 */
public class WelcomeSettingActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.etText)
    EditText mEtText;
    @BindView(R.id.tvInputAccount)
    TextView mTvInputAccount;
    @BindView(R.id.tvPeopleNum)
    TextView mTvPeopleNum;

    private String groupId;
    private GroupAssistantInfoBean.ConfigBody config;
    /**
     * Upper limit for the count; it stays 1 unless a stored group is found for groupId.
     */
    private int maxPeopleNum = 1;

    @Override
    protected void parseBundle(@Nullable Bundle extras) {
        if (extras != null) {
            groupId = extras.getString("group_id");
            // An empty group id shows an error and finishes the screen, because both the group
            // lookup and the save request depend on it.
            if (TextUtils.isEmpty(groupId)) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }
            config = extras.getParcelable("content");
        }
    }

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.welcome_setting);
    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // The fields are pre-filled only when the config carries a non-empty message; otherwise
        // the counter shows 0 and the count keeps its layout value.
        if (config != null && !TextUtils.isEmpty(config.getHellostr())) {
            mEtText.setText(config.getHellostr());
            // Places the cursor after the pre-filled text.
            mEtText.setSelection(config.getHellostr().length());

            mTvPeopleNum.setText(String.valueOf(config.getHellostr_per_cnt()));
            int length = config.getHellostr().length();
            mTvInputAccount.setText(getString(R.string.join_group_welcome_msg_letter_num_x, length));
        } else {
            mTvInputAccount.setText(getString(R.string.join_group_welcome_msg_letter_num_x, 0));
        }

        // The limit is taken from the stored group's getVerifyType value; with no stored group it
        // stays 1, so pressing add only shows the limit toast.
        GroupData group = GroupManager.getInstance().getGroup(groupId);
        if (group != null) {
            maxPeopleNum = group.getVerifyType();
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        mEtText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole EditText content on every change, so pasting or deleting a
                // range updates the counter in one step; for example deleting 3 of 10 characters
                // shows 7.
                int length = mEtText.getText().toString().length();
                mTvInputAccount.setText(getString(R.string.join_group_welcome_msg_letter_num_x, length));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_reduce, R.id.iv_add, R.id.btnSave})
    public void onViewClicked(View view) {
        // Empty count text is read as 1.
        int peopleNum = Integer.valueOf(TextUtils.isEmpty(mTvPeopleNum.getText().toString()) ? "1" : mTvPeopleNum.getText().toString());

        switch (view.getId()) {
            case R.id.iv_reduce:
                if (peopleNum <= 1) {
                    return;
                }
                peopleNum = peopleNum - 1;
                mTvPeopleNum.setText(String.valueOf(peopleNum));
                break;
            case R.id.iv_add:
                // For example, with maxPeopleNum 2 and "2" shown, pressing add toasts the
                // formatted limit and leaves the value unchanged.
                if (peopleNum >= maxPeopleNum) {
                    ToastUtils.showToast(activity, String.format(getString(R.string.group_welcome_peopleNumber_setting_limit_msg), maxPeopleNum));
                    return;
                }
                peopleNum = peopleNum + 1;
                mTvPeopleNum.setText(String.valueOf(peopleNum));
                break;
            case R.id.btnSave:
                String helloStr = mEtText.getText().toString();
                // An empty message shows the input hint and sends no request.
                if (TextUtils.isEmpty(helloStr)) {
                    ToastUtils.showToastRes(activity, R.string.join_group_welcome_msg_input_hint);
                    return;
                }
                saveWelcomeMessage(helloStr, peopleNum);
                break;
        }
    }

    private void saveWelcomeMessage(String helloStr, int peopleNum) {
        showLoadingMessage("\u6b63\u5728\u8bbe\u7f6e");
        // The message and the count are posted with the group id, and the server's msg is toasted
        // for both success and failure replies.
        OkGo.<HiResponse<Object>>post(ApiUrls.GtoolApi.setHelloStrUrl)
                .tag(activity)
                .params("gid", groupId)
                .params("helloStr", helloStr)
                .params("helloStrPerCnt", peopleNum)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse body = response.body();
                        ToastUtils.showToast(activity, body.msg);
                        if (body.isSuccess()) {
                            EventBus.getDefault().postSticky(new StopEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the loading message once the request has ended, whatever its
                        // result.
                        activity.dismissLoading();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcom_setting;
    }
}
