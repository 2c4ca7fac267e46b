/*
 * Lets the user pick a group to receive a forwarded message or a shared image or link. The launch
 * bundle sets the mode: a message id for a forward, or forwardShare with a shareType of 200
 * (image) or 201 (link) and its fields. A GroupListPresenter fills the list and filters it by the
 * search box text, then calls showGroup when a group is picked. showGroup checks whether the group
 * may receive messages, then opens a ForwardPop. The pop's send button either posts an EventBus
 * event when a ChatActivity is already open, or starts one through ChatLauncher, and then closes
 * this screen.
 */
package com.pelbenor.youyou.ui.activity.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.receiver.CallInfo;
import com.pelbenor.youyou.receiver.event.ForwardImageEvent;
import com.pelbenor.youyou.receiver.event.ForwardTextEvent;
import com.pelbenor.youyou.ui.activity.chat.callback.GroupListView;
import com.pelbenor.youyou.ui.activity.chat.presenter.GroupListPresenter;
import com.pelbenor.youyou.ui.pop.ForwardPop;
import com.pelbenor.youyou.ui.widget.ClearEditText;
import com.pelbenor.youyou.ui.widget.EmptyViewLayout;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ChatLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：选择群组，转发消息或分享内容
 */
public class ForwardGroupActivity extends BaseMVPActivity implements GroupListView {
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;//标题
    @BindView(R.id.elEmpty)
    EmptyViewLayout mElEmpty;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.etSearchContent)
    ClearEditText mEtSearchContent;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.rvGroupList)
    LQRRecyclerView mRvGroupList;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;

    /**
     * Empty unless the bundle supplies it. Bundle.getString returns null for an absent key, so
     * after parseBundle this may be null.
     */
    private String forwardMessageId = "";//消息id
    /**
     * When true, sending shares shareImage or the link fields instead of forwarding
     * forwardMessageId.
     */
    private boolean forwardShare = false;//是否是分享
    /**
     * 200 is an image share and 201 a link share, per the comments in the send listener. With any
     * other value the send button posts nothing and only closes the screen.
     */
    private int shareType;// 分享的类型
    private String shareImage;
    private String shareTitle;
    private String shareDesc;
    private String shareUrl;
    /**
     * The presenter comes from initLoadingView, which is why initAdapter and the search watcher
     * can cast presenter to GroupListPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }


    @Override
    protected void initViews() {
        tvTitle.setText(R.string.select_group);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public GroupListPresenter initLoadingView() {
        return new GroupListPresenter(this);
    }

    @Override
    protected void parseBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            forwardMessageId = bundle.getString("forwarding_messageID");
            forwardShare = bundle.getBoolean("forwardShare", false);
            if (forwardShare) {
                shareType = bundle.getInt("shareType", 0);
                // An image share needs shareImage. A link share needs only shareUrl; its title,
                // description and image may be empty. A missing required value shows an error
                // toast and closes the screen.
                if (shareType == 200) {
                    shareImage = bundle.getString("shareImage");
                    if (TextUtils.isEmpty(shareImage)) {
                        ToastUtils.showToast(activity, "分享出错");
                        finish();
                    }
                } else if (shareType == 201) {
                    shareUrl = bundle.getString("shareUrl");
                    shareTitle = bundle.getString("shareTitle");
                    shareDesc = bundle.getString("shareDesc");
                    shareImage = bundle.getString("shareImage");
                    if (TextUtils.isEmpty(shareUrl)) {
                        ToastUtils.showToast(activity, "分享出错");
                        finish();
                    }
                }

            }
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Asks the presenter to load the groups into the list returned by getRecyclerView.
     */
    @Override
    protected void initAdapter() {
        ((GroupListPresenter) presenter).reload();

    }

    @Override
    protected void loadData() {
        // Each edit passes the whole current text to search, so clearing the box searches with an
        // empty string.
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ((GroupListPresenter) presenter).search(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public LQRRecyclerView getRecyclerView() {
        return mRvGroupList;
    }

    @Override
    public EmptyViewLayout getEmptyLayout() {
        return mElEmpty;
    }

    /**
     * Called by the presenter when a group is chosen.
     */
    @Override
    public void showGroup(final GroupData data) {
        showForwardPop(data);
    }

    private void showForwardPop(GroupData data) {
        if (data == null) {
            return;
        }
        // The ban and mute checks run only when lastSeq is not 1; with lastSeq 1 the pop opens
        // whatever the other fields hold. For example, lastSeq 0 with sortIndex 3 stops at the ban
        // toast.
        if (data.getLastSeq() != 1) {
            if (data.getSortIndex() == 3 || data.getSortIndex() == 4) {
                ToastUtils.showToast(activity, "该群已被封禁，暂不能发送");
                return;
            }
            if (data.getMaxMembers() == 1 || data.getMemberCount() == 1 || data.getPushFlag() == 1) {
                // maxMembers 1 selects the personal mute message. memberCount 1 or pushFlag 1 on
                // its own selects the mute-all message.
                ToastUtils.showToast(activity, data.getMaxMembers() == 1 ? "您已被禁言，暂不能发送" : "全体禁言，暂不能发送");
                return;
            }
        }
        ForwardPop pop = new ForwardPop(activity);
        pop.setUserInfo(data.getName(), data.getMembers(), data.getPortrait());
        // targetId is the id the pop hands back on send. Both share types make the same choice: an
        // open ChatActivity gets an EventBus event, otherwise ChatLauncher opens a chat with the
        // target. Plain forwards always post ForwardTextEvent.
        pop.setSendListener(targetId -> {
            if (forwardShare) {
                if (shareType == 200) {// 图片类分享
                    if (ChatActivity.current != null) {
                        EventBus.getDefault().post(new ForwardImageEvent(2, targetId, shareImage));
                    } else {
                        ChatLauncher.forward(activity, targetId, data.getPortrait(), 2,
                                true,200, shareImage);
                    }
                } else if (shareType == 201) {// 链接类分享
                    if (ChatActivity.current != null) {
                        EventBus.getDefault().post(new CallInfo(2, targetId, shareUrl, shareTitle, shareDesc, shareImage));
                    } else {
                        ChatLauncher.forward(activity, targetId, data.getPortrait(), 2,
                                true, 201, shareUrl, shareTitle, shareDesc, shareImage);
                    }
                }
            } else {
                EventBus.getDefault().post(new ForwardTextEvent(2, forwardMessageId, targetId));
            }
            // Closes the picker after every send, including when shareType matched neither branch.
            finish();
        });
        pop.setCancelListener(view -> pop.dismiss());
        pop.showPopupWindow();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_group;
    }


}
