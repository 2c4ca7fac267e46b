/*
 * Presenter-backed fragment base. createPresenter runs and is attached in onAttach, initWindow and
 * initData run in onCreate, inflation and binding happen in onCreateView, and onViewCreated
 * handles views, listeners, lazyLoad and a loading dialog. The fragment stays registered on the
 * default EventBus from its first onStart until onDestroy. The hidden field tracks show and hide
 * transactions for subclasses.
 */
package com.pelbenor.youyou.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMVPFragment<V,P extends BasePresenter<V>> extends Fragment {


    protected P presenter;
    protected BaseTitleBarActivity activity;
    protected Unbinder unbinder;
    public static ZLoadingDialog loadingDialog;
    private ZLoadingDialog fragmentLoadingDialog;

    /**
     * Set only from onHiddenChanged, so it stays false for fragments never shown or hidden through
     * a transaction.
     */
    protected boolean hidden;
    private View rootView;
    /** 数据是否已经加载 */
    private boolean dataLoaded;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        this.activity = (BaseTitleBarActivity) context;
        // The presenter exists before onCreate, so initData can already use it.
        presenter = createPresenter();
        //调用presenter的绑定
        if (presenter != null) {
            presenter.attachView((V) this);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(rootView);
        initListeners();
        // Runs each time a view is created, before the dialog below exists. At this point the
        // static loadingDialog still holds an earlier view's dialog, or null.
        lazyLoad();
        /*
         *  避免切换时重新刷新
         */
        if (!dataLoaded && getUserVisibleHint()) {
            initListeners();
            dataLoaded = true;
        }

        // A static dialog separate from BaseFragment's. Each view creates its own dialog, and the
        // static field keeps pointing at the latest one.
        fragmentLoadingDialog = new ZLoadingDialog(activity);
        fragmentLoadingDialog
                .setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
                .setLoadingColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .setHintTextSize(16f)
                .setHintTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .setHintText(ResourceUtils.getString2(R.string.brvah_loading))
                .setCanceledOnTouchOutside(false);
        loadingDialog = fragmentLoadingDialog;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Like the check above, this calls initListeners rather than lazyLoad, at most once per
        // fragment instance because dataLoaded is never reset.
        if (isVisibleToUser && isVisible() && !dataLoaded) {
            initListeners();
            dataLoaded = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // 这里注册了 EventBus
        registerEventBus();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(presenter != null){
            presenter.detachView();
        }
        if (fragmentLoadingDialog != null) {
            fragmentLoadingDialog.dismiss();
            if (loadingDialog == fragmentLoadingDialog) {
                loadingDialog = null;
            }
        }

        // Pairs with the registration in onStart; without it, the default bus would keep
        // referencing a destroyed fragment.
        unregisterEventBus();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    protected abstract P createPresenter();

    protected void initData() {}

    protected void initViews(View view){}

    protected void initListeners() {}

    protected void lazyLoad() {}

    protected void initWindow() {}

    /**
     * Gets the layout id to inflate in this fragment.
     *
     * @return Fragment's root layout.
     */
    protected abstract int getLayoutId();

    protected void registerEventBus() {
        try {
            // EventBus throws when a subscriber class has no @Subscribe methods. The catch logs
            // that and carries on, so subclasses without handlers still work.
            if (!EventBus.getDefault().isRegistered(this)) {
                AppLogger.logDebug("BaseMVPFragment   ", " event bus 没有注册  现在注册");
                EventBus.getDefault().register(this);
            }

        } catch (Exception e) {
            AppLogger.logDebug("BaseMVPFragment   ", e);
        }
    }

    protected void unregisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                AppLogger.logDebug("BaseMVPFragment   event bus 销毁");
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppLogger.logDebug("BaseMVPFragment   ", e);
        }
    }

    /**
     * Starts the target without extras; startActivityWithBundle is the variant that passes a
     * "bundle" extra.
     */
    protected void startActivity2(Class<?> clazz) {
        Intent intent = new Intent(activity, clazz);
        startActivity(intent);
    }

    protected void startActivityWithBundle(Class<?> targetActivityClass, Bundle bundle) {
        Intent i = new Intent(activity, targetActivityClass);
        if (bundle != null) {
            i.putExtra("bundle", bundle);
        }
        startActivity(i);
    }

}
