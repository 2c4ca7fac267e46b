/*
 * Sends praise, delete and collect requests for one group news item and reports each reply to a
 * MomentActionCallback view from getView2(). Every handler returns early when getView2() is null.
 * The msg of any failed reply goes to onMomentDeleted, so that one view method carries the errors
 * of all three operations. None of the requests override onError, so network failures reach only
 * TypedJsonCallback.
 */
package com.pelbenor.youyou.ui.activity.discover.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.ItemLikeBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.discover.callback.MomentActionCallback;

public class NewsDetailPresenter extends BasePresenter<MomentActionCallback> {
    public NewsDetailPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }


    /**
     * Posts the id as "newsId". On success the returned my_praise value is passed to
     * setPraiseState; a successful reply with null data changes nothing.
     */
    public void praiseNews(String id) {
        HttpParams params = new HttpParams();
        params.put("newsId", id);

        OkGo.<HiResponse<ItemLikeBean>>post(ApiUrls.GroupNewsApi.praiseGroupNewsUrl)
                .params(params)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<ItemLikeBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<ItemLikeBean>> response) {
                        HiResponse<ItemLikeBean> data = response.body();
                        if (getView2() == null) {
                            return;
                        }

                        if (data.isSuccess()) {
                            ItemLikeBean likeBean = data.getData();
                            if (likeBean != null) {

                                getView2().setPraiseState(likeBean.getMy_praise());
                            }


                        } else {
                            getView2().onMomentDeleted(data.msg);
                        }
                    }

                });
    }

    /**
     * The id key here is "news_id", while praiseNews and collectNews send "newsId"; renaming one
     * changes what that endpoint receives. On success msg is shown through showToast and the
     * handler returns before the failure path.
     */
    public void deleteNews(String id) {
        HttpParams params = new HttpParams();
        params.put("news_id", id);

        OkGo.<HiResponse>post(ApiUrls.GroupNewsApi.deleteGroupNewsUrl)
                .params(params)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse>() {
                    @Override
                    public void onSuccess(Response<HiResponse> response) {

                        HiResponse data = response.body();
                        if (getView2() == null) {
                            return;
                        }

                        if (data.isSuccess()) {
                            getView2().showToast(data.msg);
                            return;
                        }

                        getView2().onMomentDeleted(data.msg);

                    }
                });
    }


    /**
     * Posts to readGroupNewsUrl. Success calls showLoading7 with no data, and failure sends msg to
     * onMomentDeleted.
     */
    public void collectNews(String id) {
        HttpParams params = new HttpParams();
        params.put("newsId", id);

        OkGo.<HiResponse>post(ApiUrls.GroupNewsApi.readGroupNewsUrl)
                .params(params)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse>() {
                    @Override
                    public void onSuccess(Response<HiResponse> response) {
                        HiResponse data = response.body();
                        if (getView2() == null) {
                            return;
                        }

                        if (data.isSuccess()) {
                            getView2().showLoading7();
                        } else {
                            getView2().onMomentDeleted(data.msg);
                        }
                    }
                });
    }
}
