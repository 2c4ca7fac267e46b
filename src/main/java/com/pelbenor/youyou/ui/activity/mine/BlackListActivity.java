/*
 * Shows the user's blacklist in a pull-to-refresh list and lets each row be taken off it.
 * loadBlackList posts to the blacklist endpoint and hands a successful result to showBlackList,
 * which refills the blackList field that the adapter was built on. Pull-to-refresh reruns the same
 * load after a delay. A click on a row's child view sends that row's bid to the delete endpoint,
 * and on success asks FriendManager for the friend's info, stores it as a friend and drops the
 * row. blackList, adapter and emptyView are shared by all these callbacks, so initListeners must
 * have created adapter and emptyView before any load response is handled.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.BlackBean;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.receiver.event.StartEvent;
import com.pelbenor.youyou.ui.activity.mine.adapter.BlackAdapter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：黑名单
 * <p>
 */

public class BlackListActivity extends BaseActivity implements OnRefreshListener {

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Built in initListeners through createAdapter over blackList; every later change to the rows
     * goes through it.
     */
    private BlackAdapter adapter;
    /**
     * Holds the rows currently shown; click positions index straight into it, so its order must
     * match the adapter's rows.
     */
    private List<BlackBean> blackList;
    private View emptyView;

    /**
     * blackList is created here, before any callback runs, so createAdapter and showBlackList can
     * use it at once.
     */
    public BlackListActivity() {
        super();
        this.blackList = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.blacklist);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        // Only pull-down refresh is used; these calls turn off every form of load-more, since the
        // list is fetched whole with no paging parameters.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(this, R.drawable.custom_divider));
        recyclerView.addItemDecoration(itemDecoration);

        adapter = createAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);

        // Inflated against the RecyclerView's parent with attachToRoot false, so it takes that
        // parent's layout params but appears only when set as the adapter's empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);

        // Only clicks on a row's child views start a removal; the lambda's own adapter parameter
        // shadows the field and is passed along unused.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
    }

    /**
     * Maps the clicked position to its BlackBean in blackList and starts removal with its bid;
     * e.g. tapping the third row reads blackList.get(2).
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        BlackBean blackBean = blackList.get(position);
        removeFromBlackList(blackBean.getBid(), position);
    }

    /**
     * Posts friend_id=blackId to the delete-blacklist endpoint while a loading message is shown. A
     * server-side refusal shows its msg as a toast and closes the loading message; a transport
     * error closes it through onError. On success the friend's info is requested, the row at
     * position is dropped in onStart, and a non-null friend is stored with the friend count
     * raised.
     */
    private void removeFromBlackList(String blackId, int position) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("friend_id", blackId);
        showLoadingMessage("正在移除");

        OkGo.<HiResponse<Object>>post(ApiUrls.FriendApi.deleteFriendBlackUrl)
                .params(httpParams)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<Object> responseBody = response.body();
                        if (responseBody.isSuccess()) {
                            FriendManager.getInstance().requestFriendInfo(activity,
                                    blackId, new FriendCallback() {
                                        @Override
                                        public void onFriend(FriendData accountBean) {
                                            if (accountBean != null) {
                                                // Keeps the stored friend count in step with the new
                                                // friend; e.g. a count of 4 becomes 5.
                                                SettingsStore.getInstance().setFriendNum(SettingsStore.getInstance().getFriendNum() + 1);
                                                FriendManager.getInstance().saveFriend(accountBean);
                                                // Posted on the default EventBus, so subscribers to
                                                // StartEvent learn that a friend was added.
                                                EventBus.getDefault().post(new StartEvent());
                                            }
                                        }

                                        @Override
                                        public void onStart() {
                                            // This sits here rather than in onFriend, so the row
                                            // goes whether or not accountBean was null.
                                            adapter.remove(position);
                                            // blackList is the list handed to BlackAdapter in
                                            // createAdapter; when the removal leaves it empty, the
                                            // empty view takes the list's place.
                                            if (ListUtils.isEmpty(blackList))
                                                adapter.setEmptyView(emptyView);
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onError(String msg) {

                                        }
                                    });
                        } else {
                            ToastUtils.showToast(activity, responseBody.msg);
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<Object>> response) {
                        // super.onError runs first so that TypedJsonCallback's own error handling
                        // happens before the loading message is closed.
                        super.onError(response);
                        dismissLoading();
                    }
                });
    }

    /**
     * The first load uses the same path as pull-to-refresh.
     */
    @Override
    protected void initAdapter() {
        loadBlackList();
    }

    /**
     * The reload is posted with a 1000 ms delay on the refresh layout's view, so the pull-down
     * indicator stays up for at least a second.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // reload after a short delay, then end the refresh
        refreshLayout.getLayout().postDelayed(() -> refreshAndFinish(refreshLayout), 1000);
    }

    private void refreshAndFinish(RefreshLayout refreshlayout) {
        loadBlackList();
        // finishRefresh runs as soon as the request is sent, not when its response arrives; the
        // rows change later in showBlackList.
        refreshlayout.finishRefresh();
    }

    /**
     * Fetches the full blacklist with no parameters. Only a successful reply reaches
     * showBlackList; a refused one shows the server's msg as a toast and leaves the current rows
     * untouched.
     */
    private void loadBlackList() {
        OkGo.<HiResponse<List<BlackBean>>>post(ApiUrls.FriendApi.friendBlackListUrl)
                .tag(this).execute(new TypedJsonCallback<HiResponse<List<BlackBean>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<BlackBean>>> response) {
                HiResponse<List<BlackBean>> responseBody = response.body();
                if (responseBody.isSuccess()) {
                    List<BlackBean> blackBeanList = responseBody.getData();
                    showBlackList(blackBeanList);
                } else {
                    ToastUtils.showToast(activity, responseBody.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Replaces the shown rows rather than appending to them. With three entries from the server,
     * blackList ends with exactly those three and the adapter gets them through setNewData. With
     * an empty or null list, blackList is cleared, the empty view is set and the adapter is told
     * to redraw.
     */
    private void showBlackList(List<BlackBean> blackBeanList) {
        if (ListUtils.isNotEmpty(blackBeanList)) {
            blackList.clear();
            blackList.addAll(blackBeanList);
            adapter.setNewData(blackList);
        } else {
            blackList.clear();
            adapter.setEmptyView(emptyView);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assigns the field as well as returning it, so adapter is set even before the caller's own
     * assignment.
     */
    private BlackAdapter createAdapter() {
        adapter = new BlackAdapter(blackList);
        return adapter;
    }

}
