/*
 * Shows one type of wallet bill as a paged list with pull-to-refresh and load-more. newInstance
 * stores the type in the arguments, parseArguments reads it back, and initViews wires the refresh
 * layout and adapter and sends the first request. onRefresh and onLoadMore set the shared page
 * counter and then call requestBills, whose success path hands the rows to showBills. showBills
 * reads the same counter to choose between replacing the list and appending to it. Tapping a row
 * opens BillInfoActivity with that bill, and tapping the empty view starts a refresh.
 */
package com.pelbenor.youyou.ui.activity.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseFragment;
import com.pelbenor.youyou.bean.BillBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.wallet.BillInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.adapter.BillAdapter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 我的账单
 */
public class BillFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {


  /**
   * Rows behind the adapter; onItemClick indexes into it by adapter position, so it has to stay in
   * step with the rows on screen.
   */
  private List<BillBean> bills = new ArrayList<>();

  /**
   * 1-based page number sent with each request: onRefresh resets it to 1, onLoadMore raises it,
   * and onError lowers it again for a failed later page.
   */
  private int page = 1;

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  View emptyView;

  private BillAdapter adapter;

  /**
   * The type travels in the arguments bundle, which Android restores when it recreates the
   * fragment, so the type survives recreation.
   */
  public static BillFragment newInstance(int type) {
    BillFragment fragment = new BillFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("typeId", type);
    fragment.setArguments(bundle);
    return fragment;
  }

  private int typeId;

  @Override
  protected void parseArguments(Bundle arguments) {
    // requireNonNull throws if no arguments were set, for example when the fragment is built with
    // the bare constructor instead of newInstance.
    typeId = Objects.requireNonNull(getArguments()).getInt("typeId");
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_bill;
  }

  @Override
  protected void initViews(View view) {

    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);

    recyclerView.setLayoutManager(new LinearLayoutManager(activity));


    DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
    decoration.setDrawable(ResourceUtils.getDrawable(activity, R.drawable.custom_divider));
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
        .colorResId(R.color.color_line).sizeResId(R.dimen.dp_line)
        .marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
    adapter = new BillAdapter(bills);
    adapter.openLoadAnimation(1);
    // Paging is driven by the refresh layout's listeners, so the adapter's own load-more stays off
    // and only one component asks for pages.
    adapter.setEnableLoadMore(false);
    recyclerView.setAdapter(adapter);
    adapter.bindToRecyclerView(recyclerView);

    adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));

    // The empty view takes layout params from the RecyclerView's parent but is not attached;
    // showBills hands it to the adapter only when page 1 comes back empty.
    emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
    // The first page is requested directly with page still at 1, not through autoRefresh, so no
    // refresh animation runs on open.
    requestBills();

    emptyView.setOnClickListener(view12 -> onEmptyClick(view12));
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    // The click position is used as a direct index into bills.
    BillBean billBean = bills.get(position);
    Bundle bundle = new Bundle();
    bundle.putSerializable("billData", billBean);
    startActivityWithBundle(BillInfoActivity.class, bundle);

  }

  private void onEmptyClick(View v) {
    if (refreshLayout != null) {
      // autoRefresh plays the refresh animation and calls onRefresh, which resets page to 1 and
      // reloads.
      refreshLayout.autoRefresh();
    }
  }


  /**
   * Posts the bill type and current page. The request is tagged with the host activity, so OkGo
   * can cancel it by that tag.
   */
  private void requestBills() {
    HttpParams httpParams = new HttpParams();
    httpParams.put("type", typeId);
    httpParams.put("page", page);
    OkGo.<HiResponse<List<BillBean>>>post(ApiUrls.WalletApi.getMyWalletListUrl)
        .tag(activity)
        .params(httpParams)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedJsonCallback<HiResponse<List<BillBean>>>() {
          @Override
          public void onSuccess(Response<HiResponse<List<BillBean>>> response) {
            HiResponse<List<BillBean>> bills = response.body();

            // A server-side failure only shows the server's message; a success with null data also
            // leaves the list as it was.
            if (bills.isSuccess()) {

              if (bills.data != null) {
                final List<BillBean> datas = bills.getData();

                // refreshLayout becomes null once the view bindings are cleared, and showBills
                // would then fail on it.
                if (refreshLayout == null)
                  return;

                showBills(datas);

              }
            } else {
              ToastUtils.showToast(activity, bills.msg);
            }

          }

          @Override
          public void onError(Response<HiResponse<List<BillBean>>> response) {
            super.onError(response);
            // A failed later page is requested again on the next load-more.
            if (page > 1) {
              page -= 1;
            }
          }

          @Override
          public void onFinish() {
            super.onFinish();
            // It can also fire after unbind, hence the null check.
            if (refreshLayout != null) {
              refreshLayout.finishRefresh();
              refreshLayout.finishLoadMore();
            }
          }
        });
  }

  /**
   * Four cases: page 1 with rows replaces the list and re-enables load-more; a later page with
   * rows appends; page 1 without rows clears the list, shows the empty view and marks no more
   * data; a later empty page only marks no more data, which stops further load-more.
   */
  private void showBills(List<BillBean> datas) {
    if (ListUtils.isNotEmpty(datas)) {
      if (page == 1) {
        refreshLayout.finishRefresh();
        bills.clear();
        // The old list is emptied and the field then points at the server's list. setNewData hands
        // that same list to the adapter, so later appends go into the list it displays.
        this.bills = datas;
        adapter.setNewData(this.bills);
        // Clears a no-more-data state left by an earlier empty page, so load-more works again
        // after a refresh.
        refreshLayout.setNoMoreData(false);
      } else {
        refreshLayout.finishLoadMore();
        bills.addAll(datas);
        adapter.notifyDataSetChanged();
      }

    } else {
      if (page == 1) {
        refreshLayout.finishRefreshWithNoMoreData();
        bills.clear();
        adapter.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
      } else {
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    }
  }

  /**
   * Left empty because loading starts from initViews.
   */
  @Override
  protected void lazyLoad() {

  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Every refresh restarts from page 1, and showBills then replaces the list.
    page = 1;
    requestBills();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The counter is raised before the request, so requestBills sends the next page: after pages 1
    // and 2 are loaded, page is 2 and this asks for 3.
    page += 1;
    requestBills();
  }
}
