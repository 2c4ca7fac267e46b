/*
 * Shows one group announcement passed in through the bundle and, for a qualifying group, lets the
 * user edit or delete it. parseBundle takes the notice and group id first. initAdapter then fills
 * the text views and decides whether the edit and delete buttons appear. The click handler either
 * hands the same notice to ReleaseAnnouncementActivity for editing or asks for confirmation and
 * sends a delete request, and a successful delete sets RESULT_OK before closing.
 */
package com.pelbenor.youyou.ui.activity.group.announcement;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.GroupNoticeBean;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.pop.PromptPopup;
import com.pelbenor.youyou.utils.ToastUtils;

public class AnnouncementDetailsActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.tvTime)
    TextView mTvTime;
    @BindView(R.id.tvLockAccount)
    TextView mTvLockAccount;
    @BindView(R.id.tvContent)
    TextView mTvContent;
    @BindView(R.id.btnEdit)
    Button mBtnEdit;
    @BindView(R.id.btnDelete)
    RoundTextView mBtnDelete;
    /**
     * Set only from the intent bundle. If the bundle itself is absent it stays null, and the
     * screen stays open with its fields left unfilled.
     */
    private GroupNoticeBean notice;
    private String groupId;

    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.group_announcement);
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            notice = bundle.getParcelable("content");
            groupId = bundle.getString("group_id");
            if (notice == null) {
                ToastUtils.showToast(activity, getString(R.string.intent_data_error));
                finish();
            }
        }
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        if (notice != null) {
            mTvTime.setText(notice.getTime_add());
            // A null or empty read count shows as "0" instead of a blank field.
            mTvLockAccount.setText(TextUtils.isEmpty(notice.getRead_count()) ? "0" : notice.getRead_count());
            mTvContent.setText(notice.getContent());
        }
        final GroupData group = GroupManager.getInstance().getGroup(groupId);
        // The edit and delete buttons are made visible only when the group is found locally and
        // its getLastSeq() is 1; otherwise they keep the visibility the layout gives them.
        if (group != null && group.getLastSeq() == 1) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mBtnEdit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement_details;
    }

    @OnClick({R.id.btnEdit, R.id.btnDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnEdit:
                final Bundle bundle = new Bundle();
                // The bundle carries the same content and group_id keys this screen reads, plus
                // type set to true, which the release path from GroupAnnouncementActivity does not
                // add.
                bundle.putBoolean("type", true);
                bundle.putParcelable("content", notice);
                bundle.putString("group_id", groupId);
                openActivityWithBundle(ReleaseAnnouncementActivity.class, bundle);
                // This screen closes right after launching the editor, so backing out of the
                // editor skips past it.
                activity.finish();
                break;
            case R.id.btnDelete:
                // 删除公告
                new PromptPopup(activity)
                        .setTitle(getString(R.string.disbandment_group))
                        .setMessage(getString(R.string.group_notice_delete_hint))
                        .setOkButton(getString(R.string.delete), R.color.color_red_f84830, this::onDeleteClick).showPopupWindow();
                break;
        }
    }

    /**
     * Runs only from the popup's OK button, so the delete request is sent only after the user
     * confirms.
     */
    private void onDeleteClick(View view) {
        deleteNotice(notice.getGgid());
    }

    private void deleteNotice(String s) {
        activity.showLoadingMessage(getString(R.string.delete));
        // The notice id goes in the ggIds parameter, and the request is tagged with the activity
        // so OkGo calls cancelled by that tag include it.
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupAnnouncementApi.deleteAnnouncementUrl)
                .tag(activity)
                .params("ggIds", s)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        final HiResponse body = response.body();
                        // The server's message is shown whether or not the delete succeeded; only
                        // a success sets RESULT_OK and closes the screen.
                        ToastUtils.showToast(activity, body.msg);
                        if (body.isSuccess()) {
                            setResult(RESULT_OK);
                            activity.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success and failure alike, so the loading message shown at
                        // the start of deleteNotice is dismissed on either outcome.
                        super.onFinish();
                        activity.dismissLoading();
                    }
                });
    }

}
