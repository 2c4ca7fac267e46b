package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.zyao89.view.zloading.Z_TYPE;

import razerdp.basepopup.BasePopupWindow;

public abstract class BaseLoadingPop extends BasePopupWindow {

    private com.zyao89.view.zloading.b_2 loadingView;

    protected BaseLoadingPop(Context context) {
        super(context);
        // Binding here fills subclass @BindView fields before their constructors run, so they can
        // use the views; an initializer on such a field would overwrite the binding.
        ButterKnife.bind(this, n());
        initLoading();
    }

    /**
     * Private, so a subclass method with the same name does not replace it; both run.
     */
    private void initLoading() {
        if (loadingView == null) {
            loadingView = new com.zyao89.view.zloading.b_2(m());
        }
        loadingView.a(Z_TYPE.ROTATE_CIRCLE)
                .a(ResourceUtils.getColor(m(), R.color.colorAccent))
                .a(16.0F)
                .b(ResourceUtils.getColor(m(), R.color.colorAccent))
                .a(ResourceUtils.getString2(R.string.brvah_loading))
                .b(false);
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.b();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.d();
        }
    }

    public void navigateTo(Class clazz) {
        Intent intent = new Intent(m(), clazz);
        m().startActivity(intent);
        r();
    }


    public abstract int getLayoutId();

    @Override
    public void onDismiss() {
        super.onDismiss();

    }

    /**
     * The content comes from the subclass's getLayoutId().
     */
    @Override
    public View d() {
        return b(getLayoutId());
    }
}
