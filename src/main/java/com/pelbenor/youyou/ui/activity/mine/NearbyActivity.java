/*
 * Shows a list of nearby people after a location-permission and confirmation flow, and lets the
 * user clear their shared location. On open, a stored first-use flag chooses between an intro hint
 * with a start button and the list layout. The start button and a permission grant lead through a
 * confirm dialog to setupRecyclerView, while a permission already held on a later open goes there
 * directly. setupRecyclerView builds the list and calls requestLocation, whose first fix is posted
 * by uploadLocation. The response refills nearbyList through showNearbyList, and that list is what
 * the adapter shows and what item clicks index into. The title-bar menu offers clearLocation,
 * which resets the stored start flag and closes the screen.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseActivity;
import com.pelbenor.youyou.bean.NearbyInfoBean;
import com.pelbenor.youyou.chat.LocationHelper;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.ui.activity.friend.FriendInfoActivity;
import com.pelbenor.youyou.ui.activity.mine.adapter.NearByAdapter;
import com.pelbenor.youyou.ui.widget.MessageDialog;
import com.pelbenor.youyou.ui.widget.PopupDelete;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    @BindView(R.id.nearbyLayout)
    ConstraintLayout nearbyLayout;
    @BindView(R.id.tvHint)
    AppCompatTextView tvHint;
    @BindView(R.id.BtnStart)
    AppCompatButton BtnStart;
    @BindView(R.id.nearby_hint_layout)
    ConstraintLayout nearbyHintLayout;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleBarRightImg)
    AppCompatImageView ivTitleBarRightImg;
    @BindView(R.id.rlTitleBarRight)
    RelativeLayout rlTitleBarRight;
    @BindView(R.id.all_toolbar)
    Toolbar allToolbar;
    /**
     * Created only in setupRecyclerView and null until then, which showNearbyList checks before
     * using it.
     */
    private NearByAdapter adapter;
    /**
     * One list instance is shared with the adapter, so adapter positions index it directly;
     * showNearbyList refills it in place instead of replacing it.
     */
    private List<NearbyInfoBean> nearbyList = new ArrayList<>();

    @Override
    protected void initLoadingView() {
        tvTitle.setText(R.string.mine_nearby);
        // The menu icon stays hidden until initListeners or showNearbyList switches to the list
        // layout.
        ivTitleBarRightImg.setVisibility(View.GONE);
        ivTitleBarRightImg.setImageResource(R.mipmap.icon_more_white);
        allToolbar.setNavigationIcon(R.drawable.ic_white_back);
        allToolbar.setTitle("");
        setSupportActionBar(allToolbar);
        if (getSupportActionBar() != null) {
            //设置是否显示向上的图标(左侧图标)，true 为显示
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getWindow().setBackgroundDrawable(null);
        boolean FirstLocation = SettingsStore.getInstance().isFirstLocation();
        boolean StartLocation = SettingsStore.getInstance().isStartLocation();
        // While the first-use flag is set, only the intro hint shows and nothing is requested;
        // onViewClicked clears the flag.
        if (FirstLocation) {
            nearbyHintLayout.setVisibility(View.VISIBLE);
            nearbyLayout.setVisibility(View.GONE);
            ivTitleBarRightImg.setVisibility(View.GONE);
        } else {
            nearbyLayout.setVisibility(View.VISIBLE);
            nearbyHintLayout.setVisibility(View.GONE);
            ivTitleBarRightImg.setVisibility(View.VISIBLE);
            // Only coarse location is checked here, whereas onViewClicked requires both coarse and
            // fine. When it is missing, the whole location group is requested, and a grant leads
            // to the confirm dialog rather than straight to the list.
            if (AndPermission.hasPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // Both branches build the list; the only difference is that the stored start flag
                // is set to true when it was false.
                if (StartLocation) {
                    setupRecyclerView();
                } else {
                    SettingsStore.getInstance().setStartLocation(true);
                    setupRecyclerView();
                }
            } else {
                requestLocationPermission(Permission.Group.LOCATION);
            }
        }
        // The menu is wired whichever layout is showing, though its icon is hidden while the intro
        // hint is up.
        rlTitleBarRight.setOnClickListener(this::onRightClick);
    }

    private void onRightClick(View view) {
        showClearPopup();
    }

    /**
     * The first-use flag is cleared before the permission check, so the intro hint is not shown on
     * the next open even if the user then denies permission or cancels the dialog.
     */
    @OnClick(R.id.BtnStart)
    public void onViewClicked() {
        //已有定位权限则确认开始查看，否则先申请权限
        SettingsStore.getInstance().setFirstLocation(false);
        if (AndPermission.hasPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showLocationConfirmDialog();
        } else {
            requestLocationPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 显示清除弹出层
     */
    private void showClearPopup() {
        PopupDelete popupDelete = new PopupDelete(this);
        // The same LayoutParams object is dimmed to 0.7 alpha here and set back to 1 by
        // setWindowAlpha on dismiss, so the window regains full opacity however the popup closes.
        final WindowManager.LayoutParams windowLayoutParams = getWindow().getAttributes();
        windowLayoutParams.alpha = 0.7f;
        getWindow().setAttributes(windowLayoutParams);
        // Tapping the delete item calls clearLocation straight away, with no second confirmation.
        popupDelete.showDeleteItem("清除位置信息", this::onClearConfirmClick);
        popupDelete.setOnDismissListener(() -> {
            setWindowAlpha(windowLayoutParams);
        });
        popupDelete.toggle(rlTitleBarRight);
    }

    private void onClearConfirmClick(View view) {
        clearLocation();
    }

    /**
     * 恢复窗口不透明
     */
    private void setWindowAlpha(WindowManager.LayoutParams windowLayoutParams) {
        windowLayoutParams.alpha = 1f;
        getWindow().setAttributes(windowLayoutParams);
    }

    /**
     * 清除位置信息
     */
    private void clearLocation() {
        // The loading indicator is dismissed in onFinish, which runs after both success and error.
        showLoading();
        OkGo.<HiResponse<Object>>post(ApiUrls.FriendApi.clearFriendGeoInfoUrl)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        final HiResponse<Object> simpleResponse = response.body();
                        // On success the stored start flag goes false and the screen closes, so
                        // the next open with permission sets the flag again. On failure only the
                        // server message is shown and the screen stays.
                        if (simpleResponse.isSuccess()) {
                            ToastUtils.showToast(activity, simpleResponse.msg);
                            SettingsStore.getInstance().setStartLocation(false);
                            finish();
                        } else {
                            ToastUtils.showToast(activity, simpleResponse.msg);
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
     * 申请定位服务权限
     */
    private void requestLocationPermission(String... permissions) {
        // A grant leads to the confirm dialog; a denial shows a failure toast and goes on to
        // onLocationPermissionDenied's further check.
        AndPermission.with(this).runtime()
                .permission(permissions)
                .rationale(new PermissionRationaleAction())
                .onGranted(this::onLocationPermissionGranted)
                .onDenied(this::onLocationPermissionDenied)
                .start();
    }

    /**
     * 定位服务权限申请成功
     */
    private void onLocationPermissionGranted(List<String> grantedPermissions) {
        //提示用户确认开始定位
        showLocationConfirmDialog();
    }

    /**
     * 定位服务权限申请失败
     */
    private void onLocationPermissionDenied(List<String> deniedPermissions) {
        ToastUtils.showToastRes(this, R.string.failure);
        // Only permissions denied permanently get the extra PermissionUtils handling; a one-time
        // denial stops at the toast.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            PermissionUtils.handleDenied(this, deniedPermissions);
        }
    }

    /**
     * 显示是否开始定位确认弹框
     */
    private void showLocationConfirmDialog() {
        // Confirming builds the list and starts location. Cancelling only closes the dialog, so
        // the intro hint stays if the user came from the start button.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle(R.string.permission_location);
        messageDialog.setMessage("是否确定开始查看附近的人？");
        messageDialog.setNegativeButton(R.string.cancel, view ->
                dismissDialog(messageDialog, view));
        messageDialog.setPositiveButton(R.string.confirm, view ->
                confirmLocationDialog(messageDialog, view));
        messageDialog.show();
    }

    private static void dismissDialog(MessageDialog messageDialog, View view) {
        messageDialog.dismiss();
    }

    private void confirmLocationDialog(MessageDialog dialog, View view) {
        //设置列表的显示
        setupRecyclerView();
        dialog.dismiss();
    }

    /**
     * 初始化附近的人列表并请求定位
     */
    private void setupRecyclerView() {
        // Each call adds another divider decoration and scroll listener to this RecyclerView and
        // sets a new adapter over the same nearbyList.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ResourceUtils.getDrawable(this, R.drawable.custom_divider));
        recyclerView.addItemDecoration(itemDecoration);
        // The adapter is given the nearbyList field itself, so what showNearbyList later puts
        // there is what it displays.
        adapter = new NearByAdapter(activity, nearbyList);
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        //注册滚动监听，滚动时暂停图片加载，停止后恢复
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading resumes only once scrolling has fully stopped; dragging and
                // settling both keep it paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Fresco.getImagePipeline().resume();
                } else {
                    Fresco.getImagePipeline().pause();
                }
            }
        });
        //请求定位
        requestLocation();
    }

    /**
     * RecyclerView条目点击事件
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, FriendInfoActivity.class);
        // The position comes from the adapter, whose data is this same nearbyList, so it picks the
        // tapped person.
        intent.putExtra("user_id", nearbyList.get(position).getAccid());
        intent.putExtra("source", 5);
        activity.startActivity(intent);
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // The loading indicator stays up until the upload's onFinish, or until the failure or
        // disabled callback dismisses it.
        showLoading();
        LocationHelper.getInstance().start(activity, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                AppLogger.logDebug("NearbyActivity", location);
                final double latitude = location.getLatitude();
                final double longitude = location.getLongitude();
                // 经度和纬度
                final String gis = longitude + "," + latitude;
                final String gisdesc = location.getAddress();
                uploadLocation(gis, gisdesc);
                // Location updates stop once the first fix has been handed to uploadLocation.
                LocationHelper.getInstance().stop();
            }

            @Override
            public void onLocationFailed() {
                if (activity != null) {
                    dismissLoading();
                    ToastUtils.showToast(activity, "获取您的位置信息失败，请稍后重试");
                }
            }

            @Override
            public void onLocationDisabled() {
                if (activity != null) {
                    dismissLoading();
                    ToastUtils.showToast(activity, "需要您开启定位开关");
                }
            }
        });
    }

    /**
     * 提交位置信息
     */
    private void uploadLocation(String gis, String gisdesc) {
        final HttpParams httpParams = new HttpParams();
        httpParams.put("gis", gis);
        httpParams.put("gisdesc", gisdesc);
        OkGo.<HiResponse<List<NearbyInfoBean>>>post(ApiUrls.FriendApi.nearPeopleUrl)
                .params(httpParams)
                .tag(activity)
                .execute(new TypedJsonCallback<HiResponse<List<NearbyInfoBean>>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<List<NearbyInfoBean>>> response) {
                        final HiResponse<List<NearbyInfoBean>> simpleResponse = response.body();
                        if (simpleResponse.isSuccess()) {
                            // ButterKnife's unbind sets these view fields to null, so a response
                            // that arrives after that changes nothing.
                            if (tvEmpty != null && recyclerView != null) {
                                // This local list hides the field of the same name; showNearbyList
                                // copies its items into the field.
                                final List<NearbyInfoBean> nearbyList = simpleResponse.getData();
                                if (ListUtils.isNotEmpty(nearbyList)) {
                                    tvEmpty.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    showNearbyList(nearbyList);
                                } else {
                                    tvEmpty.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.GONE);
                                    // An empty result still goes through showNearbyList, so the
                                    // shared list and the adapter are cleared and the list layout
                                    // replaces the hint.
                                    showNearbyList(new ArrayList<>());
                                }
                            }
                        } else {
                            if (activity != null) {
                                ToastUtils.showToast(activity, simpleResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity != null) {
                            dismissLoading();
                        }
                    }
                });
    }

    /**
     * 显示附近人列表
     */
    private void showNearbyList(List<NearbyInfoBean> nearbyList) {
        // Returns without changes if the views are unbound or setupRecyclerView never created the
        // adapter.
        if (nearbyLayout == null) return;
        if (nearbyHintLayout == null) return;
        if (ivTitleBarRightImg == null) return;
        if (adapter == null) return;
        nearbyLayout.setVisibility(View.VISIBLE);
        nearbyHintLayout.setVisibility(View.GONE);
        ivTitleBarRightImg.setVisibility(View.VISIBLE);
        // Refilling in place keeps the adapter and onItemClick working on the same instance.
        this.nearbyList.clear();
        this.nearbyList.addAll(nearbyList);
        adapter.setNewData(this.nearbyList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nearby;
    }
}
