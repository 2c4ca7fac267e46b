/*
 * Fetches and deletes collection entries for the CollectionCallback view through OkGo POST
 * requests tagged with the hosting activity. A successful list response hands the items to
 * showCollections, or calls initLoadingView when the list is null or empty; a failed one sends the
 * server message to onError. removeCollection reports success with the position the caller passed
 * in, and reports failure through onDeleted with the server message, so the view decides how to
 * update the row.
 */
package com.pelbenor.youyou.ui.activity.chat.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.CollectionBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.chat.callback.CollectionCallback;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.List;

public class CollectionPresenter extends BasePresenter<CollectionCallback> {

    public CollectionPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void loadCollections(int index) {
        PostRequest<HiResponse<List<CollectionBean>>>
                request = OkGo.<HiResponse<List<CollectionBean>>>post(ApiUrls.CollectApi.collectListUrl).tag(this.activity);
        // The index is posted as text under the "type" key, for example 2 becomes "2".
        request.params("type", String.valueOf(index));
        request.execute(new TypedJsonCallback<HiResponse<List<CollectionBean>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<CollectionBean>>> httpResponse) {
                HiResponse<List<CollectionBean>> responseResult = httpResponse.body();
                if (responseResult.isSuccess()) {
                    List<CollectionBean> result = responseResult.getData();
                    if (ListUtils.isNotEmpty(result)) {
                        getView2().showCollections(result);
                    } else {
                        // An empty successful result is not treated as an error, so it goes to
                        // initLoadingView rather than onError.
                        getView2().initLoadingView();
                    }
                } else {
                    getView2().onError(responseResult.msg);
                }
            }
        });
    }

    public void removeCollection(String id, int position) {
        PostRequest<HiResponse<Object>>
                request = OkGo.<HiResponse<Object>>post(ApiUrls.CollectApi.deleteCollectUrl).tag(this.activity);
        request.params("id", id);
        request.execute(new TypedJsonCallback<HiResponse<Object>>() {

            @Override
            public void onSuccess(Response<HiResponse<Object>> objectHiResponse) {
                HiResponse<Object> responseResult = objectHiResponse.body();
                if (responseResult.isSuccess()) {
                    // The position is not checked here; it is returned as given so the view can
                    // map it to its own row.
                    getView2().onCountChanged(position);
                } else {
                    getView2().onDeleted(responseResult.msg);
                }
            }
        });
    }
}
