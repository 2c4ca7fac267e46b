/*
 * Shows the upgrade options for one group and sends an upgrade request. parseBundle looks up the
 * group from the "group_id" extra through GroupManager. initAdapter then builds the
 * red-highlighted summary line and enables at most one of the three upgrade buttons, chosen by the
 * group's verify type. Any of those buttons posts the request through OkGo. On a successful reply
 * a TitleEvent carrying the group name goes out on EventBus and the screen closes, and the
 * server's message is toasted either way. groupData is the only shared state, and only parseBundle
 * sets it.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.TitleEvent;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class GroupUpgradeActivity extends BaseActivity {
    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvGroupMemberNumberShow)
    TextView mTvMemberNumShow;
    @BindView(R.id.btnUpdate1)
    Button mBtnUpdate1;
    @BindView(R.id.btnUpdate2)
    Button mBtnUpdate2;
    @BindView(R.id.btnUpdate3)
    Button mBtnUpdate3;
    /**
     * Stays null when the bundle or its "group_id" is missing or empty, and then initAdapter
     * leaves the summary text and the buttons untouched.
     */
    private GroupData groupData;

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            // A null or empty key skips the lookup instead of querying GroupManager with it.
            String groupKey = bundle.getString("group_id");
            if (!TextUtils.isEmpty(groupKey))
                groupData = GroupManager.getInstance().getGroup(groupKey);
        }
    }

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.group_upgrade);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        if (groupData != null) {
            String THEME_COLOR = "#FF3B30";
            // The summary is HTML. The upgrade_group_member_current_number resource is followed by
            // a red span holding getVerifyType(), then the upgrade_group_people resource, a red
            // span holding getVisibility(), and the upgrade_group_member_limit_number resource.
            String memberNum = getString(R.string.upgrade_group_member_current_number) +
                    "<font color='" + THEME_COLOR + "'>" + groupData.getVerifyType() + "</font>" +
                    getString(R.string.upgrade_group_people) +
                    "<font color='" + THEME_COLOR + "'>" + groupData.getVisibility() + "</font>" +
                    getString(R.string.upgrade_group_member_limit_number);
            // API 24 added the flags overload of Html.fromHtml and deprecated the one-argument
            // form; legacy mode gives the same rendering on both paths.
            if (Build.VERSION.SDK_INT >= 24) {
                mTvMemberNumShow.setText(Html.fromHtml(memberNum, Html.FROM_HTML_MODE_LEGACY));
            } else
                mTvMemberNumShow.setText(Html.fromHtml(memberNum));
            // The verify type picks one button by range: 400 to 799 the first, 800 to 1599 the
            // second, 1600 and up the third, and below 400 none. For example, 1000 fails the first
            // test and passes the second, so only mBtnUpdate2 gets white text, the theme
            // background and becomes enabled.
            if (400 <= groupData.getVerifyType() && groupData.getVerifyType() < 800) {
                mBtnUpdate1.setTextColor(ResourceUtils.getColor(activity, R.color.white));
                mBtnUpdate1.setBackgroundResource(R.drawable.selector_btn_them_color);
                mBtnUpdate1.setEnabled(true);
            } else if (800 <= groupData.getVerifyType() && groupData.getVerifyType() < 1600) {
                mBtnUpdate2.setTextColor(ResourceUtils.getColor(activity, R.color.white));
                mBtnUpdate2.setBackgroundResource(R.drawable.selector_btn_them_color);
                mBtnUpdate2.setEnabled(true);
            } else if (1600 <= groupData.getVerifyType()) {
                mBtnUpdate3.setTextColor(ResourceUtils.getColor(activity, R.color.white));
                mBtnUpdate3.setBackgroundResource(R.drawable.selector_btn_them_color);
                mBtnUpdate3.setEnabled(true);
            }
        }
    }

    @OnClick({R.id.btnUpdate1, R.id.btnUpdate2, R.id.btnUpdate3})
    public void onViewClicked(View view) {
        // All three buttons send the same request, and which one was tapped is not passed on, so
        // the server receives only the group's name.
        switch (view.getId()) {
            case R.id.btnUpdate1:
                applyUpgrade();
                break;
            case R.id.btnUpdate2:
                applyUpgrade();
                break;
            case R.id.btnUpdate3:
                applyUpgrade();
                break;
        }
    }

    private void applyUpgrade() {
        // OkGo calls onFinish after success or error, and that is where the loading dialog is
        // closed, so a failed request does not leave it on screen.
        activity.showLoadingMessage("正在申请升级");
        // Tagging with the activity lets pending requests be cancelled by that tag. The "groupId"
        // parameter carries groupData.getName(), so groupData must be non-null here.
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupApi.updateGroupUrl)
                .tag(activity)
                .params("groupId", groupData.getName())
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> groupNameModifyHiResponse = response.body();
                        // Only a successful reply posts the title event and closes the screen. The
                        // toast below runs in both cases and shows the server's msg whether it
                        // reports success or failure.
                        if (groupNameModifyHiResponse.isSuccess()) {
                            EventBus.getDefault().post(new TitleEvent(groupData.getName()));
                            finish();
                        }
                        ToastUtils.showToast(activity, groupNameModifyHiResponse.msg);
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
        return R.layout.activity_group_upgrade;
    }
}
