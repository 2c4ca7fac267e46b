/*
 * Base for popups that inflate a layout chosen by the subclass, bind its ButterKnife fields and
 * own a modal loading dialog. onCreateContentView turns getLayoutId into the content view, and the
 * constructor then binds that view to the subclass, so subclass constructors can use their bound
 * views once super returns. showLoading and hideLoading toggle the one dialog, and navigateTo
 * opens an activity and closes the popup.
 */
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

    private com.zyao89.view.zloading.ZLoadingDialog loadingView;

    protected BaseLoadingPop(Context context) {
        super(context);
        // Binding is done here, against the popup's content view, so each subclass gets its
        // @BindView fields filled without binding itself.
        ButterKnife.bind(this, getContentView());
        initLoading();
    }

    private void initLoading() {
        if (loadingView == null) {
            loadingView = new com.zyao89.view.zloading.ZLoadingDialog(getContext());
        }
        // Spinner and hint text both use the accent color; touching outside the dialog does not
        // cancel it, so only hideLoading closes it.
        loadingView.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
                .setLoadingColor(ResourceUtils.getColor(getContext(), R.color.colorAccent))
                .setHintTextSize(16.0F)
                .setHintTextColor(ResourceUtils.getColor(getContext(), R.color.colorAccent))
                .setHintText(ResourceUtils.getString2(R.string.brvah_loading))
                .setCanceledOnTouchOutside(false);
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.show();
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    public void navigateTo(Class clazz) {
        Intent intent = new Intent(getContext(), clazz);
        getContext().startActivity(intent);
        dismiss();
    }


    public abstract int getLayoutId();

    @Override
    public void onDismiss() {
        super.onDismiss();

    }

    @Override
    public View onCreateContentView() {
        return createPopupById(getLayoutId());
    }
}
