/*
 * Loads and refreshes a paged moment list, uploads an image file to Qiniu storage, and reads or
 * sets the moment background. Every outcome goes to the MomentCallback view from getView2(), and
 * each view call is guarded by a null check on getView2(). Both list requests post page, type and
 * user to momentListUrl and give each item the same type classification. The cached load hands the
 * list to showMoments, while the no-cache refresh hands it to appendMoments. Requests are tagged
 * with the activity, so OkGo can cancel them by that tag.
 */
package com.pelbenor.youyou.ui.activity.discover.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.AutoZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.MomentBean;
import com.pelbenor.youyou.bean.MomentBgBean;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.ui.activity.discover.callback.MomentCallback;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class MomentPresenter2 extends BasePresenter<MomentCallback> {

    /**
     * Set after the first cached delivery and never reset in this class, so on one presenter
     * instance cached data reaches the view at most once. That holds across every later
     * loadMomentList call, whatever its page, type or user.
     */
    private boolean cacheLoaded = false;

    public MomentPresenter2(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * FIRST_CACHE_THEN_REQUEST makes OkGo first replay any response stored under the cache key,
     * then ask the server; both replies pass through the onSuccess below. The key includes user
     * but not page or type, so all pages and types for one user share one cache entry.
     */
    public void loadMomentList(int page, String type, String user) {
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("type", type);
        params.put("user", user);

        OkGo.<HiResponse<List<MomentBean>>>post(ApiUrls.MomentApi.momentListUrl)
                .params(params)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("MomentRoomList" + user)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<List<MomentBean>>>() {
                    @Override
                    public void onCacheSuccess(Response<HiResponse<List<MomentBean>>> response) {
                        super.onCacheSuccess(response);
                        // Cached data is delivered only the first time
                        if (!cacheLoaded) {
                            // Routing the cached response through onSuccess gives it the same
                            // classification and view call as a fresh reply. The network reply
                            // still follows, so showMoments can be called twice for one load.
                            this.onSuccess(response);
                            cacheLoaded = true;
                        }

                    }

                    @Override
                    public void onSuccess(Response<HiResponse<List<MomentBean>>> response) {
                        HiResponse<List<MomentBean>> data = response.body();
                        // A failed server reply only shows data.msg as a toast, and only when
                        // activity is non-null; the view is not told.
                        if (data.isSuccess()) {
                            List<MomentBean> moments = data.data;
                            if (ListUtils.isNotEmpty(moments)) {

                                // Item type: 3 link, 2 video, 1 images
                                for (int i = 0; i < moments.size(); i++) {
                                    MomentBean bean = moments.get(i);
                                    if (!StringUtils.isEmpty(bean.link_url)) {
                                        bean.type = 3;
                                    } else if (!StringUtils.isEmpty(bean.video_url)) {
                                        bean.type = 2;
                                    } else if (bean.getImgs_count() != 0) {
                                        bean.type = 1;
                                    }
                                }
                                if (getView2() != null) {
                                    getView2().showMoments(moments);
                                }
                            } else {

                                // A null or empty list in the cached load calls showLoading5 in
                                // place of showMoments.
                                if (getView2() != null) {
                                    getView2().showLoading5();
                                }
                            }


                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, data.msg);
                            }
                        }
                    }


                    @Override
                    public void onError(Response<HiResponse<List<MomentBean>>> response) {
                        // A request failure forwards OkGo's response message to onLikeSuccess; no
                        // toast is shown.
                        super.onError(response);
                        if (getView2() != null) {
                            getView2().onLikeSuccess(response.message());
                        }
                    }


                });

    }


    /**
     * 刷新朋友圈列表
     */
    public void refreshMomentList(int page, String type, String user) {
        // Same parameters as loadMomentList, but NO_CACHE means only the server reply is used.
        // That reply is not written under the cache key, and cacheLoaded is neither read nor
        // changed.
        HttpParams params = new HttpParams();
        params.put("page", page);
        params.put("type", type);
        params.put("user", user);

        OkGo.<HiResponse<List<MomentBean>>>post(ApiUrls.MomentApi.momentListUrl)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<List<MomentBean>>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<List<MomentBean>>> response) {
                        HiResponse<List<MomentBean>> data = response.body();
                        if (data.isSuccess()) {
                            List<MomentBean> moments = data.data;

                            // A non-empty page goes to appendMoments after the same classification
                            // as the cached load; a null or empty page calls hideLoading.
                            if (ListUtils.isNotEmpty(moments)) {
                                for (int i = 0; i < moments.size(); i++) {
                                    MomentBean bean = moments.get(i);
                                    if (!StringUtils.isEmpty(bean.link_url)) {
                                        bean.type = 3;
                                    } else if (!StringUtils.isEmpty(bean.video_url)) {
                                        bean.type = 2;
                                    } else if (bean.getImgs_count() != 0) {
                                        bean.type = 1;
                                    }
                                }

                                if (getView2() != null) {
                                    getView2().appendMoments(moments);
                                }
                            } else {
                                if (getView2() != null) {
                                    getView2().hideLoading();
                                }
                            }

                        } else if (activity != null) {
                            ToastUtils.showToast(activity, data.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<List<MomentBean>>> response) {
                        super.onError(response);
                        if (getView2() != null) {
                            getView2().onLikeSuccess(response.message());
                        }
                    }


                });

    }


    /**
     * Builds a new UploadManager with automatic zone selection on each call and uploads the file
     * under upModel.key with upModel.UploadToken. The result arrives asynchronously in
     * onImageUploaded, and the final null passes no upload options. A missing file shows a toast
     * and returns before any upload starts.
     */
    public void uploadImage(String path, UploadModel upModel) {
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();

        UploadManager upManager = new UploadManager(config);

        File uploadFile = new File(path);
        if (!uploadFile.exists()) {
            ToastUtils.showToast(activity, "文件不存在");
            return;
        }
        upManager.put(uploadFile, upModel.key, upModel.UploadToken, (key, info, response) -> {
            onImageUploaded(key, info, response);
        }, null);
    }

    /**
     * On success the stored key is read back from the JSON reply and passed to showError; on
     * failure info.error goes to onLikeSuccess. A reply without a "key" field, or a null reply,
     * throws inside the try and is only printed, so the view hears nothing.
     */
    private void onImageUploaded(String key, ResponseInfo info, JSONObject response) {
        AppLogger.logInfo("ImageUploadHelper", "上传图片   $info     $response");
        if (info.isOK()) {

            try {
                String name = response.getString("key");
                if (getView2() != null) {
                    this.getView2().showError(name);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (getView2() != null) {
                this.getView2().onLikeSuccess(info.error);
            }
        }

    }


    /**
     * Posts accid to getMomentConfigUrl. A successful reply with a non-empty bgimg passes that
     * image to onDeleteSuccess, and an empty or absent bgimg does nothing. A failed reply sends
     * msg to onLikeSuccess. Request failures are left to TypedJsonCallback.
     */
    public void loadMomentBackground(String accid) {
        HttpParams params = new HttpParams();
        params.put("accid", accid);

        OkGo.<HiResponse<MomentBgBean>>post(ApiUrls.MomentApi.getMomentConfigUrl)
                .tag(activity)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse<MomentBgBean>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<MomentBgBean>> response) {
                        HiResponse<MomentBgBean> hiResponse = response.body();

                        // Returns before the reply's status is read when getView2() is null, so
                        // neither success nor failure reaches anyone.
                        if (getView2() == null) {
                            return;
                        }

                        if (hiResponse.isSuccess()) {
                            MomentBgBean momentBgBean = hiResponse.getData();
                            if (momentBgBean != null && !StringUtils.isEmpty(momentBgBean.bgimg)) {

                                getView2().onDeleteSuccess(momentBgBean.bgimg);
                            }

                        } else if (getView2() != null) {
                            getView2().onLikeSuccess(hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                });
    }


    /**
     * Posts the new image to momentConfigUrl, which is a different endpoint from the
     * getMomentConfigUrl used for reading. The view then receives the bgimg the server returns,
     * not the value sent, through onDeleteSuccess. An empty returned bgimg leaves the view
     * unchanged.
     */
    public void updateMomentBackground(String bgImg) {
        HttpParams params = new HttpParams();
        params.put("bgimg", bgImg);

        OkGo.<HiResponse<MomentBgBean>>post(ApiUrls.MomentApi.momentConfigUrl)
                .tag(activity)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse<MomentBgBean>>() {

                    @Override
                    public void onSuccess(Response<HiResponse<MomentBgBean>> response) {
                        HiResponse<MomentBgBean> hiResponse = response.body();

                        if (getView2() == null) {
                            return;
                        }

                        if (hiResponse.isSuccess()) {
                            MomentBgBean momentBgBean = hiResponse.getData();
                            if (momentBgBean != null && !StringUtils.isEmpty(momentBgBean.bgimg)) {
                                String bgimg = momentBgBean.bgimg;
                                getView2().onDeleteSuccess(bgimg);
                            }

                        } else if (getView2() != null) {
                            getView2().onLikeSuccess(hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }




                });
    }


}
