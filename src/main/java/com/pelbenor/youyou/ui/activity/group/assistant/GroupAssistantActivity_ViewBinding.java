/*
 * Wires GroupAssistantActivity to its layout: it binds the toolbar field and attaches a click
 * listener to each of eight entry views, all forwarding to onViewClicked. The views are kept in
 * fields so unbind can detach their listeners and drop the references. After unbind the activity's
 * toolbar field is null. Clicks go through Butterknife's debouncing listener, so a rapid second
 * tap is ignored rather than opening a screen twice.
 */
package com.pelbenor.youyou.ui.activity.group.assistant;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class GroupAssistantActivity_ViewBinding implements Unbinder {
    /**
     * Set to null on unbind, and it doubles as the marker that bindings were already cleared.
     */
    private GroupAssistantActivity target;
    /**
     * Held only so unbind can remove the listener from each view.
     */
    private View welcomeView;
    private View invitationSettingView;
    private View signInView;
    private View luckDrawView;
    private View functionOpeningView;
    private View functionSwitchView;
    private View integralManagementView;
    private View winningRecordView;

    @UiThread
    public GroupAssistantActivity_ViewBinding(GroupAssistantActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);

        // Unlike the toolbar, these lookups are not cast: they only need a View to hang a listener
        // on. They fail with an error naming onViewClicked if the ID is missing.
        welcomeView = Utils.findRequiredView(source, R.id.flWelcome, "method 'onViewClicked'");
        welcomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Uses the constructor parameter, not the field, so the call does not depend on
                // the field's value after unbind; the listener is removed there anyway.
                target.onViewClicked(v);
            }
        });
        invitationSettingView = Utils.findRequiredView(source, R.id.flInvitationSetting, "method 'onViewClicked'");
        invitationSettingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        signInView = Utils.findRequiredView(source, R.id.flSignIn, "method 'onViewClicked'");
        signInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        luckDrawView = Utils.findRequiredView(source, R.id.flLuckDraw, "method 'onViewClicked'");
        luckDrawView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        functionOpeningView = Utils.findRequiredView(source, R.id.kvFunctionOpening, "method 'onViewClicked'");
        functionOpeningView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        functionSwitchView = Utils.findRequiredView(source, R.id.kvFunctionSwitch, "method 'onViewClicked'");
        functionSwitchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        integralManagementView = Utils.findRequiredView(source, R.id.kvIntegralManagement, "method 'onViewClicked'");
        integralManagementView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        winningRecordView = Utils.findRequiredView(source, R.id.kvWinningRecord, "method 'onViewClicked'");
        winningRecordView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GroupAssistantActivity target = this.target;
        // A second unbind throws because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        // Removing the listener first stops the view from reaching the activity through the
        // callback, and then the reference itself is dropped.
        welcomeView.setOnClickListener(null);
        welcomeView = null;
        invitationSettingView.setOnClickListener(null);
        invitationSettingView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        luckDrawView.setOnClickListener(null);
        luckDrawView = null;
        functionOpeningView.setOnClickListener(null);
        functionOpeningView = null;
        functionSwitchView.setOnClickListener(null);
        functionSwitchView = null;
        integralManagementView.setOnClickListener(null);
        integralManagementView = null;
        winningRecordView.setOnClickListener(null);
        winningRecordView = null;
    }
}
