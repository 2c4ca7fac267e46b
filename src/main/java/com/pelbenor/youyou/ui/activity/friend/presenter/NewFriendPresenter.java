/*
 * Drives the new-friend requests screen. refresh fetches pending requests from the server into
 * friendList and builds, once, a recycler adapter over that same list. Each row shows the
 * requester and, depending on status, either a fixed label or accept and ignore buttons; a long
 * press opens a delete popup at the last touch-down point. Accepting, ignoring and deleting each
 * post to the server and, on success, call loadNewFriends again so the list reflects the server's
 * new state. Each request shows a loading indicator that its onFinish dismisses.
 */
package com.pelbenor.youyou.ui.activity.friend.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.NewFriendInfoResponse;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.StartEvent;
import com.pelbenor.youyou.ui.activity.friend.contract.NewFriendView;
import com.pelbenor.youyou.ui.pop.DeletePop;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 新好友逻辑
 */
public class NewFriendPresenter extends BasePresenter<NewFriendView> {
    /**
     * Single backing list for the adapter. It is cleared and refilled in place on each load and
     * never reassigned, so the adapter built over it keeps working on the same list object.
     */
    private List<NewFriendInfoResponse> friendList = new ArrayList<>();

    /**
     * 暂存坐标
     */
    private float touchX, touchY;
    /**
     * Created on the first refresh and reused on every later one.
     */
    private LQRAdapterForRecyclerView<NewFriendInfoResponse> adapter;
    /**
     * Delete popup, created on the first long press and reused; its click listener is replaced on
     * each show.
     */
    private DeletePop popup;

    public NewFriendPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Starts the asynchronous fetch before building the adapter; the adapter only needs to exist
     * by the time the response arrives, and onSuccess skips refreshAll while it is still null.
     */
    public void refresh() {
        loadNewFriends();
        setupAdapter();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupAdapter() {
        // The null check makes repeated refresh calls reuse one adapter and register the touch and
        // long-click listeners only once.
        if (adapter == null) {
            adapter = new LQRAdapterForRecyclerView<NewFriendInfoResponse>(activity, friendList, R.layout.item_new_friend_list_rv) {

                @Override
                public void convert(LQRViewHolderForRecyclerView helper, final NewFriendInfoResponse data, int position) {
                    // Hides the divider under the last row only: with three requests, position 2
                    // equals size - 1 and gets no line.
                    if (position == friendList.size() - 1) {
                        helper.setViewVisibility(R.id.vLine, View.GONE);
                    } else {
                        helper.setViewVisibility(R.id.vLine, View.VISIBLE);
                    }

                    SimpleDraweeView ivAvatar = (SimpleDraweeView) helper.getView(R.id.ivAvatar);
                    // When the requester info is absent, the avatar is not loaded and the nickname
                    // below falls back to an empty string.
                    if (data.getGet_friend_info() != null) {
                        Phoenix.with(ivAvatar)
                                .setSmallDiskCache(true)
                                .setWidth(ResourceUtils.dp2px(50))
                                .setHeight(ResourceUtils.dp2px(50))
                                .load(data.getGet_friend_info().getAvatar());
                    }

                    helper.setText(R.id.tvNickName, data.getGet_friend_info() != null ? data.getGet_friend_info().getUsername() : "");
                    // Source and message are written only when non-empty; otherwise they are cleared.
                    if (!TextUtils.isEmpty(data.getSource())) {
                        helper.setText(R.id.tvSource, String.format(activity.getString(R.string.from_source_x), data.getSource()));
                    } else {
                        helper.setText(R.id.tvSource, "");
                    }
                    if (!TextUtils.isEmpty(data.getMessage())) {
                        helper.setText(R.id.tvMessage, data.getMessage());
                    } else {
                        helper.setText(R.id.tvMessage, "");
                    }

                    final Button btnAccept = (Button) helper.getView(R.id.btnAccept);
                    final Button btnIgnore = (Button) helper.getView(R.id.btnIgnore);
                    TextView tvOtherType = (TextView) helper.getView(R.id.tvOtherType);
                    //10：已邀请；20：已接受；其他状态可同意或忽略
                    if (data.getStatus() == 10) {
                        btnAccept.setVisibility(View.GONE);
                        btnIgnore.setVisibility(View.GONE);
                        tvOtherType.setVisibility(View.VISIBLE);
                        tvOtherType.setText(NewFriendPresenter.this.getString(R.string.invited));
                    } else if (data.getStatus() == 20) {
                        tvOtherType.setVisibility(View.VISIBLE);
                        btnIgnore.setVisibility(View.GONE);
                        btnAccept.setVisibility(View.GONE);
                        tvOtherType.setText(NewFriendPresenter.this.getString(R.string.accepted));
                    } else {
                        // Any status other than 10 or 20, including unknown values, offers accept
                        // and ignore; the listeners are reattached on each bind so they capture
                        // this row's data and position.
                        btnAccept.setVisibility(View.VISIBLE);
                        btnIgnore.setVisibility(View.VISIBLE);
                        tvOtherType.setVisibility(View.GONE);
                        btnAccept.setOnClickListener(v -> onAcceptClick(data, v));
                        btnIgnore.setOnClickListener(v -> onIgnoreClick(data, position, v));
                    }
                }

                private void onAcceptClick(NewFriendInfoResponse data, View v) {
                    acceptFriend(data);
                }

                private void onIgnoreClick(NewFriendInfoResponse data, int position, View v) {
                    removeOrIgnoreFriend(false, data.getGet_friend_info().getAccid(), position);
                }
            };
            // Attaches the adapter to the view's recycler view and routes row touches and long
            // clicks to the presenter methods below.
            getView2().getRecyclerView().setAdapter(adapter);
            adapter.setOnItemTouchListener((holder, parent, view, position) -> onItemTouch(holder, parent, view, position));
            adapter.setOnItemLongClickListener((holder, parent, view, position) -> onItemLongClick(holder, parent, view, position));

        }
    }

    /**
     * Returns false so the touch is not reported as consumed; only ACTION_DOWN updates the stored
     * coordinates, so moves and releases leave them at the press point.
     */
    private boolean onItemTouch(LQRViewHolder helper, View parent, MotionEvent event, int position) {
        //记录按下位置，长按时在此处弹出菜单
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getRawX();
            touchY = event.getRawY();
        }
        return false;
    }

    /**
     * Opens the delete popup at the last recorded press point for the row's account id; position
     * indexes friendList directly, so it relies on the list still matching the adapter's rows.
     */
    private boolean onItemLongClick(LQRViewHolder helper, ViewGroup parent, View view, int position) {
        AppLogger.logInfo("任意位置    x  " + touchX + "      y  " + touchY);
        showActionPopup(touchX, touchY, friendList.get(position).getGet_friend_info().getAccid(), position);
        return false;
    }

    /**
     * 加载新朋友
     */
    private void loadNewFriends() {
        // The loading indicator opened here is closed in onFinish.
        activity.showLoading();
        // NO_CACHE makes every call go to the server; the activity is the tag OkGo can use to
        // cancel this screen's requests.
        PostRequest request = (PostRequest) OkGo.post(ApiUrls.FriendApi.latestFriendsUrl).tag(activity);
        ((PostRequest) request.cacheMode(CacheMode.NO_CACHE))
                .execute(new BaseJsonCallback<HiResponse<List<NewFriendInfoResponse>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<NewFriendInfoResponse>>> response) {

                HiResponse<List<NewFriendInfoResponse>> mResponse = response.body();
                if (mResponse.isSuccess()) {
                    // A successful response with null data leaves the current list and the
                    // empty-view state untouched.
                    if (mResponse.data != null) {
                        friendList.clear();
                        friendList.addAll(mResponse.data);
                        if (adapter != null) {
                            // refreshAll redraws every row because the whole list content was
                            // replaced.
                            adapter.refreshAll();
                        }
                        // If the view is gone, the data is still stored but the empty layout is
                        // not touched.
                        if(getView2()==null){
                            return ;
                        }

                        // The empty layout is shown exactly when the server returned zero
                        // requests, such as an empty array, and is hidden otherwise.
                        if (friendList.size() == 0) {
                            getView2().initLoadingView().setVisibility(View.VISIBLE);
                        }else {
                            getView2().initLoadingView().setVisibility(View.GONE);
                        }
                    }
                } else {
                    // When the server reports failure, the list is kept as it is and the server's
                    // message is shown.
                    NewFriendPresenter.this.showToast(mResponse.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }

    /**
     * 添加好友
     *
     * @param newFriend 新好友
     */
    private void acceptFriend(NewFriendInfoResponse newFriend) {
        // Keeps a loading message on screen until onFinish.
        activity.showLoadingMessage("添加好友");

        PostRequest request = OkGo.post(ApiUrls.FriendApi.agreeFriendUrl).tag(activity);
        // The requester's account id is sent as to_id.
        request.params("to_id", newFriend.getGet_friend_info().getAccid());
        ((PostRequest) request).execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> mResponse = response.body();
                if (mResponse.isSuccess()) {
                    // On success the stored friend count rises by one, a local FriendData row is
                    // saved as an accepted friend (status 20, level 1, not starred), a StartEvent
                    // is broadcast, and the list reloads so this row switches to the accepted
                    // label.
                    SettingsStore.getInstance().setFriendNum(SettingsStore.getInstance().getFriendNum() + 1);
                    FriendData friendData = new FriendData();
                    friendData.setAvatar(newFriend.getGet_friend_info().getUsername());
                    friendData.setStatus(20);
                    friendData.setJob(newFriend.getSource());
                    if (newFriend.getGet_friend_info() != null) {
                        friendData.setAccount(newFriend.getGet_friend_info().getAccid());
                        friendData.setRemark(newFriend.getGet_friend_info().getCode());
                        friendData.setBirthday(newFriend.getGet_friend_info().getGender());
                        friendData.setRegion(newFriend.getGet_friend_info().getNickname());
                        friendData.setAddress(newFriend.getGet_friend_info().getAvatar());
                        friendData.setCompany(newFriend.getGet_friend_info().getArea_str());
                        friendData.setVerified(newFriend.getGet_friend_info().getIdcard_vali() == 1 ? true : false);
                        friendData.setOnline(newFriend.getGet_friend_info().getIdcard_vali() == 0 ? true : false);
                    }
                    friendData.setLevel(1);
                    friendData.setStarred(false);
                    FriendManager.getInstance().saveFriend(friendData);
                    EventBus.getDefault().post(new StartEvent());
                    loadNewFriends();
                } else {
                    NewFriendPresenter.this.showToast(mResponse.msg);
                }
            }

            @Override
            public void onError(Response<HiResponse<Object>> response) {
                // Failures go to the base callback; the loading message is still closed in
                // onFinish.
                super.onError(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }

    /**
     * 显示删除好友弹窗
     *
     * @param accountId 好友accountId
     */
    private void showActionPopup(float x, float y, String accountId, int position) {
        // One popup instance is kept; each show replaces its listener so the delete action targets
        // this press's account and position.
        if (popup == null) {
            popup = new DeletePop(activity);
        }
        popup.setOnDeleteClickListener((v) -> onDeleteClick(accountId, position, v))
                .showPopupWindow((int) x, (int) y);
    }

    private void onDeleteClick(String accountId, int position, View v) {
        removeOrIgnoreFriend(true, accountId, position);
    }

    /**
     * 删除或者忽略好友／操作
     *
     * @param delete true 为删除，false 为忽略
     */
    private void removeOrIgnoreFriend(boolean delete, String accountId, int position) {
        // Delete and ignore post to the same endpoint with the same friend_id parameter; the
        // delete flag only chooses the success toast.
        PostRequest request = OkGo.post(ApiUrls.FriendApi.ignoreFriendUrl).tag(this.activity);
        request.params("friend_id", accountId);
        request.execute(new BaseJsonCallback<HiResponse<Object>>() {
            @Override
            public void onStart(Request<HiResponse<Object>, ? extends Request> request) {
                // The loading message is shown once the request starts and is closed in onFinish.
                super.onStart(request);
                if (activity != null) {
                    activity.showLoadingMessage("操作中");
                }
            }

            @Override
            public void onSuccess(Response<HiResponse<Object>> response) {
                HiResponse<Object> mResponse = response.body();
                // The success toast needs a live activity, but the reload below runs on any
                // success.
                if (activity != null && mResponse.isSuccess()) {
                    if (delete) {
                        ToastUtils.showToast(activity, "删除成功");
                    } else {
                        ToastUtils.showToast(activity, "忽略成功");
                    }
                }
                if (mResponse.isSuccess()) {
                    loadNewFriends();
                } else {
                    NewFriendPresenter.this.showToast(mResponse.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (activity != null) {
                    activity.dismissLoading();
                }
            }
        });
    }
}
