/*
 * Base activity that subclasses extend for a shared loading dialog, a message handler that does
 * not hold the activity, optional EventBus registration, navigation helpers, toolbar setup and
 * logout. onCreate stores this in the activity fields, builds the dialog from them, then creates
 * the handler. onStart registers with EventBus only when a subclass returns true from
 * isEventBusEnabled. onDestroy unregisters, cancels tagged network requests and drops the dialog.
 */
package com.pelbenor.youyou.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.activity.login.LoginActivity;
import com.pelbenor.youyou.utils.AnalyticsUtils;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.zyao89.view.zloading.Z_TYPE;
import com.zyao89.view.zloading.ZLoadingDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("Registered")
public class BaseTitleBarActivity extends AppCompatActivity {
    protected ZLoadingDialog loadingView;
    /**
     * Holds the runtime subclass name, so log lines name the concrete screen rather than this base
     * class.
     */
    protected String logTag = getClass().getName();
    protected BaseTitleBarActivity activity;
    protected AppCompatActivity appCompatActivity;

    /**
     * Created in onCreate; messages posted to it reach handleMessage on this activity only while
     * it is alive and not destroyed.
     */
    public Handler handler;

    protected void handleMessage(Message msg) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setNavigationBarColor exists only from API 21, so older devices keep the default
        // navigation bar color.
        if (Build.VERSION.SDK_INT >= 21) { // 设置NavigationBar的颜色 修改为白色
            Window window = getWindow();
            //底部导航栏颜色修改
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.white));
        }
        activity = this;
        appCompatActivity = this;

        // Must follow the assignments above, because initLoadingView builds the dialog from the
        // activity field.
        initLoadingView();
        handler = new ActivityHandler(this);
    }

    /**
     * Static and holding only a weak reference, so pending messages do not keep a finished
     * activity in memory; messages are dropped once the activity is collected or destroyed.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<Activity> activityRef;

        private ActivityHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                BaseTitleBarActivity activity = (BaseTitleBarActivity) activityRef.get();
                if (activity != null && !activity.isDestroyed()) {
                    activity.handleMessage(msg);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Builds the shared dialog once per activity with the default loading hint; the show methods
     * below only swap the hint text and show it.
     */
    private void initLoadingView() {
        loadingView = new ZLoadingDialog(activity);
        loadingView.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)//Loading动画
                .setLoadingColor(ResourceUtils.getColor(activity, R.color.colorAccent))//颜色
                .setHintTextSize(16.0F)//字体大小
                .setDurationTime(0.5)
                .setHintTextColor(ResourceUtils.getColor(activity, R.color.colorAccent))
                .setHintText(ResourceUtils.getString(R.string.brvah_loading));
        loadingView.setCanceledOnTouchOutside(false);
    }

    /**
     * A message that StringUtils treats as empty keeps the hint last set, which may come from an
     * earlier call rather than the default; exceptions while showing are printed and swallowed.
     */
    public void showLoadingMessage(String message) {
        try {
            if (!StringUtils.isEmpty(message))
                loadingView.setHintText(message);
            loadingView.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Also sets whether the back key can cancel the dialog, and that setting stays on the same
     * dialog for later shows.
     */
    public void showCancelableLoading(String message, boolean cancelable) {
        try {
            if (!StringUtils.isEmpty(message))
                loadingView.setHintText(message);
            loadingView.setCancelable(cancelable);
            loadingView.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A resource id of 0 skips the lookup and keeps the previous hint, since 0 is never a valid
     * resource id.
     */
    public void showLoadingRes(int messageResource) {
        try {
            if (messageResource != 0 && !StringUtils.isEmpty(getString(messageResource)))
                loadingView.setHintText(getString(messageResource));
            loadingView.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void showLoading() {
        loadingView.show();
    }

    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isEventBusEnabled()) {
            registerEventBus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels OkGo requests tagged with this activity so their callbacks do not run against a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
        if (loadingView != null) {
            loadingView.dismiss();
            loadingView = null;
        }
        if (activity != null) {
            activity = null;
        }
        if (appCompatActivity != null) {
            appCompatActivity = null;
        }

        // Pairs with registration in onStart; the isRegistered checks let onStart run again after
        // a stop without registering twice.
        if (isEventBusEnabled()) {
            try {
                unregisterEventBus();
            } catch (Exception e) {
                AppLogger.logError(logTag, e);
            }
        }
    }

    protected void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                AppLogger.logDebug(logTag, " event bus 没有注册  现在注册");
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            AppLogger.logError(logTag, e);
        }
    }

    protected void unregisterEventBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                AppLogger.logDebug(logTag, " event bus 销毁");
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppLogger.logError(logTag, e);
        }
    }

    /**
     * Subclasses return true to stay registered on the default EventBus from onStart until
     * onDestroy.
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    public void openActivity(Class activity) {
        this.startActivity(new Intent(this, activity));
    }

    public void openActivity(Class activity, Bundle bundle) {
        openActivityWithBundle(activity, bundle);
    }

    public void startIntent(Intent intent) {
        this.startActivity(intent);
    }

    public void startIntentForResult(Intent intent, int requestCode) {
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * The bundle travels as one extra under the key bundle, so the target must read it with that
     * key; a null bundle adds no extra.
     */
    public void openActivityWithBundle(Class activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null)
            intent.putExtra("bundle", bundle);
        this.startActivity(intent);
    }

    public void openActivityForResult(Class activity, int requestCode) {
        this.startActivityForResult(new Intent(this, activity), requestCode);
    }

    public void openActivityForResultWithBundle(Class activity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        if (bundle != null)
            intent.putExtra("bundle", bundle);
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * peekDecorView returns null when the window has no decor view yet, in which case there is
     * nothing to hide.
     */
    public void hideKeyboard() {
        View view = this.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Resets the configuration to defaults on each fetch, so values such as font scale ignore the
     * system settings; on any error the unmodified resources are returned.
     */
    @Override
    public Resources getResources() {
        try {
            Resources res = super.getResources();
            Configuration config = new Configuration();
            config.setToDefaults();
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        } catch (Exception e) {
            AppLogger.logError(logTag, e);
            return super.getResources();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in setupToolbar; pressing it finishes this
        // activity, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }


    public void initToolbarTitle(Toolbar mToolbar, int titleId) {
        setupToolbar(mToolbar, getString(titleId));
    }

    /**
     * The toolbar's own title is blanked and the text goes into its child with id tvTitle instead,
     * so that view must exist whenever titleStr is non-empty; an empty title leaves it untouched.
     */
    public void setupToolbar(Toolbar mToolbar, String titleStr) {
        mToolbar.setNavigationIcon(R.drawable.ic_white_back);
        mToolbar.setTitle("");
        //Toolbar
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (!TextUtils.isEmpty(titleStr)) {
            //标题
            TextView tvTitle = mToolbar.findViewById(R.id.tvTitle);
            tvTitle.setText(titleStr);
        }
    }

    public void logout() {
        performLogout();
    }

    /**
     * Clears the chat login, stored settings, analytics data and app state before opening the
     * login screen, then finishes only this activity.
     */
    public void performLogout() {
        EMClient.getInstance().logout(false);
        SettingsStore.getInstance().clearAll();
        AnalyticsUtils.signOutAndClearData();
        HiApp.clearAppState();
        openActivity(LoginActivity.class);
        finish();
    }

}
