/*
 * Shows a user's moment timeline: a collapsing header with avatar, name and background image above
 * a paged list of moments. parseBundle decides whose timeline and which list type to request.
 * initListeners wires pull-to-refresh, scrolling and item clicks, then starts the first load
 * through MomentPresenter2. The presenter reports back through the MomentCallback methods, which
 * replace, append or clear the moments list. Only on one's own timeline can the background be
 * changed: storage permission, a menu item, the image picker, onActivityResult, then a token
 * request and the presenter's upload; sticky MomentChangeEvent posts reload the list or drop a
 * deleted item.
 */
package com.pelbenor.youyou.ui.activity.discover;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.flyco.roundview.RoundTextView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseMVPActivity;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.bean.MomentBean;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.UploadModel;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.MomentChangeEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.activity.comm.VideoPlayerActivity;
import com.pelbenor.youyou.ui.activity.discover.callback.MomentCallback;
import com.pelbenor.youyou.ui.activity.discover.presenter.MomentPresenter2;
import com.pelbenor.youyou.ui.activity.discover.adapter.MomentRoomAdapter;
import com.pelbenor.youyou.ui.widget.BottomMenuDialog;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.ChatLauncher;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ScreenUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StatusBarUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentRoomActivity extends BaseMVPActivity implements MomentCallback {

    @BindView(R.id.ivBg)
    SimpleDraweeView ivBg;
    @BindView(R.id.header)
    ClassicsHeader header;
    @BindView(R.id.bgView)
    View bgView;
    @BindView(R.id.tvPublish)
    RoundTextView tvPublish;
    @BindView(R.id.tvToChat)
    RoundTextView tvToChat;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.panel)
    RelativeLayout panel;
    @BindView(R.id.ivAvatar)
    SimpleDraweeView ivAvatar;
    @BindView(R.id.panel_lyt)
    RelativeLayout panelLyt;
    @BindView(R.id.collapse)
    CollapsingToolbarLayout collapse;
    @BindView(R.id.fmc_center_dynamic)
    LinearLayout fmcCenterDynamic;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivSmall)
    SimpleDraweeView ivSmall;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.buttonBarLayout)
    ButtonBarLayout buttonBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Header source: built from local settings for one's own timeline, otherwise taken from
     * FriendManager and fetched over the network when that returns null; refreshHeader must only
     * run once this is set.
     */
    private FriendData friendData;
    /**
     * Half the current pull-down distance of the refresh header, combined with scrollOffset so the
     * background follows both pulling and scrolling.
     */
    private int parallaxOffset = 0;
    /**
     * Scroll position clamped to 0..maxScroll by the scroll listener; it drives the toolbar fade
     * and the background shift.
     */
    private int scrollOffset = 0;

    /**
     * 1-based page for the next request: reset to 1 on refresh and on reload events, and
     * incremented before each load-more.
     */
    private int page = 1;
    /**
     * List handed to the adapter; click positions from the adapter index straight into it.
     */
    private List<MomentBean> moments = new ArrayList<>();
    /**
     * List type sent with each request; parseBundle replaces it with "my" or "user" before any
     * load runs.
     */
    private String momentType = "all";
    private String userId;
    /**
     * True when userId is the signed-in user's ID; it decides which header button shows and
     * whether tapping the background does anything.
     */
    private boolean isSelf = false;

    private MomentRoomAdapter adapter;

    /**
     * Returns the MomentPresenter2 built by initLoadingView; later code casts presenter back to
     * that type.
     */
    @Override
    public BasePresenter createPresenter() {
        return initLoadingView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_moment_room;
    }

    /**
     * The toolbar becomes the action bar with an empty title; the visible name comes from tvTitle,
     * set in refreshHeader.
     */
    @Override
    protected void initViews() {
        toolbar.setNavigationIcon(R.drawable.ic_white_back);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置返回键可用
        }
    }

    @Override
    protected void initStatusBar() {
        StatusBarUtils.applyDefaultStatusBar(this);
        StatusBarUtils.addStatusBarPadding(this, toolbar);
        StatusBarUtils.addStatusBarMargin(this, header);
    }

    /**
     * A non-null bundle supplies user_id; without one the signed-in user's own timeline is shown.
     * requireNonNull throws if the bundle holds no user_id.
     */
    @Override
    protected void parseBundle(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("user_id");
        } else {
            userId = SettingsStore.getInstance().getUserId(); //默查看自己的朋友圈
        }
        // Own timeline: the nick goes into the avatar field and the avatar URL into the address
        // field, which is how refreshHeader and the chat button read them back (getAvatar as
        // display name, getAddress as image).
        if (Objects.requireNonNull(userId).equals(SettingsStore.getInstance().getUserId())) {
            isSelf = true;
            momentType = "my";
            friendData = new FriendData();
            friendData.setAccount(userId);
            friendData.setAvatar(SettingsStore.getInstance().getUserNick());
            friendData.setAddress(SettingsStore.getInstance().getUserAvatar());
            friendData.setRemark(SettingsStore.getInstance().getUserAccount());
        } else { //查看他人朋友圈
            isSelf = false;
            momentType = "user";
            // A null result is handled in initListeners by requesting the friend and filling the
            // header when it arrives.
            friendData = FriendManager.getInstance().getFriend(userId);
        }
    }

    /**
     * onItemChangeEvent relies on EventBus being enabled for this activity.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Builds the presenter with this activity as its MomentCallback.
     */
    public MomentPresenter2 initLoadingView() {
        return new MomentPresenter2(this);
    }

    @Override
    protected void initListeners() {
        // Without a friend record the header stays empty until onFriend delivers one; onError
        // leaves it as it is.
        if (friendData == null) {
            FriendManager.getInstance().requestAndCacheFriend(activity, userId, new FriendCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFriend(FriendData bean) {
                    friendData = bean;
                    refreshHeader();
                }

                @Override
                public void onError(String errorMsg) {

                }
            });
        } else {
            refreshHeader();
        }

        // Own timeline shows the publish button, others the chat button; INVISIBLE rather than
        // GONE keeps the hidden button's space in the layout.
        if (isSelf) {
            tvPublish.setVisibility(View.VISIBLE);
            tvToChat.setVisibility(View.INVISIBLE);
        } else {
            tvToChat.setVisibility(View.VISIBLE);
            tvPublish.setVisibility(View.INVISIBLE);
        }

        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1; showMoments then replaces the whole list.
                page = 1;
                if (presenter != null) {
                    ((MomentPresenter2) presenter).loadMomentList(page, momentType, userId);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; appendMoments adds the next page, and
                // hideLoading ends load-more with no more data.
                page++;
                if (presenter != null) {
                    ((MomentPresenter2) presenter).refreshMomentList(page, momentType, userId);
                }
            }

            @Override
            public void onHeaderMoving(com.scwang.smartrefresh.layout.api.RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                try {
                    // The background moves at half the pull distance: a 200px pull shifts it 100px
                    // down, less any scrollOffset. Toolbar alpha is 1 minus the pull percent,
                    // reaching 0 from percent 1 on, so a 40% pull gives alpha 0.6.
                    parallaxOffset = offset / 2;
                    if (bgView != null) {
                        bgView.setTranslationY(parallaxOffset - scrollOffset);
                    }
                    if (toolbar != null) {
                        toolbar.setAlpha(1 - Math.min(percent, 1));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        // Fade the toolbar in over the first 170dp of scrolling and move the background with it
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Previous scroll position; once it reaches maxScroll, updates pause until an event
            // arrives after the view has scrolled back below it.
            private int lastScrollY = 0;
            // 170dp converted to pixels; the fade is complete at this scroll distance.
            private int maxScroll = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(170.0F);
            // Primary color with its alpha byte cleared, so a computed alpha can be ORed into the
            // top 8 bits.
            private int toolbarColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0x00FFFFFF;


            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try {
                    if (lastScrollY < maxScroll) {
                        // Clamping makes scrolling past maxScroll hold the fully faded-in state.
                        scrollY = Math.min(maxScroll, scrollY);

                        scrollOffset = scrollY > maxScroll ? maxScroll : scrollY;
                        // With maxScroll 510px, scrollY 255 gives the button bar alpha 0.5 and an
                        // alpha byte of 255*255/510 = 127 after integer division, so the toolbar
                        // color is 0x7F in the top byte ORed with toolbarColor.
                        buttonBarLayout.setAlpha(1f * scrollOffset / maxScroll);
                        toolbar.setBackgroundColor(((255 * scrollOffset / maxScroll) << 24) | toolbarColor);
                        // The shift combines the pull from onHeaderMoving with this scroll: a
                        // 100px pull (parallaxOffset 50) and a 20px scroll move the background
                        // 30px down.
                        bgView.setTranslationY(parallaxOffset - scrollOffset);
                    }
                    lastScrollY = scrollY;


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Initial state matches scroll position 0: the title bar is hidden and the toolbar fully
        // transparent.
        buttonBarLayout.setAlpha(0);
        toolbar.setBackgroundColor(Color.TRANSPARENT);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(activity, R.drawable.custom_divider));
        // Adds a white horizontal divider sized by R.dimen.dp_8 between items.
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(activity)
                        .colorResId(R.color.white)
                        .sizeResId(R.dimen.dp_8)
                        .build());
        adapter = new MomentRoomAdapter(activity, moments);
        // The adapter's own load-more is off; paging runs through SmartRefreshLayout's onLoadMore
        // instead.
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);


        ((MomentPresenter2) presenter).loadMomentList(page, momentType, userId);


        // Whole-item clicks open the detail screen; clicks on the video or link child views open
        // their own screens.
        adapter.setOnItemClickListener((adapter, view, position) -> onMomentClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onMomentChildClick(adapter, view, position));
    }


    /**
     * Passes the position and the moment to MomentDetailActivity with request code 200; a null
     * entry opens nothing.
     */
    private void onMomentClick(BaseQuickAdapter adapter, View view, int position) {

        MomentBean moment = moments.get(position);
        if (moment != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("position", position);
            bundle.putSerializable("moment", moment);
            openActivityForResultWithBundle(MomentDetailActivity.class, 200, bundle);
        }
    }

    /**
     * The video area opens VideoPlayerActivity with type 0, cover and URL; the link area opens
     * WebActivity with type_key 1, URL and title. Other child ids are ignored.
     */
    private void onMomentChildClick(BaseQuickAdapter adapter, View view, int position) {
        MomentBean moment = moments.get(position);
        switch (view.getId()) {
            case R.id.layoutVideo:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putSerializable("cover", moment.video_cover);
                bundle.putSerializable("url", moment.video_url);
                openActivityWithBundle(VideoPlayerActivity.class, bundle);
                break;
            case R.id.layoutWeb:
                Bundle bundleWeb = new Bundle();
                bundleWeb.putString("url", moment.link_url);
                bundleWeb.putInt("type_key", 1);
                bundleWeb.putString("title", moment.link_title);
                openActivityWithBundle(WebActivity.class, bundleWeb);
                break;
        }
    }


    /**
     * Requires non-null friendData. The cached background URL for this account is shown at once,
     * sized to screen width by 340dp, before the presenter is asked to load the background for the
     * account. getAvatar supplies the name in both the header and the title bar.
     */
    private void refreshHeader() {
        Phoenix.with(ivAvatar).load(friendData.getAddress());
        Phoenix.with(ivSmall).load(friendData.getAddress());

        String url = CacheManager.get(activity).getAsString("acacheMomentBg" + friendData.getAccount());
        if (!StringUtils.isEmpty(url)) {
            Phoenix.with(ivBg).setWidth(ScreenUtils.getScreenWidth(activity)).setHeight(ResourceUtils.dp2px(340)).load(url);
        }

        ((MomentPresenter2) presenter).loadMomentBackground(friendData.getAccount());

        tvNickname.setText(friendData.getAvatar());
        tvTitle.setText(friendData.getAvatar());
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onItemChangeEvent(MomentChangeEvent event) {
        // Sticky delivery means an event posted before this activity registered still arrives on
        // registration. Action 1 reloads from page 1. Action 2 removes the item only when its
        // position is in range and its nid still matches, so a stale position after a reload
        // removes nothing. Other actions are ignored.
        switch (event.action) {
            case 1:
                page = 1;
                ((MomentPresenter2) presenter).loadMomentList(page, momentType, userId);
                break;
            case 2:
                if (moments.size() > event.position && event.nid.equals(moments.get(event.position).getNid())) {
                    adapter.remove(event.position);
                }
                break;

        }

    }


    /**
     * A background tap works only on one's own timeline: with storage permission it opens the
     * update menu, otherwise a runtime request with a rationale follows. The chat button titles
     * the chat with the file transfer assistant string when userId is one's own, else with
     * friendData's getAvatar value.
     */
    @OnClick({R.id.ivBg, R.id.tvPublish, R.id.tvToChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBg:
                if (isSelf) {
                    if (AndPermission.hasPermissions(this, Permission.Group.STORAGE)) {
                        showUpdateDialog();
                    } else {
                        AndPermission.with(this).runtime().permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .rationale(new PermissionRationaleAction())
                                .onGranted(permissions -> onPermissionGranted(permissions))
                                .onDenied(permissions -> onPermissionDenied(permissions))
                                .start();
                    }
                }
                break;
            case R.id.tvPublish:
                openActivity(MomentPublishActivity.class);
                break;
            case R.id.tvToChat:
                if (userId.equals(SettingsStore.getInstance().getUserId())) {
                    ChatLauncher.startChat(activity, userId, getString(R.string.file_transfer_assistant), 1);
                } else {
                    ChatLauncher.startChat(activity, userId, friendData.getAvatar(), 1);
                }
                break;
        }
    }

    private void onPermissionGranted(List permissions) {
        showUpdateDialog();
    }

    /**
     * Only a permission marked as always denied leads to the settings dialog; a plain denial does
     * nothing.
     */
    private void onPermissionDenied(List permissions) {
        if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
            PermissionUtils.showSettingDialog(this, permissions);
        }
    }

    /**
     * One-item bottom menu; choosing the item dismisses the menu and opens the image picker.
     */
    private void showUpdateDialog() {
        final BottomMenuDialog dialog = new BottomMenuDialog(activity);
        dialog.addItem(R.string.banner_update, v -> onUpdateConfirm(dialog, v));
        dialog.show();
    }

    private void onUpdateConfirm(BottomMenuDialog dialog, View v) {
        dialog.dismiss();
        openImagePicker();
    }

    /**
     * Page-1 result: the old list is cleared and the field then points at the new list, which
     * setNewData gives to the adapter. Clearing the no-more-data mark lets load-more work again
     * after a refresh.
     */
    @Override
    public void showMoments(List<MomentBean> moments) {
        this.moments.clear();
        this.moments = moments;
        adapter.setNewData(this.moments);
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
    }

    /**
     * Load-more result: the page is added to the end of moments before the adapter redraws, and
     * the load-more spinner is closed.
     */
    @Override
    public void appendMoments(List<MomentBean> moments) {
        this.moments.addAll(moments);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    /**
     * Empty result: the list is cleared and the refresh ends so the spinner stops.
     */
    @Override
    public void showLoading5() {
        moments.clear();
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    /**
     * Ends load-more and marks that there is no more data; showMoments clears that mark on the
     * next refresh.
     */
    @Override
    public void hideLoading() {
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showError(String url) {
        ((MomentPresenter2) presenter).updateMomentBackground(url);
    }

    /**
     * A background URL is shown and cached only when it is non-empty and differs from the cached
     * one, so an unchanged URL doesn't reload the image. It is stored under the same key that
     * refreshHeader reads.
     */
    @Override
    public void onDeleteSuccess(String url) {
        String cacheUrl = CacheManager.get(activity).getAsString("acacheMomentBg" + friendData.getAccount());
        if (!StringUtils.isEmpty(url) && !url.equals(cacheUrl)) {
            Phoenix.with(ivBg).setWidth(ScreenUtils.getScreenWidth(activity)).setHeight(ResourceUtils.dp2px(340)).load(url);
            CacheManager.get(activity).put("acacheMomentBg" + friendData.getAccount(), url, 604800);
        }
    }

    @Override
    public void onLikeSuccess(String msg) {
        ToastUtils.showToast(activity, msg);
    }

    /**
     * Handles only the picker's CHOOSE_REQUEST with RESULT_OK. Single-selection mode means the
     * first entry is the chosen image, and its cropped file is used when cropping happened. The
     * image is shown locally before it is uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            String path;

            if (selectList.get(0).isCut()) {
                path = selectList.get(0).getCutPath();
                AppLogger.logDebug("裁剪图片", path);
            } else {
                path = selectList.get(0).getPath();
            }
            Phoenix.with(ivBg).load(path);
            uploadBackground(path);
        }
    }


    /**
     * Requests an upload token for category friendnews/img. On success the presenter uploads the
     * file at path with that token model; otherwise the server message is shown. onFinish
     * dismisses the loading view however the request ends.
     */
    private void uploadBackground(final String path) {
        HttpParams params = new HttpParams();
        params.put("category", "friendnews/img", new boolean[0]);

        PostRequest<HiResponse<UploadModel>> request = com.lzy.okgo.OkGo.post(ApiUrls.CommonApi.UPLOAD_TOKEN_URL);
        request = request.params(params);
        request.execute(new TypedJsonCallback<HiResponse<UploadModel>>() {

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<HiResponse<UploadModel>> response) {
                HiResponse<UploadModel> body = response.body();
                if (body.isSuccess()) {
                    UploadModel uploadModel = body.getData();
                    ((MomentPresenter2) presenter).uploadImage(path, uploadModel);
                } else {
                    ToastUtils.showToast(activity, body.msg);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoading();
            }
        });
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        // Single-image gallery picker with camera, free-style cropping starting at 1:1, crop
        // quality 90 and no compression; the result comes back to onActivityResult under
        // CHOOSE_REQUEST.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_palmhi_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(true)
                .isCamera(true)
                .imageFormat(".JPEG")
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(true)
                .compress(false)
                .glideOverride(160, 160)
                .withAspectRatio(1, 1)
                .hideBottomControls(true)
                .isGif(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(false)
                .showCropFrame(true)
                .showCropGrid(true)
                .openClickSound(false)
                .previewEggs(true)
                .cropCompressQuality(90)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .isDragFrame(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }

}
