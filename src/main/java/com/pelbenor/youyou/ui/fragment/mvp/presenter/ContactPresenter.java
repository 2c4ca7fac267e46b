/*
 * Fills the contacts list from the local friend store page by page, with the server as a fallback.
 * refresh reads the total friend count, creates or reuses the adapter over the shared friends
 * list, and loads page 0. If page 0 is empty, fetchFriendsFromServer downloads all friends, saves
 * them locally and calls refresh again, so the list is always filled from the database. loadMore
 * appends the following pages and re-sorts after each one until pageIndex reaches pageCount. Call
 * refresh first: while pageCount is still 0, loadMore ends at once with no more data.
 */
package com.pelbenor.youyou.ui.fragment.mvp.presenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.FriendInfoResponse;
import com.pelbenor.youyou.db.DbListeners;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.adapter.ContractAdapter;
import com.pelbenor.youyou.ui.fragment.mvp.view.ListFragmentViews;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRHeaderAndFooterAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.utils.FriendSorter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter extends BasePresenter<ListFragmentViews> {

    /**
     * Index of the next page to query. loadLocalFriends resets it to 0 after loading page 0, and
     * loadMore then moves it to 1 before its first query.
     */
    private int pageIndex = 0;
    /**
     * Set in refresh from FriendManager.getFriendCount and used only as the stop bound for
     * pageIndex in loadMore.
     */
    private long pageCount = 0;
    /**
     * This one list instance is given to ContractAdapter. It is only cleared and appended to,
     * never replaced, so notifyDataSetChanged shows the changes.
     */
    private List<FriendData> friends = new ArrayList<>();
    private LQRHeaderAndFooterAdapter adapter;

    public ContactPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void loadMore() {

        // Example with pageCount 3: pageIndex goes 0→1, page 1 is queried, then 2, then page 2 is
        // queried, then 3. The third call sees 3 >= 3 and finishes with no more data.
        if (pageIndex == 0) {
            pageIndex = 1;
        }
        if (pageIndex >= pageCount) {
            if (getView() != null && getView().getRefreshLayout() != null) {
                getView().getRefreshLayout().finishLoadMoreWithNoMoreData();
            }
            return;
        }
        FriendManager.getInstance().queryFriends(pageIndex, new DbListeners.FriendListListener() {
            @Override
            public void onFriendsLoaded(List<FriendData> friendDatas) {

                if (ListUtils.isNotEmpty(friendDatas)) {
                    friends.addAll(friendDatas);
                }
                // Advances even when the page came back empty, so an empty page cannot stall
                // paging.
                pageIndex++;
                // The whole list is sorted again after each append, so the final order comes from
                // FriendSorter and not from page order.
                FriendSorter.sort(friends);

                if (getView() != null && getView().getRefreshLayout() != null)
                    getView().getRefreshLayout().finishLoadMore();
                if (adapter != null)
                    adapter.notifyDataSetChanged();

            }
        });

    }

    public void refresh() {

        if (getView() != null && getView().getRefreshLayout() != null) {
            // Clears the footer's no-more-data state left by an earlier loadMore, so paging can
            // start again.
            getView().getRefreshLayout().setNoMoreData(false);
        }

        pageCount = FriendManager.getInstance().getFriendCount();

        // Runs before the query so the adapter exists when the callback calls
        // notifyDataSetChanged.
        setupAdapter();

        loadLocalFriends();
    }

    private void loadLocalFriends() {

        // The title shows the count stored in SettingsStore, which fetchFriendsFromServer sets,
        // not pageCount.
        if (getView() != null && getView().getTitleView() != null)
            getView().getTitleView().setText(activity.getString(R.string.count_of_contacts, String.valueOf(SettingsStore.getInstance().getFriendNum())));

        pageIndex = 0;
        FriendManager.getInstance().queryFriends(pageIndex, new DbListeners.FriendListListener() {
            @Override
            public void onFriendsLoaded(List<FriendData> friendDatas) {

                // Cleared inside the callback, so the old rows stay on screen until the query
                // returns.
                friends.clear();
                if (ListUtils.isNotEmpty(friendDatas)) {
                    friends.addAll(friendDatas);
                    FriendSorter.sort(friends);
                    if (getView() != null && getView().getRefreshLayout() != null) {
                        getView().getRefreshLayout().finishLoadMore();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                } else {                                        // 本地没有好友数据，从服务器拉取
                    // On success the fetch calls refresh, which lands here again. If the server
                    // returns nothing, no refresh happens and the list stays empty.
                    fetchFriendsFromServer();
                }

            }
        });

    }

    private void setupAdapter() {

        // The first call builds ContractAdapter with the empty and title views, wraps it with
        // build, and attaches it to the RecyclerView. Later calls only notify the adapter.
        if (adapter == null) {
            ContractAdapter contractAdapter = new ContractAdapter(activity, friends);

            if (getView() != null) {
                contractAdapter.setEmptyView(getView().getEmptyView());
                contractAdapter.setTitleView(getView().getTitleView());
            }

            adapter = contractAdapter.build();

            if (getView() != null && getView().getRecyclerView() != null) {
                getView().getRecyclerView().setAdapter(adapter);
            }

        } else {
            adapter.notifyDataSetChanged();
        }

        ((LQRAdapterForRecyclerView) adapter.getInnerAdapter()).setOnItemClickListener((holder, parent, itemView, position) -> {
            // The listener is set again on every setupAdapter call and replaces the previous one
            // on the inner adapter.
            onItemClick(holder, parent, itemView, position);
        });

    }

    private void onItemClick(LQRViewHolder holder, ViewGroup parent, View itemView, int position) {

        // position 0 is the header row
        Intent intent = new Intent(activity, FriendInfoActivity.class);
        // Example: the first friend row is at position 1 and maps to friends.get(0). Its account
        // is passed as the "user_id" extra.
        intent.putExtra("user_id", friends.get(position - 1).getAccount());
        activity.startActivity(intent);
    }

    /**
     * Tagged with the activity so OkGo can cancel the request by that tag. Only a successful
     * response with a non-empty list changes anything. Failures and empty lists leave the local
     * store and the UI as they were.
     */
    public void fetchFriendsFromServer() {
        PostRequest request = OkGo.post(ApiUrls.FriendApi.allFriendsUrl).tag(activity);
        request.execute(new BaseJsonCallback<HiResponse<List<FriendInfoResponse>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<FriendInfoResponse>>> response) {
                HiResponse<List<FriendInfoResponse>> hiResponse = response.body();
                if (hiResponse.isSuccess()) {
                    List<FriendInfoResponse> data = hiResponse.data;
                    if (data != null && data.size() > 0) {
                        List<FriendData> result = new ArrayList<>();
                        for (FriendInfoResponse friendInfoResponse : data) {
                            // convertFriend is used only as the null test for each entry.
                            FriendData friendData = FriendManager.getInstance().convertFriend(friendInfoResponse);
                            if (friendData != null)
                                result.add(FriendManager.getInstance().convertShopFriend(friendInfoResponse));
                        }
                        // The stored count is the size of the raw server list.
                        SettingsStore.getInstance().setFriendNum(data.size());
                        FriendManager.getInstance().saveFriendList(result);
                        // Reloads the count and page 0 from the rows just saved.
                        refresh();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
}
