/*
 * Lists a group's announcements and, for admins, offers a release button that opens
 * ReleaseAnnouncementActivity. initWindow reads the group id and admin flag from the intent's
 * "bundle" extra. The presenter loads the list once in initAdapter. It loads it again whenever the
 * release screen returns RESULT_OK or a LoadEvent arrives over the event bus. The recycler view
 * and empty layout are exposed through initLoadingView and getEmptyView.
 */
package com.pelbenor.youyou.ui.activity.group.announcement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.receiver.event.LoadEvent;
import com.pelbenor.youyou.ui.activity.group.announcement.presenter.AnnouncementListPresenter;
import com.pelbenor.youyou.ui.activity.group.announcement.view.AnnouncementView;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupAnnouncementActivity extends BaseMVPActivity implements AnnouncementView {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvList)
    LQRRecyclerView mRvList;
    @BindView(R.id.elEmpty)
    EmptyViewLayout mElEmpty;
    @BindView(R.id.tvTitleBarRightText)
    TextView mTvOk;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout mRlOk;
    private String groupId;
    /**
     * False unless the bundle's admin flag is true. It only controls whether the release text is
     * shown.
     */
    private boolean isAdmin;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        groupId = getIntent().getBundleExtra("bundle").getString("group_id");
        // An empty or missing group id shows a toast and closes the screen before the admin flag
        // is read, so isAdmin stays false.
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.showToast(activity, getString(R.string.intent_data_error));
            finish();
            return;
        }
        isAdmin = getIntent().getBundleExtra("bundle").getBoolean("admin", false);
    }

    @Override
    protected void initViews() {
        initToolbarTitle(mToolbar, R.string.group_announcement);
    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        ((AnnouncementListPresenter) presenter).loadNotices(groupId);
    }

    @Override
    protected void loadData() {
        super.loadData();
        mTvOk.setText(R.string.release);
        mTvOk.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        mRlOk.setOnClickListener(this::onReleaseClick);
    }

    private void onReleaseClick(View v) {
        final Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        // The request code 1001 is sent, but onActivityResult reloads on any RESULT_OK without
        // checking it.
        openActivityForResultWithBundle(ReleaseAnnouncementActivity.class, 1001, bundle);
    }

    /**
     * Sticky, so a LoadEvent posted before this screen subscribed is still delivered once it
     * subscribes, and the list then reloads on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateGroupNoticeEvent(LoadEvent event) {
        ((AnnouncementListPresenter) presenter).loadNotices(groupId);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_group_announcement;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            ((AnnouncementListPresenter) presenter).loadNotices(groupId);
        }
    }

    /**
     * Returning true opts this screen into the event bus, which is how updateGroupNoticeEvent
     * receives LoadEvent.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public LQRRecyclerView initLoadingView() {
        return mRvList;
    }

    @Override
    public EmptyViewLayout getEmptyView() {
        return mElEmpty;
    }

    /**
     * Kept public and separate from createPresenter, which only delegates here.
     */
    public AnnouncementListPresenter buildPresenter() {
        return new AnnouncementListPresenter(this);
    }
}
