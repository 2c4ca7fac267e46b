/*
 * Shows two toggles that decide whether others can add the user by phone number or by account
 * code. Their initial state comes from SettingsStore. Each tap sends the key ("mobile" or "code")
 * and the toggle's current status as 1 or 0 to forbiddenUrl, with a loading dialog shown until the
 * request finishes. On a successful reply the toggle and the stored flag are both set to the
 * inverse of the status that was sent.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

/**
 * 文件描述：Activity - 添加我的方式
 */
public class AddMeWayActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tbZhCodeAdd)
    ToggleButton mTbZhCodeAdd;
    @BindView(R.id.tbPhoneNumberAdd)
    ToggleButton mTbPhoneNumberAdd;

    @Override
    protected void initLoadingView() {
        // The toolbar title is set here, in the base class's loading-view step.
        initToolbarTitle(mToolbar, R.string.add_me_way);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        mTbPhoneNumberAdd.setToggle(SettingsStore.getInstance().isAddMyWayPhoneNumber());
        mTbZhCodeAdd.setToggle(SettingsStore.getInstance().isAddMyWayZhCode());
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Clicks go straight to saveToggleSetting, which reads the toggle's status when the click
        // happens.
        mTbPhoneNumberAdd.setOnClickListener(v -> onPhoneToggleClicked(v));
        mTbZhCodeAdd.setOnClickListener(v -> onCodeToggleClicked(v));
    }

    private void onPhoneToggleClicked(View v) {
        saveToggleSetting("mobile", mTbPhoneNumberAdd.getToggleStatus(), mTbPhoneNumberAdd);
    }

    private void onCodeToggleClicked(View v) {
        saveToggleSetting("code", mTbZhCodeAdd.getToggleStatus(), mTbZhCodeAdd);
    }

    /**
     * The server message is shown as a toast whether or not the call succeeds. Traced: a toggle
     * reporting true sends value 1; on success the toggle is set off and the stored flag becomes
     * false. On failure neither the toggle nor SettingsStore changes.
     */
    private void saveToggleSetting(final String key, final boolean toggleOn, final ToggleButton toggleButton) {
        showLoadingRes(R.string.loading_setting);
        OkGo.<HiResponse<Object>>post(ApiUrls.UserApi.forbiddenUrl)
                .params("key", key)
                .params("value", toggleOn ? 1 : 0)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            toggleButton.setToggle(!toggleOn);
                            // Only the two keys sent by the click handlers are recognised. Any
                            // other key would update the toggle but not SettingsStore.
                            if (key.equals("mobile")) {
                                SettingsStore.getInstance().setAddMyWayPhoneNumber(!toggleOn);
                            } else if (key.equals("code")) {
                                SettingsStore.getInstance().setAddMyWayZhCode(!toggleOn);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoading();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_me_way;
    }
}
