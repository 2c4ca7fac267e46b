/*
 * Shows the red packets the user received as a paged list under three summary lines. initViews
 * sets up the list and sends the first request; onRefresh and onLoadMore set the shared page
 * counter and then call requestData. A successful reply fills the totals only on page 1 and passes
 * the rows to showPackets, which replaces or appends according to the same counter. A server-side
 * failure zeroes the totals and shows the empty view. Tapping a row opens RedPacketInfoActivity
 * with that packet's bonus id.
 */
package com.pelbenor.youyou.ui.activity.wallet.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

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
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.RedPacketModel;
import com.pelbenor.youyou.ui.activity.wallet.RedPacketInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.adapter.RedpkeRcAdapter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到的红包
 */
public class RedPacketReceiveFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.tvAmount)
  TextView tvAmount;
  @BindView(R.id.tvReceive)
  TextView tvReceive;
  @BindView(R.id.tvBest)
  TextView tvBest;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * Rows behind the adapter; onItemClick indexes into it, and showPackets swaps in the server's
   * list on page 1 and appends to it on later pages.
   */
  private List<RedPacketModel.DataBody> packets = new ArrayList<>();

  /**
   * 1-based page number sent with each request: reset by onRefresh, raised by onLoadMore, lowered
   * by onError for a failed later page.
   */
  private int page = 1;

  public static RedPacketReceiveFragment newInstance() {
    return new RedPacketReceiveFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_red_envelope_receive;
  }

  private RedpkeRcAdapter adapter;


  @Override
  protected void initViews(View view) {

    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
    decoration.setDrawable(ResourceUtils.getDrawable(activity, R.drawable.custom_divider));
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.color_line).sizeResId(R.dimen.dp_line).marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
    adapter = new RedpkeRcAdapter(activity, packets);
    adapter.openLoadAnimation(1);
    // Paging comes from the refresh layout's listeners, so the adapter's own load-more stays off.
    adapter.setEnableLoadMore(false);
    recyclerView.setAdapter(adapter);
    adapter.bindToRecyclerView(recyclerView);

    adapter.setOnItemClickListener((adapter, view1, position) -> onItemClick(adapter, view1, position));

    // The first page loads directly with page at 1, without going through autoRefresh.
    requestData();
  }

  private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    RedPacketModel.DataBody dataBody = packets.get(position);
    Bundle bundle = new Bundle();
    // The bonus id is passed as a string under the key "bounsId", the same key
    // RedPacketSendFragment uses for sent packets.
    bundle.putString("bounsId", String.valueOf(dataBody.getBonus_id()));
    startActivityWithBundle(RedPacketInfoActivity.class, bundle);
  }


  /**
   * Only the page number is sent. The request is tagged with the host activity so OkGo can cancel
   * it by that tag.
   */
  private void requestData() {
    HttpParams httpParams = new HttpParams();
    httpParams.put("page", page);
    OkGo.<HiResponse<RedPacketModel>>post(ApiUrls.BonusApi.getMyBonusUrl)
        .params(httpParams)
        .tag(activity)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new TypedJsonCallback<HiResponse<RedPacketModel>>() {
          @Override
          public void onSuccess(Response<HiResponse<RedPacketModel>> response) {
            // The reply can arrive after the views were unbound.
            if (refreshLayout == null) {
              return;
            }
            HiResponse<RedPacketModel> bills = response.body();
            // On success the totals and rows come from the model. On a server-side failure
            // everything is reset to zero and empty, whatever page was asked for.
            if (bills.isSuccess()) {
              RedPacketModel redPacketModel = bills.data;
              if (redPacketModel != null) {
                // Totals come only with page 1; later pages keep the summary set by the first one.
                if (page == 1) {
                  //如果是第一页，需要设置总金额、数量等数据
                  tvAmount.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_receive_total_amount), redPacketModel.getTotal_amount()));
                  tvReceive.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_receive_total_num), redPacketModel.getTotal_records()));
                  tvBest.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_receive_best_num), redPacketModel.getTotal_king()));
                }

                // A null row list leaves the list untouched, although on page 1 the totals above
                // have already been updated.
                if (redPacketModel.getData() != null) {
                  showPackets(redPacketModel.getData());
                }
              }
            } else {
              // The failure branch ends the refresh with no more data, so load-more stays blocked
              // until a later successful page 1 clears that state.
              refreshLayout.finishRefreshWithNoMoreData();
              tvAmount.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_receive_total_amount), "0"));
              tvReceive.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_receive_total_num), 0));
              tvBest.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_receive_best_num), 0));
              packets.clear();
              // The empty view is inflated from the layout resource into the RecyclerView on each
              // call.
              adapter.setEmptyView(R.layout.empty_view, recyclerView);
              adapter.notifyDataSetChanged();
            }
          }

          @Override
          public void onError(Response<HiResponse<RedPacketModel>> response) {
            super.onError(response);
            // A failed later page is requested again on the next load-more.
            if (page > 1) {
              page -= 1;
            }
          }

          @Override
          public void onFinish() {
            super.onFinish();
            if (refreshLayout != null) {
              refreshLayout.finishRefresh();
              refreshLayout.finishLoadMore();
            }
          }
        });
  }

  /**
   * Page 1 with rows swaps in the new list and re-enables load-more; a later page with rows
   * appends; page 1 without rows clears the list and shows the empty view; a later empty page
   * marks no more data. The page-1 case does not end the refresh here, because onFinish ends it
   * after the reply.
   */
  private void showPackets(List<RedPacketModel.DataBody> datas) {
    if (ListUtils.isNotEmpty(datas)) {
      if (page == 1) {
        packets.clear();
        // The emptied old list is replaced by the server's list, and setNewData gives that same
        // list to the adapter so later appends reach it.
        this.packets = datas;
        adapter.setNewData(this.packets);
        // Clears a no-more-data state from an earlier empty page or a server failure, so load-more
        // works again.
        refreshLayout.setNoMoreData(false);
      } else {
        refreshLayout.finishLoadMore();
        packets.addAll(datas);
        adapter.notifyDataSetChanged();
      }

    } else {
      if (page == 1) {
        refreshLayout.finishRefreshWithNoMoreData();
        packets.clear();
        adapter.setEmptyView(R.layout.empty_view, recyclerView);
        adapter.notifyDataSetChanged();
      } else {
        refreshLayout.finishLoadMoreWithNoMoreData();
      }
    }


  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Each refresh restarts from page 1, so the reply replaces both the list and the totals.
    page = 1;
    requestData();
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // The counter is raised before the request: after page 2 has loaded, this asks for page 3.
    page += 1;
    requestData();
  }
}
