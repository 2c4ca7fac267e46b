/*
 * Wires four required rows of a MainPopupWindow's layout (search group, create group, add friend,
 * scan) to the popup's single onViewClicked handler, and undoes that wiring on unbind. The
 * constructor finds each view in source, keeps a reference to it and attaches a debouncing click
 * listener. unbind clears the target and every listener. It may run only once, because a second
 * call throws.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class MainPopupWindow_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and doubles as the already-unbound flag checked at the start of unbind.
     */
    private MainPopupWindow target;

    private View viewSearchGroup;
    private View viewCreateGroup;
    private View viewAddFriend;
    private View viewScan;

    @UiThread
    public MainPopupWindow_ViewBinding(final MainPopupWindow target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the quoted text names the
        // method that needed the view in that error.
        view = Utils.findRequiredView(source, R.id.llSearchGroup, "method 'onViewClicked'");
        viewSearchGroup = view;
        // The debouncing listener filters out rapid repeat clicks; onViewClicked tells the four
        // rows apart only by the View passed to it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llCreateGroup, "method 'onViewClicked'");
        viewCreateGroup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAddFriend, "method 'onViewClicked'");
        viewAddFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llScan, "method 'onViewClicked'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners means the views no longer hold the anonymous listeners, which
        // capture target.
        viewSearchGroup.setOnClickListener(null);
        viewSearchGroup = null;
        viewCreateGroup.setOnClickListener(null);
        viewCreateGroup = null;
        viewAddFriend.setOnClickListener(null);
        viewAddFriend = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
    }
}
