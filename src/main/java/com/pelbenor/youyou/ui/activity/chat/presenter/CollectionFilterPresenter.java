/*
 * Requests the user's collection list and deletes single collection entries by POSTing through
 * OkGo, then reports each parsed HiResponse to the attached CollectionView obtained from
 * getView2(). Both requests are tagged with the hosting activity, so OkGo can cancel them together
 * by that tag. A successful list with no items makes no view call at all, so the view keeps
 * whatever it already shows. A failed list response goes to onError with the server message.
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
import com.pelbenor.youyou.ui.activity.chat.callback.CollectionView;
import com.pelbenor.youyou.utils.ListUtils;

import java.util.List;

public class CollectionFilterPresenter extends BasePresenter<CollectionView> {

    public CollectionFilterPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void loadCollections(int index) {
        PostRequest<HiResponse<List<CollectionBean>>>
                request = OkGo.<HiResponse<List<CollectionBean>>>post(ApiUrls.CollectApi.collectListUrl).tag(this.activity);
        // The int index is sent unchanged as the "type" parameter.
        request.params("type", index);
        request.execute(new TypedJsonCallback<HiResponse<List<CollectionBean>>>() {
            @Override
            public void onSuccess(Response<HiResponse<List<CollectionBean>>> httpResponse) {
                HiResponse<List<CollectionBean>> responseResult = httpResponse.body();
                if (responseResult.isSuccess()) {
                    List<CollectionBean> result = responseResult.getData();
                    if (ListUtils.isNotEmpty(result)) {
                        getView2().showCollections(result);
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
                    // The caller's position is passed back as given so the view can update that
                    // row; a failure sends the server message to onDeleted instead.
                    getView2().onCountChanged(position);
                } else {
                    getView2().onDeleted(responseResult.msg);
                }
            }
        });
    }
}
