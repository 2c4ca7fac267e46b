/*
 * Shows a group's news feed inside a collapsing header with the group's avatar, name, member
 * count, code and a background image. Group details come from the local GroupManager first and are
 * then refreshed from the group-info API, which answers from its cache first. The feed is paged
 * through NewsRoomPresenter, which reports back through the NewsCallback methods. Pull-to-refresh
 * and scrolling both move the background and fade the toolbar, and they share two offsets to do
 * it. Tapping the background lets permitted users pick a new image. The image is then uploaded,
 * and the URL that comes back is cached per group for later visits.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.bean.GroupInfoResponse;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.NewsData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.ItemChangeEvent;
import com.pelbenor.youyou.receiver.event.UserEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.adapter.NewsRoomAdapter;
import com.pelbenor.youyou.ui.activity.discover.callback.NewsCallback;
import com.pelbenor.youyou.ui.activity.discover.presenter.NewsRoomPresenter;
import com.pelbenor.youyou.ui.widget.MessageDialog;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.ScreenUtils;
import com.pelbenor.youyou.utils.StatusBarUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群动态列表
 */
public class NewsRoomActivity extends BaseMVPActivity implements NewsCallback {
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.ivBg)
    SimpleDraweeView ivBg;
    @BindView(R.id.bgView)
    View bgView;
    @BindView(R.id.collapse)
    CollapsingToolbarLayout collapse;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.ivSmall)
    SimpleDraweeView ivSmall;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvGroupCount)
    TextView tvGroupCount;
    @BindView(R.id.tvGroupId)
    TextView tvGroupId;
    @BindView(R.id.panel)
    RelativeLayout panel;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.panel_lyt)
    RelativeLayout panelLyt;
    @BindView(R.id.tvPublish)
    RoundTextView tvPublish;
    @BindView(R.id.tvToChat)
    RoundTextView mRvToChat;
    @BindView(R.id.fmc_center_dynamic)
    LinearLayout fmcCenterDynamic;


    /**
     * The adapter is created in initListeners over newsList; showNews later gives it the list from
     * the presenter.
     */
    private NewsRoomAdapter newsAdapter;
    /**
     * Half of the pull-to-refresh header offset. It is combined with toolbarScrollOffset so that
     * each listener can set the background translation without undoing the other's effect.
     */
    private int bgParallaxOffset = 0;
    /**
     * The scroll position clamped to the fade threshold (170dp in pixels), written by the scroll
     * listener and read by the header listener.
     */
    private int toolbarScrollOffset = 0;
    private String groupId;
    private GroupData groupData;
    /**
     * Page number sent to the presenter: reset to 1 on refresh and reload, and incremented on each
     * load-more.
     */
    private int pageIndex = 1;
    /**
     * After the first showNews, this refers to the list the presenter supplied, so appends and
     * position lookups work on the same list the adapter shows.
     */
    private List<NewsData> newsList = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        return createNewsRoomPresenter();
    }

    @Override
    protected void initViews() {

        toolbar.setNavigationIcon(R.drawable.ic_white_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.applyDefaultStatusBar(this);
        StatusBarUtils.addStatusBarPadding(this, toolbar);
        StatusBarUtils.addStatusBarMargin(this, header);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle != null) {
            // groupId stays null when no bundle is given; initListeners then skips the local group
            // lookup.
            groupId = bundle.getString("group_id");
        }
    }

    public NewsRoomPresenter createNewsRoomPresenter() {
        return new NewsRoomPresenter(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initListeners() {

        // Reads the locally stored group so the header can show something before the network
        // response in initAdapter arrives.
        if (!StringUtils.isEmpty(groupId)) {
            groupData = GroupManager.getInstance().getGroup(groupId);
        }

        if (groupData != null) {

            // A last-seq value of 1 shows the publish button and hides the chat button; any other
            // value does the reverse. groupAdminChangeEvent repeats this rule.
            if (groupData.getLastSeq() == 1) {
                tvPublish.setVisibility(View.VISIBLE);
                mRvToChat.setVisibility(View.GONE);
            } else {
                tvPublish.setVisibility(View.GONE);
                mRvToChat.setVisibility(View.VISIBLE);
            }
            Phoenix.with(ivAvatar).load(groupData.getMembers());
            Phoenix.with(ivSmall).load(groupData.getMembers());
            // A cached background URL under "acacheNewBg"+groupId is used directly; without one,
            // the presenter is asked to load the background from the server.
            String bgModel = CacheManager.getInstance(activity).getAsString("acacheNewBg" + groupId);
            if (bgModel != null) {
                Phoenix.with(ivBg).setWidth(ScreenUtils.getScreenWidth(activity)).setHeight(ResourceUtils.dp2px(340)).load(bgModel);
            } else {
                ((NewsRoomPresenter) presenter).loadGroupNewsBg(groupId);
            }
            tvGroupCount.setText(String.format(ResourceUtils.getString(R.string.tv_news_group_count), groupData.getVerifyType()));
            tvGroupId.setText(String.format(ResourceUtils.getString(R.string.tv_news_group_id), groupData.getNotice()));
            tvNickname.setText(groupData.getPortrait());
            tvTitle.setText(groupData.getPortrait());
        }

        refreshLayout.setOnMultiPurposeListener(new com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1 through loadNewsRoom, while load-more goes
                // through refreshNewsRoom with the next page number.
                pageIndex = 1;
                if (presenter != null) {
                    ((NewsRoomPresenter) presenter).loadNewsRoom(pageIndex, groupId);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageIndex += 1;
                if (presenter != null) {
                    ((NewsRoomPresenter) presenter).refreshNewsRoom(pageIndex, groupId);
                }
            }

            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader headerView, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                try {
                    // Example: a 100px pull gives a parallax offset of 50, and with the content
                    // scrolled 40px the background moves 50 − 40 = 10px down.
                    bgParallaxOffset = offset / 2;
                    if (bgView != null) {
                        bgView.setTranslationY(bgParallaxOffset - toolbarScrollOffset);
                    }
                    if (toolbar != null) {
                        // The toolbar fades as the header is pulled: percent 0.3 gives alpha 0.7,
                        // and any percent of 1 or more gives 0.
                        toolbar.setAlpha(1 - Math.min(percent, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        //NestedScrollView 滚动监听  实现更新界面
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            private int scrollThreshold = DensityUtil.dp2px(170);
            // The primary color with its alpha byte cleared, so that a computed alpha can be ORed
            // into the top 8 bits.
            private int toolbarRgb = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView v,
                                       int scrollX,
                                       int scrollY,
                                       int oldScrollX,
                                       int oldScrollY) {
                try {
                    // The header is updated only while the previously recorded position was below
                    // the threshold; once past it, further scrolling leaves the fully opaque state
                    // alone. Coming back up, the first event below the threshold only records the
                    // position, and the fade resumes from the next event.
                    if (lastScrollY < scrollThreshold) {
                        scrollY = Math.min(scrollThreshold, scrollY);
                        toolbarScrollOffset = (scrollY > scrollThreshold) ? scrollThreshold : scrollY;

                        float offsetAlpha = (1.0f * toolbarScrollOffset) / scrollThreshold;

                        buttonBarLayout.setAlpha(offsetAlpha);
                        // The alpha uses integer arithmetic. Example: with a 510px threshold and a
                        // 255px offset, 255*255/510 = 127 goes into the top byte, giving a
                        // half-transparent primary color.
                        toolbar.setBackgroundColor((((int) (255 * toolbarScrollOffset / scrollThreshold)) << 24) | toolbarRgb);
                        bgView.setTranslationY(bgParallaxOffset - toolbarScrollOffset);
                    }

                    lastScrollY = scrollY;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Starts fully transparent to match a scroll position of 0, before any scroll event has
        // fired.
        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor(android.graphics.Color.TRANSPARENT);

        //布局管理组件
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL).setDrawable(ResourceUtils.getDrawable(activity, R.drawable.custom_divider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.white).sizeResId(R.dimen.dp_8).build());

        // Load-more is driven by the SmartRefreshLayout listener above, so the adapter's own
        // load-more is turned off.
        newsAdapter = new NewsRoomAdapter(activity, newsList);
        newsAdapter.setEnableLoadMore(false);
        recyclerView.setAdapter(newsAdapter);


        ((NewsRoomPresenter) presenter).loadNewsRoom(pageIndex, groupId);


        newsAdapter.setOnItemClickListener((adapter, view, position) -> {
            //动态详情
            NewsData newsData = newsList.get(position);
            if (newsData != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                bundle.putSerializable("news", newsData);
                openActivityForResultWithBundle(NewsDetailActivity.class, 200, bundle);
            }
        });

        newsAdapter.setOnItemChildClickListener((adapter1, view1, position) -> {
            NewsData newsData = newsList.get(position);
            switch (view1.getId()) {
                case R.id.layoutWeb://打开网页
                    Bundle bundle = new Bundle();
                    // Link items open WebActivity with the item's URL and title; video items pass
                    // cover and URL to VideoPlayerActivity.
                    bundle.putString("url", newsData.link_url);
                    bundle.putInt("type_key", 1);
                    bundle.putString("title", newsData.link_title);
                    openActivityWithBundle(WebActivity.class, bundle);
                    break;
                case R.id.layoutVideo://播放视频
                    Bundle bundleVideo = new Bundle();
                    bundleVideo.putInt("type", 2);
                    bundleVideo.putSerializable("cover", newsData.video_cover);
                    bundleVideo.putSerializable("url", newsData.video_url);
                    openActivityWithBundle(VideoPlayerActivity.class, bundleVideo);
                    break;
                default:
                    break;
            }

        });

    }

    @Override
    protected void initAdapter() {
        super.initAdapter();
        // FIRST_CACHE_THEN_REQUEST keyed by groupId delivers a cached response first when there is
        // one, and then the network response, so the header can be filled twice.
        OkGo.<HiResponse<GroupInfoResponse>>post(ApiUrls.GroupApi.groupInfoUrl)
                .tag(this)
                .cacheKey(groupId)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("groupId", groupId)
                .execute(new BaseJsonCallback<HiResponse<GroupInfoResponse>>() {
                    @Override
                    public void onCacheSuccess(Response<HiResponse<GroupInfoResponse>> succeed) {
                        super.onCacheSuccess(succeed);
                        // The cached response is handed to onSuccess so cached and fresh data
                        // update the views in the same way.
                        onSuccess(succeed);
                    }

                    @Override
                    public void onSuccess(Response<HiResponse<GroupInfoResponse>> response) {
                        HiResponse hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            GroupInfoResponse.GroupInfoBody groupInfoBody = ((GroupInfoResponse) hiResponse.data).getGroup_info();
                            // Here the server's admin flag decides the buttons; a null group body
                            // leaves them as they were.
                            if (groupInfoBody != null && groupInfoBody.getIam_admin() == 1) {
                                tvPublish.setVisibility(View.VISIBLE);
                                mRvToChat.setVisibility(View.GONE);
                            } else if (groupInfoBody != null) {
                                tvPublish.setVisibility(View.GONE);
                                mRvToChat.setVisibility(View.VISIBLE);
                            }
                            if (groupInfoBody != null) {
                                if (!TextUtils.isEmpty(groupInfoBody.getPortraitUri())) {
                                    Phoenix.with(ivAvatar).load(groupInfoBody.getPortraitUri());
                                    Phoenix.with(ivSmall).load(groupInfoBody.getPortraitUri());
                                }
                                tvGroupCount.setText(String.format(ResourceUtils.getString(R.string.tv_news_group_count), groupInfoBody.getMemberCount()));
                                tvGroupId.setText(String.format(ResourceUtils.getString(R.string.tv_news_group_id), groupInfoBody.getCode()));
                                tvNickname.setText(groupInfoBody.getName());
                                tvTitle.setText(groupInfoBody.getName());
                                // Saves the fresh group details to GroupManager, but the groupData
                                // field is not reassigned here; the click handlers keep using the
                                // copy read in initListeners until groupAdminChangeEvent reloads
                                // it.
                                GroupManager.getInstance().saveGroup(GroupManager.getInstance().convertGroup(groupInfoBody));
                            }
                        }
                    }
                });
    }

    /**
     * 管理员修改
     **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupAdminChangeEvent(UserEvent userEvent) {
        // Only events whose user value equals this groupId reload the group from GroupManager and
        // reapply the last-seq button rule.
        if (userEvent.user.equals(groupId)) {
            groupData = GroupManager.getInstance().getGroup(groupId);
            if (groupData != null) {
                if (groupData.getLastSeq() == 1) {
                    tvPublish.setVisibility(View.VISIBLE);
                    mRvToChat.setVisibility(View.GONE);
                } else {
                    tvPublish.setVisibility(View.GONE);
                    mRvToChat.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 动态变化：1 重新加载，2 删除对应条目
     **/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onItemChangeEvent(ItemChangeEvent event) {
        // The event is sticky, so one posted before this activity registered is still delivered
        // when it subscribes.
        switch (event.action) {
            case 1:
                pageIndex = 1;
                ((NewsRoomPresenter) presenter).loadNewsRoom(pageIndex, groupId);
                break;
            case 2:
                // Removes the item only if the position is inside the list and the item there has
                // the same news id, so a position that no longer matches removes nothing.
                if (newsList.size() > event.position && event.newsId.equals(newsList.get(event.position).getNewsId())) {
                    newsAdapter.remove(event.position);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_news_room;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public void showNews(List<NewsData> newsDataList) {
        // Clearing before reassigning empties the list that was shown before; newsList then points
        // at the presenter's list, and the no-more-data flag is reset so load-more works again
        // after a refresh.
        newsList.clear();
        newsList = newsDataList;
        newsAdapter.setNewData(newsList);
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
    }

    @Override
    public void appendNews(List<NewsData> newsDataList) {
        // Adds in place to the list the adapter already holds, so notifyDataSetChanged is enough
        // to show the new page.
        newsList.addAll(newsDataList);
        newsAdapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showLoading8() {
        // Empties the feed and ends the refresh indicator.
        newsList.clear();
        newsAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();

    }

    @Override
    public void hideLoading() {
        // Ends load-more and stops further load-more attempts until showNews resets the flag.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showError(String url) {
        ((NewsRoomPresenter) presenter).updateGroupNewsBg(groupId, url);
    }

    @Override
    public void onDeleteSuccess(String url) {

        // An empty URL is ignored. Otherwise the image is shown at full screen width by 340dp and
        // cached under the group's key for 604800 seconds, which is 7 days, so initListeners can
        // skip the server request.
        if (!StringUtils.isEmpty(url)) {
            Phoenix.with(ivBg).setWidth(ScreenUtils.getScreenWidth(activity)).setHeight(ResourceUtils.dp2px(340)).load(url);
            CacheManager.getInstance(activity).put("acacheNewBg" + groupId, url, 604800);//秒
        }
    }

    @Override
    public void onLikeSuccess(String result) {
        ToastUtils.showToast(activity, result);
    }

    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<《更换背景图》>>>>>>>>>>>>>>>>>>>>>>
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<《更换背景图》>>>>>>>>>>>>>>>>>>>>>>
    //<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<《更换背景图》>>>>>>>>>>>>>>>>>>>>>>


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only request code 188, the one openImagePicker uses, is
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 图片选择
                case 188:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The picker is set to single selection with a minimum and maximum of 1, so
                    // the first entry is the chosen image.
                    LocalMedia media = selectList.get(0);
                    //裁剪
                    String path;
                    // With cropping enabled, a cropped image has its own file path, and that path
                    // is used instead of the original.
                    if (media.isCut()) {
                        path = media.getCutPath();
                        AppLogger.logDebug("裁剪图片", path);
                    } else {
                        // 原图地址
                        path = media.getPath();
                    }
                    // The local file is shown at once, before the upload finishes.
                    Phoenix.with(ivBg).load(path);
                    uploadBackground(path);
                    break;
                default:
                    break;
            }
        }
    }

    //上传图片
    private void uploadBackground(String fileName1) {
        // First asks the server for upload parameters for the "groupnews/img" category; the
        // presenter then uploads the file with those parameters.
        HttpParams params = new HttpParams();
        String name = "groupnews/img";
        params.put("category", name);

        OkGo.<HiResponse<UploadModel>>post(ApiUrls.CommonApi.uploadTokenUrl)
                .params(params)
                .execute(new TypedJsonCallback<HiResponse<UploadModel>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<UploadModel>> response) {
                        HiResponse hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            UploadModel aliUploadParams = (UploadModel) hiResponse.getData();
                            ((NewsRoomPresenter) presenter).uploadImage(fileName1, aliUploadParams);
                        } else {
                            // On a failed token request the server's message is shown and no
                            // upload is attempted.
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure, so the loading indicator is dismissed
                        // either way.
                        dismissLoading();
                    }
                });


    }


    @OnClick({R.id.ivBg, R.id.tvPublish, R.id.tvToChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBg:
                // Changing the background needs an unread-total of 1 on the locally loaded group;
                // otherwise the tap does nothing.
                if (groupData != null && groupData.getUnreadTotal() == 1) {
                    // 权限检查
                    if (com.yanzhenjie.permission.AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                        showPermissionDialog();
                    } else {
                        // 申请权限
                        com.yanzhenjie.permission.AndPermission.with(this).runtime()
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .rationale(new PermissionRationaleAction())
                                .onGranted(NewsRoomActivity.this::onStoragePermissionGranted).onDenied(NewsRoomActivity.this::onStoragePermissionDenied).start();
                    }
                }
                break;
            case R.id.tvPublish:
                // Publishing and chatting check last-seq again, so a hidden button cannot act even
                // if it receives a click.
                if (groupData != null && groupData.getLastSeq() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", groupData.getName());
                    bundle.putString("groupName", groupData.getPortrait());
                    openActivityWithBundle(NewsPublishActivity.class, bundle);
                }
                break;
            case R.id.tvToChat:
                if (null != groupData && groupData.getLastSeq() != 1) {
                    ChatLauncher.launchChat(activity, groupId,
                            groupData.getPortrait(), 2);
                }
                break;
            default:
                break;
        }
    }


    private void onStoragePermissionGranted(List<String> names) {
        showPermissionDialog();
    }

    private void onStoragePermissionDenied(List<String> names) {
        // The settings dialog appears only when the user has permanently denied the permission; an
        // ordinary denial just ends the flow.
        if (com.yanzhenjie.permission.AndPermission.hasAlwaysDeniedPermission(this, names)) {
            PermissionUtils.showSettingDialog(this, names);
        }
    }


    private void showPermissionDialog() {
        MessageDialog confirmDialog = new MessageDialog(activity);
        // The picker opens only from the dialog's positive button; dismissing the dialog ends the
        // flow.
        confirmDialog.setPositiveButton(R.string.banner_update, v -> {
            confirmDialog.dismiss();

            openImagePicker();

        });
        confirmDialog.show();
    }

    private void openImagePicker() {
        // Opens the gallery for one image, cropped at a 1:1 starting ratio with a freely draggable
        // frame and no compression. The result arrives in onActivityResult under code 188.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_palmhi_style)              //主题样式(不设置为默认样式)
                .maxSelectNum(1)                                 // 最大图片选择数量 int
                .minSelectNum(1)                                 // 最小选择数量 int
                .imageSpanCount(4)                               // 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)             // 多选 or 单选 PictureConfig.MULTIPLE or .SINGLE
                .previewImage(true)                              // 是否可预览图片 true or false
                .previewVideo(false)                             // 是否可预览视频 true or false
                .enablePreviewAudio(true)                        // 是否可播放音频 true or false
                .isCamera(true)                                  // 是否显示拍照按钮 true or false
                .imageFormat(PictureMimeType.JPEG)               // 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)                                // 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)                            // glide 加载图片大小 0~1之间 如设置 .glideOverride()此属性无效
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)                                 // 是否压缩 true or false
                .glideOverride(160, 160)                         // int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)                         // int 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(true)                        // 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)                                     // 是否显示gif图片 true or false
                .freeStyleCropEnabled(true)                      // 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)                        // 是否圆形裁剪 true or false
                .showCropFrame(true)                             // 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                .showCropGrid(true)                              // 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                .openClickSound(false)                           // 是否开启点击声音 true or false
                .previewEggs(true)                               // 预览图片时是否增强左右滑动体验 true or false
                .cropCompressQuality(90)                         // 裁剪压缩质量 int
                .minimumCompressSize(100)                        // 小于多少kb的图片不压缩
                .synOrAsy(true)                                  //同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(true)                               // 是否可拖动裁剪框 true or false
                .forResult(188);  //结果回调onActivityResult code

    }

}
