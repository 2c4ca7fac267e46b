/*
 * Shows a list of RecommandModel records fetched from the server. initViews connects the
 * RecyclerView to a StateAdapter over the recommands list and starts the first load, and refresh
 * repeats the same load. Each load posts to the group info endpoint. showData then either hands
 * the returned list to the adapter or clears the rows and shows an empty view.
 */
package com.pelbenor.youyou.ui.activity.mine.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseFragment;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.RecommandModel;
import com.pelbenor.youyou.ui.activity.mine.adapter.StateAdapter;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class StateFragment extends BaseFragment {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private StateAdapter adapter;
    /**
     * Starts empty so that the adapter has a list before the first response arrives. After a
     * non-empty load, this field points at the server's list instead.
     */
    private List<RecommandModel> recommands = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_requst_state;
    }

    @Override
    protected void initViews(View view) {
        adapter = new StateAdapter(recommands);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity)
                .colorResId(R.color.color_content_background).sizeResId(R.dimen.dp_15).build());

        recyclerView.setAdapter(adapter);

        // The first request starts as soon as the views are set up; later requests come from
        // refresh.
        loadData4();

    }

    public void refresh(){
        loadData4();
    }
    private void loadData4() {
        HttpParams params = new HttpParams();
        // No parameters are sent, and NO_CACHE makes every call go to the network instead of
        // reusing a stored response.
        OkGo.<HiResponse<List<RecommandModel>>>post(ApiUrls.GroupApi.groupInfoUrl)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new TypedJsonCallback<HiResponse<List<RecommandModel>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<RecommandModel>>> response) {
                        HiResponse<List<RecommandModel>> result = response.body();
                        if (result.isSuccess()) {
                            List<RecommandModel> data = result.getData();
                            showData(data);
                        } else {
                            // On a failed result only the message is shown, and the list keeps its
                            // previous rows.
                            ToastUtils.showToast(activity, result.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    private void showData(List<RecommandModel> data) {
        if (ListUtils.isNotEmpty(data)) {
            // Clearing first empties the list the adapter currently holds before the field is
            // pointed at the new data.
            recommands.clear();
            recommands = data;
            adapter.setNewData(recommands);
        } else {
            // When ListUtils reports the result as empty, the existing rows are cleared and
            // empty_view takes the list's place.
            recommands.clear();
            adapter.setEmptyView(R.layout.empty_view, recyclerView);
            adapter.notifyDataSetChanged();
        }
    }
}
