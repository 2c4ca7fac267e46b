/*
 * Drives a group's news screen: it fetches pages of posts from the server, sets each post's
 * display type, and passes the list to the attached NewsCallback view. It also uploads a local
 * image through the Qiniu SDK and reads or changes the group's news background. Each network
 * result reaches the view only after getView2() is checked for null, so a detached view just drops
 * the result. Requests are tagged with the activity. Most failures reach the view through
 * onLikeSuccess with a message, while server-side failures on the news lists only show a toast.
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
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.bean.GroupNewsBgBean;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.NewsData;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.receiver.event.KeyValueEvent;
import com.pelbenor.youyou.ui.activity.discover.callback.NewsCallback;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Gets the view reference and the activity through BasePresenter. The activity passed to the
 * constructor is both the OkGo request tag and the toast context. The presenter's own state,
 * cacheLoaded, lasts for the whole presenter, not for one request.
 */
public class NewsRoomPresenter extends BasePresenter<NewsCallback> {

    //缓存数据只回调一次
    private boolean cacheLoaded = false;

    public NewsRoomPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    /**
     * Fetches one page of a group's posts and shows a cached copy first when one exists. The cache
     * key is "NewsRoomList" plus the group id only, so the page number does not separate entries:
     * for group "g7", pages 1 and 2 both use the key "NewsRoomListg7".
     */
    public void loadNewsRoom(int page, String groupId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("page",page);
        httpParams.put("type","group");
        httpParams.put("groupId",groupId);

        OkGo.<HiResponse<List<NewsData>>>post(ApiUrls.GroupNewsApi.groupNewsUrl)
                .params(httpParams)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheKey("NewsRoomList"+groupId)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<List<NewsData>>>() {

                    @Override
                    public void onCacheSuccess(Response<HiResponse<List<NewsData>>> response) {
                        super.onCacheSuccess(response);
                        // The flag is set once and never cleared, so only the first cache hit in
                        // this presenter's lifetime reaches the view. A later call for another
                        // page or another group id has its cache ignored and shows only the
                        // network result.
                        if (!cacheLoaded) {
                            // Cached data goes through the same onSuccess path, so it gets the
                            // same type mapping. With FIRST_CACHE_THEN_REQUEST the network result
                            // follows, and showNews can run twice: cache first, then the server.
                            onSuccess(response);
                            cacheLoaded = true;
                        }
                    }

                    @Override
                    public void onSuccess(Response<HiResponse<List<NewsData>>> response) {
                        HiResponse<List<NewsData>> body = response.body();

                        // With no view attached, even the failure toast below is skipped.
                        if (getView2()==null)return;

                        if (body.isSuccess()){
                            List<NewsData> data = body.data;
                            if (ListUtils.isNotEmpty(data)) {
                                // Type priority is link > video > images. A post with both
                                // link_url and video_url gets 3. A post with none of these and
                                // imgs_count 0 keeps the type it arrived with.
                                for (int i = 0; i < data.size(); i++) {
                                    NewsData model = data.get(i);
                                    if (!StringUtils.isEmpty(model.link_url)) {
                                        model.type=3;
                                    } else if (!StringUtils.isEmpty(model.video_url)){
                                        model.type=2;
                                    }else if(model.imgs_count!=0){
                                        model.type =1;
                                    }
                                }

                                getView2().showNews(data);
                            }else {
                                // An empty first page calls showLoading8 here, while an empty
                                // refresh page calls hideLoading.
                                getView2().showLoading8();
                            }
                        }else {
                            // A server-side failure is only shown as a toast; the view gets no
                            // callback.
                            ToastUtils.showToast(activity,body.msg);
                        }

                    }

                    @Override
                    public void onError(Response<HiResponse<List<NewsData>>> response) {
                        super.onError(response);
                        if (getView2() !=null){
                            // A network error passes the response message to onLikeSuccess, the
                            // same path as server errors elsewhere in this presenter.
                            getView2().onLikeSuccess(response.message());
                        }
                    }
                });
    }

    /**
     * Always goes to the network, with no cache read or write, and appends the rows instead of
     * replacing them.
     */
    public void refreshNewsRoom(int page, String groupId) {
        // Sends the same three parameters as loadNewsRoom. Only the cache mode and the view
        // callbacks differ.
        HttpParams httpParams = new HttpParams();
        httpParams.put("page",page);
        httpParams.put("type","group");
        httpParams.put("groupId",groupId);

        OkGo.<HiResponse<List<NewsData>>>post(ApiUrls.GroupNewsApi.groupNewsUrl)
                .params(httpParams)
                .cacheMode(CacheMode.NO_CACHE)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<List<NewsData>>>() {
                    // There is no onCacheSuccess override here, and NO_CACHE stores nothing, so
                    // refreshes neither read nor change cacheLoaded.
                    @Override
                    public void onSuccess(Response<HiResponse<List<NewsData>>> response) {
                        HiResponse<List<NewsData>> body = response.body();

                        if (getView2()==null)return;

                        if (body.isSuccess()){
                            List<NewsData> data = body.data;
                            if (ListUtils.isNotEmpty(data)) {
                                // The type rules repeat those in loadNewsRoom. A change to the
                                // priority or to the imgs_count test has to be made in both loops,
                                // or loaded and refreshed posts will get different types.
                                for (int i = 0; i < data.size(); i++) {
                                    NewsData model = data.get(i);
                                    if (!StringUtils.isEmpty(model.link_url)) {
                                        model.type=3;
                                    } else if (!StringUtils.isEmpty(model.video_url)){
                                        model.type=2;
                                    }else if(model.imgs_count!=0){
                                        model.type =1;
                                    }
                                }

                                getView2().appendNews(data);
                            }else {
                                getView2().hideLoading();
                            }
                        }else {
                            ToastUtils.showToast(activity,body.msg);
                        }
                    }

                    @Override
                    public void onError(Response<HiResponse<List<NewsData>>> response) {
                        super.onError(response);
                        if (getView2() !=null){
                            getView2().onLikeSuccess(response.message());
                        }
                    }
                });
    }



    /**
     *
     * @param filePath 图片本地路径
     */
    public void uploadImage(String filePath, UploadModel uploadModel) {
        // A new Configuration and UploadManager are built on every call. AutoZone leaves the
        // choice of Qiniu upload region to the SDK, so no region is fixed here.
        Configuration config = new Configuration.Builder()
                .zone(AutoZone.autoZone)
                .build();
        UploadManager uploadManager = new UploadManager(config);
        File file = new File(filePath);
        // A missing file only shows a toast; the view gets neither showError nor onLikeSuccess.
        if (!file.exists()) {
            ToastUtils.showToast(activity, "文件不存在");
            return;
        }
        // The object key and upload token are taken from the caller's UploadModel as they are. The
        // final null passes no UploadOptions, so the SDK defaults apply.
        uploadManager.put(file, uploadModel.key, uploadModel.UploadToken,
                (key, info, response) -> {
                    // The completion handler forwards its arguments unchanged, so all result
                    // handling lives in onImageUploaded.
                    onImageUploaded(key, info, response);
                }, null);
    }

    /**
     *
     * @param key UploadModel.key
     * @param info 请求信息
     * @param response 请求结果
     */
    private void onImageUploaded(String key, ResponseInfo info, JSONObject response) {
        AppLogger.logInfo("ImageUploadHelper", "上传图片   $info     $response");

        // isOK() decides the branch. On success the name is read from the JSON body, not from the
        // key argument, so the view gets the name the server reports.
        if (info.isOK()) {
            // 服务器返回的文件名
            try {
                // getString throws if the body has no "key" field, and a null response throws as
                // well; both cases are caught below.
                String name = response.getString("key");
                if (getView2() != null) {
                    // On upload success the server's file key goes to showError.
                    getView2().showError(name);
                }

            } catch (Exception e) {
                // An exception while reading the key is only printed, so the view receives neither
                // a name nor an error.
                e.printStackTrace();
            }
        } else {
            if (getView2() != null) {
                // Upload failures take the same onLikeSuccess route as network errors and carry
                // the SDK's error text.
                getView2().onLikeSuccess(info.error);
            }
        }
    }

    /**
     * Reads the group's current news background. Unlike loadNewsRoom, this request sets no cache
     * mode.
     */
    public void loadGroupNewsBg(String groupId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("groupId",groupId);

        OkGo.<HiResponse<GroupNewsBgBean>>post(ApiUrls.GroupNewsApi.groupNewsBackgroundUrl)
                .params(httpParams)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<GroupNewsBgBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<GroupNewsBgBean>> response) {
                        HiResponse<GroupNewsBgBean> body = response.body();


                        if (getView2() ==null)return;

                        if (body.isSuccess()){
                            GroupNewsBgBean data = body.getData();

                            // A missing or empty background sends nothing to the view, so the
                            // current background stays.
                            if (data !=null&&!StringUtils.isEmpty(data.newsbg)){
                                // The URL goes to onDeleteSuccess, the same callback
                                // updateGroupNewsBg uses, so the view applies a loaded or a
                                // changed background in one place.
                                getView2().onDeleteSuccess(data.newsbg);
                            }
                        }else {
                            // Unlike the news loaders, a server failure here reaches the view
                            // through onLikeSuccess instead of a toast.
                            getView2().onLikeSuccess(body.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Sends the new background URL. On success it updates the view and the local group copy with
     * the value the server returns, which can differ from bgUrl. groupId is final because the
     * callback reads it.
     */
    public void updateGroupNewsBg(final String groupId, String bgUrl) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("groupId",groupId);
        httpParams.put("bgUrl",bgUrl);

        OkGo.<HiResponse<GroupNewsBgBean>>post(ApiUrls.GroupNewsApi.updateGroupNewsBackgroundUrl)
                .params(httpParams)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<GroupNewsBgBean>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<GroupNewsBgBean>> response) {
                        HiResponse<GroupNewsBgBean> body = response.body();


                        if (getView2() ==null)return;

                        if (body.isSuccess()){
                            GroupNewsBgBean data = body.getData();
                            // A success reply without data ends here, with no view callback and no
                            // local update.
                            if (data == null) return;

                            // The local group copy is updated only if it exists in GroupManager.
                            // The view is notified whether or not it does.
                            GroupData group = GroupManager.getInstance().getGroup(groupId);

                            if (group !=null){
                                // The new background URL is stored in the group's region field.
                                group.setRegion(data.newsbg);

                                // Saving comes before the EventBus post, so a listener that reads
                                // the group back from GroupManager sees the new value. The event
                                // carries the group id paired with the new URL.
                                GroupManager.getInstance().saveGroup(group);
                                //圈子资料变化监听器
                                EventBus.getDefault().post(new KeyValueEvent(groupId,data.newsbg));
                            }

                            // Runs after the local save and the event, so when the view changes
                            // its background, any stored group already holds the same URL.
                            getView2().onDeleteSuccess(data.newsbg);
                        }else {
                            // Same failure route as loadGroupNewsBg: the server message goes to
                            // onLikeSuccess.
                            getView2().onLikeSuccess(body.msg);
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
