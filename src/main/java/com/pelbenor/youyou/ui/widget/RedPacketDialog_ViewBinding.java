/*
 * Carries out the @BindView and @OnClick requests of RedPacketDialog. It looks up each view in the
 * given source, checks its type, assigns it to the dialog's field, and routes clicks on the close
 * and open views to onViewClicked. unbind reverses every assignment and may run only once.
 */
package com.pelbenor.youyou.ui.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class RedPacketDialog_ViewBinding implements Unbinder {
    private RedPacketDialog target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View closeView;
    private View openView;

    /**
     * Each lookup throws if the id is missing from source or the view has another type, naming the
     * field in the message, so a changed layout fails at bind time.
     */
    @UiThread
    public RedPacketDialog_ViewBinding(final RedPacketDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", AppCompatImageView.class);
        closeView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks before passing the
        // view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", AppCompatTextView.class);
        target.tvGreeting = Utils.findRequiredViewAsType(source, R.id.tvGreeting, "field 'tvGreeting'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_open, "field 'ivOpen' and method 'onViewClicked'");
        target.ivOpen = Utils.castView(view, R.id.iv_open, "field 'ivOpen'", AppCompatImageView.class);
        openView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * A second call finds target null and throws IllegalStateException. The nulled view fields are
     * what RedPacketDialog.bindRecipient checks to skip late updates.
     */
    @Override
    @CallSuper
    public void unbind() {
        RedPacketDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivClose = null;
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvGreeting = null;
        target.ivOpen = null;

        closeView.setOnClickListener(null);
        closeView = null;
        openView.setOnClickListener(null);
        openView = null;
    }
}
