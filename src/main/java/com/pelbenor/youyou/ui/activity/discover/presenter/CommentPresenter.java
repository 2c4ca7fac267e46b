/*
 * Sends the comment screen's requests for one moment as OkGo POSTs and reports the results to the
 * attached CommentCallback view. Each request identifies the moment by "nid". Most requests are
 * tagged with the activity; deleteMoment is tagged with the presenter itself. loadComments answers
 * from the cache first and then from the network. refreshComments always goes to the network and
 * appends what it gets. Success handlers return early when getView() is null. A server-side
 * failure reaches the user either as a toast through the activity or through the view's showError.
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
import com.pelbenor.youyou.bean.CommentBean;
import com.pelbenor.youyou.bean.ItemLikeBean;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.ui.activity.discover.callback.CommentCallback;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.List;

public class CommentPresenter extends BasePresenter<CommentCallback> {
	/**
	 * Shared by every loadComments call on this presenter, and never reset. After the first cached
	 * reply has been forwarded, cached replies from later calls are ignored, even for a different
	 * moment id.
	 */
	private boolean cacheLoaded = false;

	public CommentPresenter(BaseTitleBarActivity activity) {
		super(activity);
	}

	/**
	 * The cache key depends only on the id. For id "42" it is "CommentList42", so each moment has
	 * its own cache entry whatever page is requested.
	 */
	public void loadComments(int page, String id) {
		HttpParams params = new HttpParams();
		params.put("page", page);
		params.put("nid", id);
		// With FIRST_CACHE_THEN_REQUEST, a stored reply arrives through onCacheSuccess and the
		// network reply then arrives through onSuccess. On the first load, the view can therefore
		// receive the list twice.
		PostRequest<HiResponse<List<CommentBean>>> request = OkGo.<HiResponse<List<CommentBean>>>post(ApiUrls.MomentApi.momentCommentListUrl).params(params).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("CommentList" + id);
		request.tag(activity);
		request.execute(new TypedJsonCallback<HiResponse<List<CommentBean>>>() {
			@Override
			public void onCacheSuccess(Response<HiResponse<List<CommentBean>>> response) {
				super.onCacheSuccess(response);
				// Forwards the cached reply through the same onSuccess path as network data, so
				// both are handled alike.
				if (!cacheLoaded) {
					onSuccess(response);
					cacheLoaded = true;
				}
			}

			@Override
			public void onSuccess(Response<HiResponse<List<CommentBean>>> response) {
				HiResponse<List<CommentBean>> msg = response.body();
				// A successful reply with no comments calls the view's refreshComments instead of
				// showComments. A failed reply is shown as a toast through the activity, with no
				// view check.
				if (msg.isSuccess()) {
					List<CommentBean> data = msg.data;
					if (getView() == null) {
						return;
					}
					if (!ListUtils.isNotEmpty(data)) {
						getView().refreshComments();
					} else {
						getView().showComments(data);
					}
				} else {
					ToastUtils.showToast(activity, msg.msg);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}

	/**
	 * Unlike loadComments, this skips the cache and appends results. An empty page means there is
	 * nothing more, so the view only hides its loading indicator.
	 */
	public void refreshComments(int page, String id) {
		HttpParams params = new HttpParams();
		params.put("page", page);
		params.put("nid", id);
		PostRequest<HiResponse<List<CommentBean>>> request = OkGo.<HiResponse<List<CommentBean>>>post(ApiUrls.MomentApi.momentCommentListUrl).params(params).cacheMode(CacheMode.NO_CACHE);
		request.tag(activity);
		request.execute(new TypedJsonCallback<HiResponse<List<CommentBean>>>() {

			@Override
			public void onSuccess(Response<HiResponse<List<CommentBean>>> response) {
				HiResponse<List<CommentBean>> msg = response.body();
				if (msg.isSuccess()) {
					if (getView() == null) {
						return;
					}
					List<CommentBean> data = msg.data;
					if (!ListUtils.isNotEmpty(data)) {
						getView().hideLoading();
					} else {
						getView().appendComments(data);
					}
				} else {
					ToastUtils.showToast(activity, msg.msg);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * Sends only "nid". The request is tagged with the presenter rather than the activity, so
	 * cancelling by the activity's tag does not reach it.
	 */
	public void deleteMoment(String id) {
		AppLogger.logInfo("有有圈列表   id  " + id);
		PostRequest<HiResponse<Object>> request = OkGo.<HiResponse<Object>>post(ApiUrls.MomentApi.deleteMomentUrl).tag(this);
		request.params("nid", id);
		request.execute(new BaseJsonCallback<HiResponse<Object>>() {
			@Override
			public void onSuccess(Response<HiResponse<Object>> response) {
				HiResponse<Object> msg = response.body();
				// The view check comes before the success check. When the view is gone, a server
				// error is dropped silently rather than toasted.
				if (getView() == null) {
					return;
				}
				if (msg.isSuccess()) {
					getView().onMomentDeleted(msg.msg);
				} else {
					getView().showError(msg.msg);
				}
			}
		});
	}

	/**
	 * All three values go to the server as given. The reply is read through the raw HiResponse
	 * type, and only its message is used.
	 */
	public void addComment(String id, String comment, String reply_accid) {
		HttpParams params = new HttpParams();
		params.put("nid", id);
		params.put("comment", comment);
		params.put("reply_accid", reply_accid);
		PostRequest<HiResponse> request = OkGo.<HiResponse>post(ApiUrls.MomentApi.addMomentCommentUrl).params(params);
		request.tag(activity);
		request.execute(new TypedJsonCallback<HiResponse>() {
			@Override
			public void onSuccess(Response<HiResponse> response) {
				HiResponse msg = response.body();
				if (getView() == null) {
					return;
				}
				if (msg.isSuccess()) {
					getView().onCommentAdded(msg.msg);
				} else {
					getView().showError(msg.msg);
				}
			}
		});
	}

	/**
	 * position is not sent to the server. It is captured and handed back on success so the view
	 * knows which row the deleted comment occupied.
	 */
	public void deleteComment(final String momentId, String commentId, final int position) {
		HttpParams params = new HttpParams();
		params.put("nid", momentId);
		params.put("comment_id", commentId);
		PostRequest<HiResponse> request = OkGo.<HiResponse>post(ApiUrls.MomentApi.deleteMomentCommentUrl).params(params);
		request.tag(this.activity);
		request.execute(new TypedJsonCallback<HiResponse>() {
			@Override
			public void onSuccess(Response<HiResponse> response) {
				HiResponse msg = response.body();
				if (getView() == null) {
					return;
				}
				if (msg.isSuccess()) {
					getView().onCommentDeleted(position, msg.msg);
				} else {
					getView().showError(msg.msg);
				}
			}
		});
	}

	/**
	 * On success the view receives my_praise from the reply's data. If the data is null, nothing
	 * is reported.
	 */
	public void praiseMoment(String id) {
		HttpParams params = new HttpParams();
		params.put("nid", id);
		PostRequest<HiResponse<ItemLikeBean>> request = OkGo.<HiResponse<ItemLikeBean>>post(ApiUrls.MomentApi.praiseMomentUrl).params(params);
		request.tag(activity);
		request.execute(new TypedJsonCallback<HiResponse<ItemLikeBean>>() {
			@Override
			public void onSuccess(Response<HiResponse<ItemLikeBean>> response) {
				HiResponse<ItemLikeBean> msg = response.body();
				if (getView() == null) {
					return;
				}
				if (msg.isSuccess()) {
					ItemLikeBean itemLikeBean = msg.getData();
					if (itemLikeBean != null) getView().setMomentPraise(itemLikeBean.getMy_praise());
				} else {
					getView().showError(msg.msg);
				}
			}
		});
	}

	/**
	 * On success only onMomentRead is signalled; no reply data is read.
	 */
	public void readMoment(String id) {
		HttpParams params = new HttpParams();
		params.put("nid", id);
		PostRequest<HiResponse> request = OkGo.<HiResponse>post(ApiUrls.MomentApi.readMomentUrl).params(params);
		request.tag(activity);
		request.execute(new TypedJsonCallback<HiResponse>() {
			@Override
			public void onSuccess(Response<HiResponse> response) {
				HiResponse msg = response.body();
				if (getView() == null) {
					return;
				}
				if (msg.isSuccess()) {
					getView().onMomentRead();
				} else {
					getView().showError(msg.msg);
				}
			}
		});
	}
}
