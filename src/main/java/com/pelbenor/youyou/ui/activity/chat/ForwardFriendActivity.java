/*
 * Lets the user pick a friend as the target of a forwarded message or of shared content;
 * ForwardActivity's new-talk button leads here. parseBundle stores the same extras as
 * ForwardActivity. A ContactListPresenter built with this activity as its FriendListView receives
 * the views it needs through the getters at the end. The showFriend callback opens a ForwardPop
 * that sends the content as a one-to-one chat (type 1). The quick index bar scrolls the list to
 * the first friend under a letter, and the header's group row passes the extras on to
 * ForwardGroupActivity.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.receiver.CallInfo;
import com.pelbenor.youyou.receiver.event.ForwardImageEvent;
import com.pelbenor.youyou.receiver.event.ForwardTextEvent;
import com.pelbenor.youyou.ui.activity.chat.presenter.ContactListPresenter;
import com.pelbenor.youyou.ui.activity.chat.callback.FriendListView;
import com.pelbenor.youyou.ui.pop.ForwardPop;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRHeaderAndFooterAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.QuickIndexBar;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.PinyinUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ForwardFriendActivity extends BaseMVPActivity implements FriendListView {

    @BindView(R.id.rvContacts)
    LQRRecyclerView mRvContacts;
    @BindView(R.id.tvLetter)
    TextView mTvLetter;
    @BindView(R.id.qib)
    QuickIndexBar mQbIndex;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    private TextView emptyView;
    private View headerView;
    private String forwardingMessageId = "";
    /**
     * Same share state as in ForwardActivity: shareType 200 needs shareImage, and 201 needs
     * shareUrl and also carries a title, description and image.
     */
    private boolean forwardShare = false;
    private int shareType;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_friend;
    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter is created with this activity as its FriendListView.
        return createContactPresenter();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.select_friends);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle != null) {
            // Without this key, getString yields null, which replaces the "" default.
            forwardingMessageId = bundle.getString("forwarding_messageID");
            forwardShare = bundle.getBoolean("forwardShare", false);
            if (forwardShare) {
                shareType = bundle.getInt("shareType", 0);
                if (shareType == 200) {
                    shareImage = bundle.getString("shareImage");
                    // An image share with no image shows an error toast and finishes; finish()
                    // does not return, so the method runs on to its end.
                    if (TextUtils.isEmpty(shareImage)) {
                        ToastUtils.showToast(activity, "分享出错");
                        finish();
                    }
                } else if (shareType == 201) {
                    shareUrl = bundle.getString("shareUrl");
                    shareTitle = bundle.getString("shareTitle");
                    shareDesc = bundle.getString("shareDesc");
                    shareImage = bundle.getString("shareImage");
                    // Only a missing URL rejects a link share; an empty title, description or
                    // image is accepted.
                    if (TextUtils.isEmpty(shareUrl)) {
                        ToastUtils.showToast(activity, "分享出错");
                        finish();
                    }
                }
            }
        }
    }

    public ContactListPresenter createContactPresenter() {
        return new ContactListPresenter(this);
    }

    @Override
    protected void initListeners() {
        setupRecyclerView();
    }

    @Override
    protected void initAdapter() {
        // When FriendManager.getNewFriendCount() differs from SettingsStore.getFriendNum(), the
        // presenter runs syncFriends; otherwise it only loads contacts. For example, counts of 12
        // and 10 trigger a sync, while 10 and 10 do not.
        if (FriendManager.getInstance().getNewFriendCount() != SettingsStore.getInstance().getFriendNum()) {
            ((ContactListPresenter) this.presenter).syncFriends();
        } else {
            ((ContactListPresenter) this.presenter).loadContacts();
        }
    }

    @Override
    protected void loadData() {
        mQbIndex.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterSelected(String letter) {
                showLetter(letter);
                // Both the arrow entry and the star entry jump to the top of the list.
                if ("↑".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);
                } else if ("☆".equalsIgnoreCase(letter)) {
                    mRvContacts.moveToPosition(0);
                } else {
                    // Assumes the recycler's adapter is an LQRHeaderAndFooterAdapter that wraps an
                    // LQRAdapterForRecyclerView; any other adapter throws ClassCastException. The
                    // scan is linear, stops at the first match, and leaves the list where it is
                    // when no friend matches.
                    LQRAdapterForRecyclerView recyclerAdapter = (LQRAdapterForRecyclerView) ((LQRHeaderAndFooterAdapter) mRvContacts.getAdapter()).getInnerAdapter();
                    List<FriendData> data = recyclerAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        FriendData friend = data.get(i);
                        // Matches the first character of the pinyin of getAvatar(). An empty
                        // result throws StringIndexOutOfBoundsException.
                        String char1 = PinyinUtils.toPinyin(friend.getAvatar()).charAt(0) + "";
                        if (char1.equalsIgnoreCase(letter)) {
                            mRvContacts.moveToPosition(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onTouchUp() {
                // The letter overlay is visible only while the finger is on the index bar.
                hideLetter();
            }
        });
    }

    private void setupRecyclerView() {
        createHeaderView();
        createEmptyView();
        mRvContacts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        setupRefreshLayout();
    }

    private void setupRefreshLayout() {
        // Pull-to-refresh is switched off; only load-more stays active, and it calls the
        // presenter's loadMore through onRefresh.
        mSmartRefreshLayout.setEnableRefresh(false);
        // The cast tells the compiler which listener interface the method reference onRefresh
        // implements.
        mSmartRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener)this::onRefresh);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        ((ContactListPresenter) this.presenter).loadMore();
    }

    private void createHeaderView() {
        // Inflated without a parent; only its llGroup row gets a click handler.
        headerView = View.inflate(activity, R.layout.header_forward, null);
        headerView.findViewById(R.id.llGroup).setOnClickListener(this::onGroupClicked);
    }

    private void onGroupClicked(View view) {
        // Forwards the extras the same way as ForwardActivity.onViewClicked, but to
        // ForwardGroupActivity, and then finishes this screen.
        final Bundle bundle = new Bundle();
        if (forwardShare) {
            bundle.putBoolean("forwardShare", forwardShare);
            bundle.putInt("shareType", shareType);
            if (shareType == 201) {
                bundle.putString("shareUrl", shareUrl);
                bundle.putString("shareTitle", shareTitle);
                bundle.putString("shareDesc", shareDesc);
                bundle.putString("shareImage", shareImage);
            } else if (shareType == 200) {
                bundle.putString("shareImage", shareImage);
            }
        } else {
            bundle.putString("forwarding_messageID", forwardingMessageId);
        }
        openActivityWithBundle(ForwardGroupActivity.class, bundle);
        finish();
    }

    private void createEmptyView() {
        emptyView = new TextView(activity);
        // Full width, 50 dp tall and centred; no text is set here.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourceUtils.dp2px(50));
        emptyView.setLayoutParams(params);
        emptyView.setGravity(Gravity.CENTER);
    }

    /**
     * FriendListView callback for a chosen friend; sources 3 and 4 are refused with a toast, the
     * same check ForwardActivity.forwardToConversation makes.
     */
    @Override
    public void showFriend(FriendData friendData) {
        if (friendData.getSource() == 3 || friendData.getSource() == 4) {
            ToastUtils.showToast(activity, "该用户已被封禁");
            return;
        }
        showForwardPop(friendData);
    }

    /**
     * The chat type is fixed at 1 because every target on this screen is a friend. The popup shows
     * getAccount() as the id and getAddress() as the icon. As the name it shows getAvatar(), or
     * getRegion() when that is empty.
     */
    private void showForwardPop(final FriendData friendData) {
        ForwardPop popup = new ForwardPop(activity);
        popup.setUserInfo(friendData.getAccount(), friendData.getAddress(),
                !StringUtils.isEmpty(friendData.getAvatar()) ? friendData.getAvatar() : friendData.getRegion());
        popup.setSendListener(new ForwardPop.OnSendListener() {
            @Override
            public void onSend(String text) {
                // Routed as in ForwardActivity: an open ChatActivity receives an EventBus event,
                // otherwise ChatLauncher starts a chat. A plain forward always posts
                // ForwardTextEvent, and the screen finishes after any send.
                if (forwardShare) {
                    if (shareType == 200) {
                        if (ChatActivity.current != null) {
                            EventBus.getDefault().post(new ForwardImageEvent(1, text, shareImage));
                        } else {
                            ChatLauncher.startChat(activity, text, !StringUtils.isEmpty(friendData.getAvatar()) ? friendData.getAvatar() : friendData.getRegion(), 1, true, 200, shareImage);
                        }
                    } else if (shareType == 201) {
                        if (ChatActivity.current != null) {
                            EventBus.getDefault().post(new CallInfo(1, text, shareUrl, shareTitle, shareDesc, shareImage));
                        } else {
                            ChatLauncher.startChat(activity, text, !StringUtils.isEmpty(friendData.getAvatar()) ? friendData.getAvatar() : friendData.getRegion(), 1, true, 201, shareUrl, shareTitle, shareDesc, shareImage);
                        }
                    }
                } else {
                    EventBus.getDefault().post(new ForwardTextEvent(1, forwardingMessageId, text));
                }
                finish();
            }
        });
        popup.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showPopupWindow();
    }

    private void showLetter(String letter) {
        mTvLetter.setVisibility(View.VISIBLE);
        mTvLetter.setText(letter);
    }

    private void hideLetter() {
        mTvLetter.setVisibility(View.GONE);
    }

    @Override
    public LQRRecyclerView getRecyclerView() {
        return mRvContacts;
    }

    /**
     * Returns headerView, the view holding the llGroup row, from the empty-view getter.
     */
    @Override
    public View getEmptyView() {
        return headerView;
    }

    /**
     * Returns the 50 dp TextView built by createEmptyView from the title-view getter.
     */
    @Override
    public TextView getTitleView() {
        return emptyView;
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return mSmartRefreshLayout;
    }
}
