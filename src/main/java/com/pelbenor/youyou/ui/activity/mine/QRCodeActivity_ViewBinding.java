/*
 * Binds QRCodeActivity's fields to views found by id in the source view, and sends clicks on Save,
 * Share and WakeUpShare to onViewClicked. The three clickable views are kept in their own fields
 * so that unbind can detach their listeners after the activity's fields are nulled. unbind may run
 * once; a second call throws.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private QRCodeActivity target;

    /**
     * References kept only so unbind can remove the click listeners from these views.
     */
    private View viewBtnSave;
    private View viewBtnShare;
    private View viewBtnWakeUpShare;

    @UiThread
    public QRCodeActivity_ViewBinding(final QRCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has a
        // different type, so a layout change fails at bind time rather than later.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", SimpleDraweeView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
        target.layougQrCode = Utils.findRequiredViewAsType(source, R.id.layougQrCode, "field 'layougQrCode'", ConstraintLayout.class);
        // The same view is both cast into the field and given the click listener, and the
        // description string names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        viewBtnSave = view;
        // The debouncing listener drops a repeated tap that arrives before it re-enables itself,
        // so one tap does not save or share twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnShare, "field 'btnShare' and method 'onViewClicked'");
        target.btnShare = Utils.castView(view, R.id.btnShare, "field 'btnShare'", Button.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layoutShare, "field 'layoutShare'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnWakeUpShare, "field 'btnWakeUpShare' and method 'onViewClicked'");
        target.btnWakeUpShare = Utils.castView(view, R.id.btnWakeUpShare, "field 'btnWakeUpShare'", Button.class);
        viewBtnWakeUpShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    }

    /**
     * Nulling the fields is what the activity's null checks, such as the one on imgCode, rely on
     * after teardown.
     */
    @Override
    @CallSuper
    public void unbind() {
        QRCodeActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit null listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvNickName = null;
        target.imgCode = null;
        target.tvTemp = null;
        target.layougQrCode = null;
        target.btnSave = null;
        target.btnShare = null;
        target.layoutShare = null;
        target.btnWakeUpShare = null;
        target.tvTitle = null;
        target.allToolbar = null;
        target.line = null;

        // Listeners are removed so the views no longer hold a reference back to the activity.
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnWakeUpShare.setOnClickListener(null);
        viewBtnWakeUpShare = null;
    }
}
