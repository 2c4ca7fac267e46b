/*
 * Shows the contacts screen's new-friend list: on first adapter setup and on every DefaultEvent
 * from EventBus it asks its NewFriendPresenter to refresh, and it hands the presenter its recycler
 * view and empty-state layout through the NewFriendView methods.
 */
package com.pelbenor.youyou.ui.activity.friend;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.receiver.event.DefaultEvent;
import com.pelbenor.youyou.ui.activity.friend.contract.NewFriendView;
import com.pelbenor.youyou.ui.activity.friend.presenter.NewFriendPresenter;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通讯录页面   新朋友列表
 **/
public class NewFriendsActivity extends BaseMVPActivity implements NewFriendView {

    @BindView(R.id.all_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rvNewFriendList)
    LQRRecyclerView mRvNewFriendList;
    @BindView(R.id.elEmpty)
    EmptyViewLayout mElEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_friends;
    }

    @Override
    public BasePresenter createPresenter() {
        // The casts to NewFriendPresenter below rely on this factory always producing one.
        return newPresenter();
    }

    @Override
    protected boolean isEventBusEnabled() {
        // Returning true is required for addFriendRequestEvent to receive events at all.
        return true;
    }

    @Override
    protected void initViews() {
        setupToolbar(mToolbar, getString(R.string.new_friend));
    }

    /**
     * Any DefaultEvent posted on the bus triggers a refresh, whatever it carries, and it is
     * delivered on the main thread so the presenter can touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addFriendRequestEvent(DefaultEvent event) {
        AppLogger.logInfo("联系人  收到 收到添加好友的请求 的 eventBus");
        ((NewFriendPresenter) presenter).refresh();
    }

    @Override
    protected void initAdapter() {
        // The first load is requested only after the base setup has run, so the presenter sees a
        // prepared screen.
        super.initAdapter();
        ((NewFriendPresenter) presenter).refresh();
    }

    @Override
    public EmptyViewLayout initLoadingView() {
        // The empty layout doubles as the loading view the presenter drives.
        return  mElEmpty;
    }

    @Override
    public LQRRecyclerView getRecyclerView() {
        return mRvNewFriendList;
    }

    public NewFriendPresenter newPresenter() {
        return new NewFriendPresenter(this);
    }
}
