/*
 * Runs the friend search and the share-my-QR-code pop-up for a search screen. search() sends the
 * keyword to the server and then calls refreshList() straight away, and refreshList() builds the
 * list adapter on its first call. The network reply arrives later, replaces the shared users list
 * and notifies that adapter. Clicking a result opens FriendInfoActivity and uses the stored
 * keyword to choose the source value. shareQrCode() fetches a QR code once, then reuses the cached
 * bean for later calls and changes only its share type.
 */
package com.pelbenor.youyou.ui.activity.friend.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.QrCodeInfoBean;
import com.pelbenor.youyou.bean.QuickShareBean;
import com.pelbenor.youyou.bean.UserSearchInfoBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.friend.contract.FriendRecyclerView;
import com.pelbenor.youyou.ui.pop.QuickSharingPop;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRHeaderAndFooterAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.PhoneUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索好友
 **/
public class NewFriendSearchPresenter extends BasePresenter<FriendRecyclerView> {


    /**
     * Holds at most one entry, because each successful reply clears the list and adds zero or one
     * user. The adapter reads this same list object, so it must be notified after every change.
     */
    private List<UserSearchInfoBean> users = new ArrayList<>();
    private LQRHeaderAndFooterAdapter adapter;

    private QuickShareBean shareBean;
    private QuickSharingPop sharePop;

    /**
     * Set only when a request is sent, so an empty search leaves the previous keyword for
     * onItemClick.
     */
    private String keyword;

    public NewFriendSearchPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void search(String keyword){
        // The list refresh runs before the reply comes back. On the first call it builds the
        // adapter around whatever users holds now, and onSuccess notifies it later.
        requestSearch(keyword);
        refreshList();
    }

    /**
     * 搜索好友
     */
    private void requestSearch(String keyword) {

        // An empty keyword sends nothing and shows no loading, but search() still refreshes the
        // list.
        if(TextUtils.isEmpty(keyword)){
            return;
        }

        this.keyword = keyword;

        // Tagging with the activity lets OkGo cancel this request by that tag.
        OkGo.<HiResponse<UserSearchInfoBean>>post(ApiUrls.FriendApi.searchFriendUrl)
                .tag(activity)
                .params("mobileAcc", keyword)
                .execute(new BaseJsonCallback<HiResponse<UserSearchInfoBean>>() {
                    @Override
                    public void onStart(Request<HiResponse<UserSearchInfoBean>, ? extends Request> request) {
                        super.onStart(request);
                        activity.hideKeyboard();//隐藏键盘
                        activity.showLoadingMessage("正在搜索");
                    }

                    @Override
                    public void onSuccess(Response<HiResponse<UserSearchInfoBean>> response) {
                        // The body is used without a null check, so a reply with no body would
                        // fail here.
                        HiResponse<UserSearchInfoBean> hiResponse = response.body();
                        // A successful reply with no data empties the list. A failed one shows
                        // the server message.
                        if (hiResponse.isSuccess()) {
                            //更新搜索列表
                            users.clear();
                            if(hiResponse.data != null) {
                                UserSearchInfoBean user = hiResponse.data;
                                users.add(user);
                            }
                            // This guards the case where no adapter has been built yet, and the
                            // list change is then picked up when refreshList creates it.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or error, so the loading message is
                        // dismissed either way.
                        activity.dismissLoading();//结束加载
                    }
                });
    }

    /**
     * 搜索列表
     */
    public void refreshList() {
        if (adapter == null) {
            // The adapter is built once and keeps the users reference, so later clear and add
            // calls show up through notifyDataSetChanged.
            LQRAdapterForRecyclerView<UserSearchInfoBean> adapterBuilder = new LQRAdapterForRecyclerView<UserSearchInfoBean>(activity, users, R.layout.item_search_user_rv) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, UserSearchInfoBean model, int position) {
                    Phoenix.with((SimpleDraweeView) helper.getView(R.id.ivAvatar)).load(model.getPortraitUri());
                    if (!TextUtils.isEmpty(model.getUsername())) {
                        helper.setText(R.id.tvNickName, model.getUsername());
                    }
                    // Only the last row hides its divider; with one result, position 0 is the
                    // last.
                    if (position == users.size() - 1) {
                        helper.setViewVisibility(R.id.vLine, View.GONE);
                    }
                }
            };
            // The screen's root view is added as a header, so the wrapped adapter's item positions
            // are one higher than the indexes in users.
            adapterBuilder.addHeaderView(getView().getRootView());
            adapter = adapterBuilder.getHeaderAndFooterAdapter();
            // The header-and-footer adapter, not the builder, is the one attached, and it is the
            // one notified later.
            getView().initLoadingView().setAdapter(adapter);
            adapterBuilder.setOnItemClickListener(this::onItemClick);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击搜索结果
     */
    private void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        // Undoes the header offset; for example, a click on the first result arrives as position 1
        // and reads users.get(0).
        position = position - 1;//head
        // For example, a keyword that PhoneUtils accepts as a mobile number sends source 2, and
        // any other keyword sends 3.
        int source = PhoneUtils.isMobileNumber(keyword) ? 2 : 3;
        Intent intent = new Intent(activity, FriendInfoActivity.class);
        intent.putExtra("user_id", users.get(position).getId());
        intent.putExtra("source", source);
        activity.startIntent(intent);
        // The search screen closes after the profile is launched.
        activity.finish();
    }

    /**
     * 获取二维码并展示分享Pop
     * @param shareType 分享类型
     */
    public void shareQrCode(int shareType) {
        // After one successful fetch, later calls reuse the cached bean and only change its share
        // type, with no new request.
        if (shareBean != null) {
            shareBean.shareType = shareType;
            showSharePop();
        } else {
            // This request has no tag and no loading message. On failure, or when no image URL
            // comes back, shareBean stays null, so the next call tries again.
            OkGo.<HiResponse<QrCodeInfoBean>>post(ApiUrls.CommonApi.qrCodeUrl)
                    .params("type", "user")
                    .params("target", SettingsStore.getInstance().getUserId())
                    .params("skin", "default")
                    .execute(new BaseJsonCallback<HiResponse<QrCodeInfoBean>>() {
                        @Override
                        public void onSuccess(Response<HiResponse<QrCodeInfoBean>> response) {
                            HiResponse<QrCodeInfoBean> hiResponse = response.body();
                            if (hiResponse.isSuccess()) {
                                QrCodeInfoBean qrCodeInfoBean = hiResponse.data;
                                if (qrCodeInfoBean != null && !TextUtils.isEmpty(qrCodeInfoBean.getImgurl())) {
                                    shareBean = new QuickShareBean();
                                    shareBean.name = SettingsStore.getInstance().getUserNick();
                                    shareBean.qrCodeUrl = qrCodeInfoBean.getImgurl();
                                    shareBean.shareType = shareType;
                                    showSharePop();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 展示分享二维码Pop
     */
    private void showSharePop() {
        if (shareBean == null) return;
        // The pop-up is created once; setShareBean on each call passes the bean with the current
        // share type.
        if (sharePop == null) sharePop = new QuickSharingPop(activity, shareBean);
        sharePop.setShareBean(shareBean);
        sharePop.showPopupWindow();
    }
}
