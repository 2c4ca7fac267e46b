/*
 * Lets the user write a group announcement and either publish a new one or edit an existing one,
 * chosen by the boolean under "type" in the launch Bundle. parseBundle stores the mode, the group
 * id and, in edit mode, the notice being edited. initAdapter pre-fills the editor from that
 * notice, and loadData wires the title-bar button and a live character counter. Tapping the button
 * asks for confirmation, then submitContent routes the text to releaseNotice or editNotice, which
 * post it and close the screen on success.
 */
package com.pelbenor.youyou.ui.activity.group.announcement;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.GroupNoticeBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.LoadEvent;
import com.pelbenor.youyou.ui.pop.HiPromptPop;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：群公告发布 / 编辑 Activity
 */
public class ReleaseAnnouncementActivity extends BaseActivity {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tvTitleBarRightText)
    TextView mTvOk;

    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlOk;

    @BindView(R.id.etContent)
    EditText mEtContent;

    @BindView(R.id.tvInputLength)
    TextView mTvInputLength;

    /**
     * True when editing an existing notice. False, the default when "type" is absent, means a new
     * announcement is published.
     */
    private boolean editMode;

    private String groupId;

    /**
     * Read from the Bundle only in edit mode, so it stays null when publishing. editNotice depends
     * on it for the notice id.
     */
    private GroupNoticeBean notice;

    /**
     * 解析Bundle
     *
     * @param bundle bundle
     */
    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        // Without a Bundle all three fields keep their defaults: publish mode, a null group id and
        // no notice.
        if (bundle != null) {
            editMode = bundle.getBoolean("type", false);
            groupId = bundle.getString("group_id");
            if (editMode) {
                notice = bundle.getParcelable("content");
            }
        }
    }

    /**
     * @return xml文件布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_release_group_announcement;
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initLoadingView() {
        initToolbarTitle(mToolbar, R.string.group_announcement_release);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // Relies on parseBundle having set notice. The cursor is then placed after the last
        // character (for example 12 for a 12-character notice), so typing appends.
        if (notice != null && !TextUtils.isEmpty(notice.getContent())) {
            mEtContent.setText(notice.getContent());
            mEtContent.setSelection(notice.getContent().length());
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvOk.setText(R.string.release);
        mTvOk.setVisibility(View.VISIBLE);
        // The click is taken on the surrounding layout rather than the text view, so the whole
        // right-hand area of the title bar acts as the button.
        mRlOk.setOnClickListener(this::onOkClicked);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the whole current text rather than the change, so the label shows the
                // total length after each edit.
                mTvInputLength.setText(getString(R.string.group_notice_input_length_x, s.length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void onOkClicked(View view) {
        // The text is read once here and captured by the confirm lambda, so edits made while the
        // prompt is open are not what gets sent.
        String content = mEtContent.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so text made only of spaces
        // passes and is submitted.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastRes(activity, R.string.input_group_notice_hint);
            return;
        }
        hideKeyboard();

        new HiPromptPop(activity).setMessage(getString(R.string.release_hint_msg))
                .setConfirm(getString(R.string.release), v -> submitContent(content, v))
                .showPopupWindow();
    }

    private void submitContent(String content, View v) {
        // In edit mode with no notice in the Bundle, no request is made and the screen stays open.
        if (editMode) {
            if (notice != null)
                editNotice(content);
        } else {
            releaseNotice(content);
        }
    }

    private void releaseNotice(String content) {
        activity.showLoadingMessage("正在发布");
        // Tagging with the activity groups the request under it in OkGo, so it can be cancelled by
        // that tag.
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupAnnouncementApi.sendAnnouncementUrl)
                .tag(activity)
                .params("groupId", groupId)
                .params("content", content)
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        // The server message is shown whatever the outcome. Only a successful
                        // response returns RESULT_OK to the caller and closes the screen.
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or error, so the loading dialog is
                        // dismissed either way.
                        activity.dismissLoading();
                    }
                });
    }

    private void editNotice(String content) {
        activity.showLoadingMessage("正在编辑");
        // This is the same request as releaseNotice plus the notice's id under "gid". notice is
        // non-null here because submitContent checks it before calling.
        OkGo.<HiResponse<Object>>post(ApiUrls.GroupAnnouncementApi.editAnnouncementUrl)
                .tag(activity)
                .params("groupId", groupId)
                .params("content", content)
                .params("gid", notice.getGgid())
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> hiResponse = response.body();
                        ToastUtils.showToast(activity, hiResponse.msg);
                        if (hiResponse.isSuccess()) {
                            // Instead of a result code, a successful edit is announced with a
                            // sticky LoadEvent, which a subscriber that registers later still
                            // receives.
                            EventBus.getDefault().postSticky(new LoadEvent());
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
