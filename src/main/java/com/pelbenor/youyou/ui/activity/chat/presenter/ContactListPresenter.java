/*
 * Builds the contacts screen from the local friend database: pages are read through FriendManager,
 * appended to one shared friends list, sorted with FriendSorter and shown in a RecyclerView whose
 * header is the view's empty view and whose footer is its title view. loadContacts comes first,
 * since it sets totalPages from the friend count and creates the adapter; loadMore then keeps
 * reading pages until pageIndex reaches totalPages. The adapter holds the same friends list, so
 * appending to it and notifying is how new pages appear. syncFriends downloads the server's friend
 * list, saves it locally and calls loadContacts again.
 */
package com.pelbenor.youyou.ui.activity.chat.presenter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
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
import com.pelbenor.youyou.ui.activity.chat.callback.FriendListView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRAdapterForRecyclerView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRHeaderAndFooterAdapter;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolder;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRViewHolderForRecyclerView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FriendSorter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录
 */
public class ContactListPresenter extends BasePresenter<FriendListView> {
    /**
     * Header-and-footer wrapper taken from the row adapter; it stays null until setupAdapter first
     * runs, and it is what the query callback notifies.
     */
    private LQRHeaderAndFooterAdapter adapter;

    /**
     * Next page to request from the database; it advances only when a query returns rows, so a
     * page that came back empty is requested again on the next loadMore.
     */
    private int pageIndex = 0;

    /**
     * Upper bound for pageIndex, set from getFriendCount() in loadContacts; the default of 1
     * allows one read before that.
     */
    private long totalPages = 1;

    /**
     * Backing list shared by reference with the row adapter and read by onItemClick; pages are
     * appended here and never removed.
     */
    private List<FriendData> friends = new ArrayList<>();

    public ContactListPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * 更多
     */
    public void loadMore() {
        AppLogger.logInfo("联系人列表----- 总页数 " + totalPages + "     当前页  " + pageIndex);
        //最后一页了
        if (pageIndex >= totalPages) {
            getView2().getRefreshLayout().finishLoadMoreWithNoMoreData();
            return;
        }
        loadFriendsFromDb();
    }

    /**
     * 联系人
     */
    public void loadContacts() {
        AppLogger.logInfo("联系人---------------     获取联系人----");
        totalPages = FriendManager.getInstance().getFriendCount();
        long newFriendCount = FriendManager.getInstance().getNewFriendCount();
        getView2().getTitleView().setText(activity.getString(R.string.count_of_contacts, String.valueOf(newFriendCount)));
        // The query starts before setupAdapter, and the rows appear whichever finishes first: if
        // the callback runs before the adapter exists it only fills the list and setupAdapter
        // builds the adapter from it, otherwise the callback notifies the existing adapter.
        loadFriendsFromDb();
        setupAdapter();
    }

    private void loadFriendsFromDb() {
        FriendManager.getInstance().queryFriends(pageIndex, new DbListeners.FriendListListener() {
            @Override
            public void onFriendsLoaded(List<FriendData> data) {
                // Data is appended, not replaced, and the page counter moves only on a non-empty
                // result.
                if (ListUtils.isNotEmpty(data)) {
                    friends.addAll(data);
                    pageIndex++;
                }
                // The whole list is re-sorted after each page because the index letters in convert
                // compare each row with its neighbours in list order.
                FriendSorter.sort(friends);
                AppLogger.logInfo("联系人  好友数量 " + friends.size());
                getView2().getRefreshLayout().finishLoadMore();
                if (adapter != null) {
                    AppLogger.logInfo("联系人  刷新  適配器 " + friends.size());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setupAdapter() {
        // Built once; later calls, such as the one from syncFriends through loadContacts, only
        // notify the existing adapter.
        if (adapter == null) {
            AppLogger.logInfo("联系人  刷新  mAdapter==null " + friends.size());
            LQRAdapterForRecyclerView<FriendData> adapterForRecyclerView = new LQRAdapterForRecyclerView<FriendData>(activity, friends, R.layout.item_contract_info_rv) {
                @Override
                public void convert(LQRViewHolderForRecyclerView helper, FriendData item, int position) {
                    // Any exception while binding, such as charAt(0) on an empty pinyin string, is
                    // caught and printed, leaving the row partly bound.
                    try {
                        Phoenix.with((SimpleDraweeView) helper.getView(R.id.ivAvatar)).load(item.getAddress());

                        helper.setText(R.id.tvNickName, item.getAvatar());

                        if (!TextUtils.isEmpty(item.getAvatar())) {
                            String currentLetter = "";

                            String s = "" + PinyinUtils.getPinyin(item.getAvatar()).charAt(0);
                            char firstWord = PinyinUtils.getPinyin(item.getAvatar()).charAt(0);

                            // The first row always gets a letter: a first character between 'A'
                            // and 'z' is upper-cased, so pinyin "zhang" gives "Z", and anything
                            // else gives "#".
                            if (position == 0) {
                                if (firstWord >= 'A' && firstWord <= 'z') {
                                    currentLetter = s.toUpperCase();
                                } else {
                                    currentLetter = "#";
                                }
                            } else {
                                // 前一条数据
                                if (PinyinUtils.getPinyin(friends.get(position - 1).getAvatar()).length() > 0) {

                                    //  前一条数据
                                    String lastWord = "" + PinyinUtils.getPinyin(friends.get(position - 1).getAvatar()).charAt(0);
                                    char lastLetterFirst = PinyinUtils.getPinyin(friends.get(position - 1).getAvatar()).charAt(0);

                                    // A later row shows a letter only when its first character
                                    // differs from the previous row's, ignoring case; for example
                                    // "liu" after "li" leaves currentLetter empty, so tvIndex is
                                    // hidden.
                                    if (!lastWord.equalsIgnoreCase(s)) {

                                        if (firstWord >= 'A' && firstWord <= 'z') {
                                            currentLetter = s.toUpperCase();
                                        } else {
                                            currentLetter = "#";
                                            // 前一条也不是字母时不再显示 "#"
                                            if (lastLetterFirst < 'A' || lastLetterFirst > 'z') {
                                                currentLetter = "";
                                            }
                                        }
                                    }
                                }

                                // 下一条数据
                                if (position + 1 < friends.size() - 1) {
                                    // 下一条数据
                                    String nextWord = "" + PinyinUtils.getPinyin(friends.get(position + 1).getAvatar()).charAt(0);

                                    if (!nextWord.toUpperCase().equalsIgnoreCase(s)) {
                                        helper.setViewVisibility(R.id.vLine, View.INVISIBLE);
                                    } else {
                                        helper.setViewVisibility(R.id.vLine, View.INVISIBLE);
                                    }
                                } else {
                                    helper.setViewVisibility(R.id.vLine, View.VISIBLE);
                                }

                                //最后一个隐藏分割线
                                if (position == friends.size() - 1) {
                                    helper.setViewVisibility(R.id.vLine, View.GONE);
                                } else {
                                    helper.setViewVisibility(R.id.vLine, View.VISIBLE);
                                }
                            }

                            // An empty currentLetter hides tvIndex, so rows in the same letter
                            // group show no repeated index.
                            if (!TextUtils.isEmpty(currentLetter)) {
                                helper.setViewVisibility(R.id.tvIndex, View.VISIBLE);
                                helper.setText(R.id.tvIndex, currentLetter);
                            } else {
                                helper.setViewVisibility(R.id.tvIndex, View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            };
            adapterForRecyclerView.addHeaderView(getView2().getEmptyView());
            adapterForRecyclerView.addFooterView(getView2().getTitleView());
            //item点击
            adapterForRecyclerView.setOnItemClickListener((helper, parent, itemView, position)
                    -> onItemClick(helper, parent, itemView, position));

            // The wrapper, not the inner adapter, is set on the RecyclerView and kept in adapter,
            // because the wrapper is the one that renders the header and footer.
            adapter = adapterForRecyclerView.getHeaderAndFooterAdapter();
            getView2().getRecyclerView().setAdapter(adapter);
        } else {
            AppLogger.logInfo("联系人  刷新  " + friends.size());
            adapter.notifyDataSetChanged();
        }
    }

    private void onItemClick(LQRViewHolder helper, ViewGroup parent, View itemView, int position) {
        //拿到好友
        FriendData friendData = friends.get(position - 1);
        if (friendData != null) {
            getView2().showFriend(friendData);
        }
    }

    /**
     * 同步好友
     */
    public void syncFriends() {
        // The message is dismissed in onFinish, which OkGo calls after both success and error.
        activity.showLoadingMessage("正在同步好友");
        OkGo.<HiResponse<List<FriendInfoResponse>>>post(ApiUrls.FriendApi.allFriendsUrl)
                .tag(this.activity)
                .execute(new BaseJsonCallback<HiResponse<List<FriendInfoResponse>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<FriendInfoResponse>>> httpResponse) {
                        HiResponse<List<FriendInfoResponse>> responseResult = httpResponse.body();
                        if (responseResult.isSuccess()) {
                            //获取对象
                            List<FriendInfoResponse> friends = responseResult.data;
                            // This local friends shadows the field, which is refilled only through
                            // loadContacts; a null or empty server list leaves the local database
                            // untouched.
                            if (friends != null && friends.size() > 0) {
                                List<FriendData> datas = new ArrayList<>();

                                //好友型号转化为好友数据
                                for (FriendInfoResponse friendInfoResponse : friends) {
                                    // Entries for which convertFriend returns null are left out,
                                    // and each kept entry is converted a second time for the add.
                                    if (FriendManager.getInstance().convertFriend(friendInfoResponse) != null) {
                                        // 转化
                                        datas.add(FriendManager.getInstance().convertFriend(friendInfoResponse));
                                    }
                                }
                                // 保存好友
                                FriendManager.getInstance().saveFriendList(datas);

                                // 再次加载
                                loadContacts();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (null != activity) {
                            activity.dismissLoading();
                        }
                    }
                });
    }
}
