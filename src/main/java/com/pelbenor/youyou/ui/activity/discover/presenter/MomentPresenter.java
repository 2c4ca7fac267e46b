/*
 * Loads the moments feed and runs per-item delete and praise requests, forwarding the results to
 * the attached MomentListCallback. Feed requests send the page, type "all" and the stored user id.
 * Before handing a page to the view, the presenter sets each MomentBean's type from its fields.
 * loadMoments shows cached data first and then network data. refreshMoments always goes to the
 * network and appends. Network errors on feed requests reach the view's showError.
 */
package com.pelbenor.youyou.ui.activity.discover.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.ItemLikeBean;
import com.pelbenor.youyou.bean.MomentBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.discover.callback.MomentListCallback;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

public class MomentPresenter extends BasePresenter<MomentListCallback> {
	/**
	 * Set after the first cached feed is forwarded and never reset, so later loadMoments calls on
	 * this presenter ignore their cached replies.
	 */
	private boolean cacheLoaded = false;

	public MomentPresenter(BaseTitleBarActivity activity) {
		super(activity);
	}

	public void loadMoments(int page) {
		HttpParams params = new HttpParams();
		params.put("page", page);
		params.put("type", "all");
		params.put("user", SettingsStore.getInstance().getUserId());
		// The cache key is the fixed "MomentList", so a single entry is shared by every page
		// number.
		PostRequest<HiResponse<List<MomentBean>>> request = OkGo.<HiResponse<List<MomentBean>>>post(ApiUrls.MomentApi.momentListUrl).params(params).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("MomentList");
		request.tag(activity);
		request.execute(new TypedJsonCallback<HiResponse<List<MomentBean>>>() {
			@Override
			public void onCacheSuccess(Response<HiResponse<List<MomentBean>>> response) {
				super.onCacheSuccess(response);
				if (!cacheLoaded) {
					onSuccess(response);
					cacheLoaded = true;
				}
			}

			@Override
			public void onSuccess(Response<HiResponse<List<MomentBean>>> response) {
				HiResponse<List<MomentBean>> msg = response.body();
				if (msg.isSuccess()) {
					List<MomentBean> data = msg.data;
					if (ListUtils.isNotEmpty(data)) {
						//内容类型 1图片 2视频 3链接
						for (int i = 0; i < data.size(); i++) {
							MomentBean bean = data.get(i);
							// The checks run in priority order. A bean with both link_url and
							// video_url gets 3, and one with only images gets 1. A bean with none
							// of these keeps the type it already had.
							if (!StringUtils.isEmpty(bean.link_url)) {
								bean.type = 3;
							} else if (!StringUtils.isEmpty(bean.video_url)) {
								bean.type = 2;
							} else if (bean.getImgs_count() != 0) {
								bean.type = 1;
							}
						}
						if (getView() != null) {
							getView().showMoments(data);
						}
					} else {
						if (getView() != null) {
							getView().showNoMoments();
						}
					}
				} else {
					// A server-side failure becomes a toast only while the activity reference is
					// set; the view is not notified.
					if (activity != null) {
						ToastUtils.showToast(activity, msg.msg);
					}
				}
			}

			@Override
			public void onError(Response<HiResponse<List<MomentBean>>> response) {
				super.onError(response);
				if (getView() != null) {
					getView().showError(response.message());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Same request as loadMoments, but without the cache. A non-empty page is appended; an empty
	 * one only hides loading.
	 */
	public void refreshMoments(int page) {
		HttpParams params = new HttpParams();
		params.put("page", page);
		params.put("type", "all");
		params.put("user", SettingsStore.getInstance().getUserId());
		PostRequest<HiResponse<List<MomentBean>>> request = OkGo.<HiResponse<List<MomentBean>>>post(ApiUrls.MomentApi.momentListUrl).params(params).cacheMode(CacheMode.NO_CACHE);
		request.tag(activity);
		request.execute(new TypedJsonCallback<HiResponse<List<MomentBean>>>() {
			@Override
			public void onSuccess(Response<HiResponse<List<MomentBean>>> response) {
				HiResponse<List<MomentBean>> msg = response.body();
				if (msg.isSuccess()) {
					List<MomentBean> data = msg.data;
					if (ListUtils.isNotEmpty(data)) {
						for (int i = 0; i < data.size(); i++) {
							MomentBean bean = data.get(i);
							// This classification repeats the one in loadMoments. Both must change
							// together, or the two paths will label moments differently.
							if (!StringUtils.isEmpty(bean.link_url)) {
								bean.type = 3;
							} else if (!StringUtils.isEmpty(bean.video_url)) {
								bean.type = 2;
							} else if (bean.getImgs_count() != 0) {
								bean.type = 1;
							}
						}
						if (getView() != null) {
							getView().appendMoments(data);
						}
					} else {
						if (getView() != null) {
							getView().hideLoading();
						}
					}
				} else {
					if (activity != null) {
						ToastUtils.showToast(activity, msg.msg);
					}
				}
			}

			@Override
			public void onError(Response<HiResponse<List<MomentBean>>> response) {
				super.onError(response);
				if (getView() != null) {
					getView().showError(response.message());
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * position is not sent; it is echoed back on success so the view can remove the matching row.
	 */
	public void deleteMoment(String id, int position) {
		HttpParams params = new HttpParams();
		params.put("nid", id);
		PostRequest<HiResponse> request = OkGo.<HiResponse>post(ApiUrls.MomentApi.deleteMomentUrl).params(params);
		request.tag(this.activity);
		request.execute(new TypedJsonCallback<HiResponse>() {
			@Override
			public void onSuccess(Response<HiResponse> response) {
				HiResponse msg = response.body();
				if (getView() == null) {
					return;
				}
				if (msg.isSuccess()) {
					getView().onMomentDeleted(msg.msg, position);
				} else {
					getView().showError(msg.msg);
				}
			}
		});
	}

	/**
	 * On success with non-null data, the view gets my_praise together with the row position passed
	 * in. Null data yields no callback.
	 */
	public void praiseMomentAt(String id, int position) {
		HttpParams params = new HttpParams();
		params.put("nid", id);
		PostRequest<HiResponse<ItemLikeBean>> request = OkGo.<HiResponse<ItemLikeBean>>post(ApiUrls.MomentApi.praiseMomentUrl).tag(this.activity).params(params);
		request.execute(new TypedJsonCallback<HiResponse<ItemLikeBean>>() {
			@Override
			public void onSuccess(Response<HiResponse<ItemLikeBean>> response) {
				HiResponse<ItemLikeBean> msg = response.body();
				if (getView() == null) {
					return;
				}
				if (msg.isSuccess()) {
					ItemLikeBean data = msg.getData();
					if (data != null) {
						getView().setMomentPraise(data.getMy_praise(), position);
					}
				} else {
					getView().showError(msg.msg);
				}
			}
		});
	}
}
