/*
 * Loads, refreshes, praises and deletes entries of the "my" group news list, reporting to a
 * NewsListCallback view from getView2(). loadNewsList replays a cached list once per presenter and
 * then fetches; refreshNewsList skips the cache and appends. Both loads classify each NewsData
 * item's type the same way before handing the list over. The per-row praise and delete calls carry
 * the caller's position through to the view, and their errors share showError with request
 * failures of the list loads.
 */
package com.pelbenor.youyou.ui.activity.discover.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.ItemLikeBean;
import com.pelbenor.youyou.db.model.NewsData;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.discover.callback.NewsListCallback;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

public class NewsListPresenter extends BasePresenter<NewsListCallback> {

    /**
     * Public, so code outside this class can set it back to false to let the next loadNewsList
     * deliver cached data again. Inside this class it is only ever set to true.
     */
    public boolean cacheLoaded = false;

    public NewsListPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }


    /**
     * The cache key is the constant "NewsList", so every page shares one entry. The cached replay
     * shows whichever page was stored last.
     */
    public void loadNewsList(int page) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("type", "my");

        OkGo.<HiResponse<List<NewsData>>>post(ApiUrls.GroupNewsApi.groupNewsUrl)
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("NewsList")
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<List<NewsData>>>() {
                    @Override
                    public void onCacheSuccess(Response<HiResponse<List<NewsData>>> response) {
                        super.onCacheSuccess(response);
                        // Cached data is delivered only the first time
                        if (!cacheLoaded) {
                            // The cached response goes through onSuccess, so it gets the same
                            // classification and the same showNews or showNoNews outcome as
                            // network data.
                            this.onSuccess(response);
                            cacheLoaded = true;
                        }

                    }

                    @Override
                    public void onSuccess(Response<HiResponse<List<NewsData>>> response) {
                        HiResponse<List<NewsData>> data = response.body();
                        if (data.isSuccess()) {
                            List<NewsData> moments = data.data;
                            if (ListUtils.isNotEmpty(moments)) {

                                // Item type: 3 link, 2 video, 1 images
                                for (int i = 0; i < moments.size(); i++) {
                                    NewsData bean = moments.get(i);
                                    if (!StringUtils.isEmpty(bean.link_url)) {
                                        bean.type = 3;
                                    } else if (!StringUtils.isEmpty(bean.video_url)) {
                                        bean.type = 2;
                                    } else if (bean.imgs_count != 0) {
                                        bean.type = 1;
                                    }
                                }

                                if (getView2() != null) {
                                    getView2().showNews(moments);
                                }
                            } else {

                                if (getView2() != null) {
                                    // A null or empty list calls showNoNews instead of showNews.
                                    getView2().showNoNews();
                                }
                            }


                        } else {
                            // A failed reply becomes a toast only when activity is non-null; the
                            // view is not told.
                            if (activity != null) {
                                ToastUtils.showToast(activity, data.msg);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<List<NewsData>>> response) {
                        // A request failure passes OkGo's response message to showError.
                        super.onError(response);
                        if (getView2() != null) {
                            getView2().showError(response.message());
                        }
                    }

                });
    }


    public void refreshNewsList(int page) {
        // Bypasses the cache and neither reads nor sets cacheLoaded. Results go to appendNews
        // after the same classification, and a null or empty page calls hideLoading.
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("type", "my");

        OkGo.<HiResponse<List<NewsData>>>post(ApiUrls.GroupNewsApi.groupNewsUrl)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<List<NewsData>>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<List<NewsData>>> response) {

                        HiResponse<List<NewsData>> data = response.body();
                        if (data.isSuccess()) {
                            List<NewsData> moments = data.data;

                            if (ListUtils.isNotEmpty(moments)) {
                                for (int i = 0; i < moments.size(); i++) {
                                    NewsData bean = moments.get(i);
                                    if (!StringUtils.isEmpty(bean.link_url)) {
                                        bean.type = 3;
                                    } else if (!StringUtils.isEmpty(bean.video_url)) {
                                        bean.type = 2;
                                    } else if (bean.imgs_count != 0) {
                                        bean.type = 1;
                                    }
                                }

                                if (getView2() != null) {
                                    getView2().appendNews(moments);
                                }
                            } else {
                                if (getView2() != null) {
                                    getView2().hideLoading();
                                }
                            }

                        } else {
                            ToastUtils.showToast(activity, data.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<List<NewsData>>> response) {
                        super.onError(response);
                        if (getView2() != null) {
                            getView2().showError(response.message());
                        }
                    }


                });

    }


    /**
     * position is not checked here. It is handed back to setNewsPraise so the view can update that
     * row.
     */
    public void praiseNewsAt(String id, int position) {
        HttpParams params = new HttpParams();
        params.put("newsId", id);

        // On success with non-null data, my_praise and the captured position go to setNewsPraise.
        // A failed reply sends msg to showError without the position, and null data is ignored.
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

                                getView2().setNewsPraise(likeBean.getMy_praise(), position);
                            }

                        } else {
                            getView2().showError(data.msg);
                        }
                    }
                });
    }


    /**
     * Uses "news_id" and deleteGroupNewsUrl, as NewsDetailPresenter.deleteNews does.
     */
    public void deleteNewsAt(String id, int position) {
        HttpParams params = new HttpParams();
        params.put("news_id", id);

        OkGo.<HiResponse>post(ApiUrls.GroupNewsApi.deleteGroupNewsUrl)
                .params(params)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse>() {
                    @Override
                    public void onSuccess(Response<HiResponse> response) {

                        // position is captured by the callback and used only on success. A failed
                        // reply sends msg to showError without it.
                        HiResponse data = response.body();
                        if (getView2() == null) {
                            return;
                        }

                        if (data.isSuccess()) {
                            // On success, onNewsDeleted receives the server message and the row
                            // to remove.
                            getView2().onNewsDeleted(data.msg, position);
                        } else {
                            getView2().showError(data.msg);
                        }
                    }
                });
    }

}
