/*
 * Shows the red packets the user sent as a paged list under two summary lines. initViews sets up
 * the list and sends the first request; onRefresh and onLoadMore set the shared page counter and
 * then call requestData. A successful reply fills the totals only on page 1 and passes the rows to
 * showPackets, which replaces or appends according to the same counter. A server-side failure
 * zeroes the totals and shows the empty view. Tapping a row opens RedPacketInfoActivity with that
 * packet's id.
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
import com.pelbenor.youyou.bean.response.SendRedEnvelopeResponse;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.wallet.RedPacketInfoActivity;
import com.pelbenor.youyou.ui.activity.wallet.adapter.RedpkeSdAdapter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 发出的红包
 */
public class RedPacketSendFragment extends BaseFragment implements OnLoadMoreListener, OnRefreshListener {

  @BindView(R.id.tvAmount)
  TextView tvAmount;
  @BindView(R.id.tvSend)
  TextView tvSend;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * The single list object the adapter is built with. showPackets copies rows into it and never
   * swaps in another list, so onItemClick and the adapter read the same object.
   */
  private List<SendRedEnvelopeResponse.DataBody> packets = new ArrayList<>();

  /**
   * 1-based page number sent with each request: reset by onRefresh, raised by onLoadMore, lowered
   * by onError for a failed later page.
   */
  private int page = 1;

  public static RedPacketSendFragment newInstance() {
    return new RedPacketSendFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_red_envelope_send;
  }

  private RedpkeSdAdapter adapter;

  @Override
  protected void initViews(View view) {
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    // Load-more is not offered while the rows do not fill the screen, so a short first page cannot
    // lead to a page-2 request.
    refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(activity));

    DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
    decoration.setDrawable(ResourceUtils.getDrawable(activity, R.drawable.custom_divider));
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.color_line).sizeResId(R.dimen.dp_line).marginResId(R.dimen.dp_15, R.dimen.dp_15).build());
    adapter = new RedpkeSdAdapter(activity, packets);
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
      SendRedEnvelopeResponse.DataBody dataBody = packets.get(position);
    Bundle bundle = new Bundle();
    // Sent rows carry their id in getId and are passed under the same "bounsId" key used for
    // received packets.
    bundle.putString("bounsId", String.valueOf(dataBody.getId()));
    startActivityWithBundle(RedPacketInfoActivity.class, bundle);
  }


  private void requestData() {
    HttpParams httpParams = new HttpParams();
    httpParams.put("page", page);
    // Only the page number is sent. The request is tagged with the host activity so OkGo can
    // cancel it by that tag.
    OkGo.<HiResponse<SendRedEnvelopeResponse>>post(ApiUrls.BonusApi.getMySendBonusUrl)
        .params(httpParams)
        .tag(activity)
        .cacheMode(CacheMode.NO_CACHE)
        .execute(new BaseJsonCallback<HiResponse<SendRedEnvelopeResponse>>() {
          @Override
          public void onSuccess(Response<HiResponse<SendRedEnvelopeResponse>> response) {
            // The reply can arrive after the views were unbound.
            if (refreshLayout == null) {
              return;
            }
            HiResponse<SendRedEnvelopeResponse> bills = response.body();
            // On success the totals and rows come from the response. On a server-side failure both
            // totals and the list are reset, whatever page was asked for.
            if (bills.isSuccess()) {
              SendRedEnvelopeResponse redPacketModel = bills.getData();
              if (redPacketModel != null) {
                // Totals come only with page 1; later pages keep the summary set by the first one.
                if (page == 1) {
                  //如果是第一页，需要设置总金额、数量等数据
                  tvAmount.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_send_total_amount), redPacketModel.getTotal_amount()));
                  tvSend.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_send_total_num), redPacketModel.getTotal_records()));
                }

                // A null row list leaves the list untouched, although on page 1 the totals above
                // have already been updated.
                if (redPacketModel.getData() != null) {
                  showPackets(redPacketModel.getData());
                }
              }
            } else {
              // Marks no more data, so load-more stays blocked until a later successful page 1
              // clears that state.
              refreshLayout.finishRefreshWithNoMoreData();

              tvAmount.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_send_total_amount), "0"));
              tvSend.setText(String.format(ResourceUtils.getString2(R.string.red_envelope_send_total_num), 0));
              packets.clear();
              adapter.setEmptyView(R.layout.empty_view, recyclerView);
              adapter.notifyDataSetChanged();

            }


          }

          @Override
          public void onError(Response<HiResponse<SendRedEnvelopeResponse>> response) {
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
   * Page 1 with rows refills the list and re-enables load-more; a later page with rows appends;
   * page 1 without rows clears the list and shows the empty view; a later empty page marks no more
   * data.
   */
  private void showPackets(List<SendRedEnvelopeResponse.DataBody> datas) {
    if (ListUtils.isNotEmpty(datas)) {
      if (page == 1) {
        refreshLayout.finishRefresh();
        // The list is cleared and refilled in place rather than replaced, so the adapter keeps the
        // same list object it was built with.
        packets.clear();
        packets.addAll(datas);
        adapter.setNewData(packets);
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
        // The empty view is inflated from the layout resource into the RecyclerView on each call.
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
