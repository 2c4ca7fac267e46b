/*
 * Binds the verification prompt activity's title, toolbar and commit button from the root view.
 * Debounced commit clicks go to the activity's onViewClicked, which starts the name verification
 * screen. unbind clears the three fields and the listener, and throws if the bindings were already
 * cleared.
 */
package com.pelbenor.youyou.ui.activity.wallet;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

/**
 * describe: 实名认证页面
 */
public class VerifyHintActivity_ViewBinding implements Unbinder {
    private VerifyHintActivity target;

    private View viewBtnCommit;

    @UiThread
    public VerifyHintActivity_ViewBinding(final VerifyHintActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        // Found as a plain View, so the reference can be cast into btnCommit and also kept for
        // removing the listener later. A missing id, or a view that is not an AppCompatButton,
        // makes binding throw.
        view = Utils.findRequiredView(source, R.id.btnCommit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btnCommit, "field 'btnCommit'", AppCompatButton.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VerifyHintActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first turns a second unbind into the exception above.
        this.target = null;

        target.tvTitle = null;
        target.allToolbar = null;
        target.btnCommit = null;

        // Without this, the button would keep the activity reachable through the listener after
        // unbind.
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
