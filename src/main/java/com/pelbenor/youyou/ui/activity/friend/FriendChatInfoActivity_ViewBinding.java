/*
 * Connects FriendChatInfoActivity's annotated view fields to views found under a source view and
 * routes taps on the four row views to onViewClicked. unbind then reverses all of this. Each id is
 * looked up through ButterKnife's Utils required-view helpers, which throw when a view is absent
 * or of another type. The four clickable views are also kept in this object's own fields, because
 * unbind nulls the activity's fields before it detaches their listeners.
 */
package com.pelbenor.youyou.ui.activity.friend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

public class FriendChatInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which serves as the marker that the bindings are cleared.
     */
    private FriendChatInfoActivity target;
    /**
     * These saved references let unbind remove click listeners after the activity's matching
     * fields have already been nulled.
     */
    private View viewChatHistory;
    private View viewClearHistory;
    private View viewSetChatBg;
    private View viewComplaint;

    @UiThread
    public FriendChatInfoActivity_ViewBinding(final FriendChatInfoActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
        target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
        target.tvDisPlayName = Utils.findRequiredViewAsType(source, R.id.tvDisPlayName, "field 'tvDisPlayName'", AppCompatTextView.class);
        target.ivSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'ivSex'", ImageView.class);
        target.layoutName = Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", LinearLayout.class);
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        // The lookup is split from the cast so the same view can be stored and given a listener.
        // The description names both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.tvChatHistory, "field 'tvChatHistory' and method 'onViewClicked'");
        target.tvChatHistory = Utils.castView(view, R.id.tvChatHistory, "field 'tvChatHistory'", TextView.class);
        viewChatHistory = view;
        // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts after a
        // handled click, and that flag is shared by all such listeners.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only the fields are bound for the two toggles; their click handling is attached by the
        // activity in loadData.
        target.mTbMsgNotDisturb = Utils.findRequiredViewAsType(source, R.id.tbMsgNotDisturb, "field 'mTbMsgNotDisturb'", ToggleButton.class);
        target.mTbConversationTop = Utils.findRequiredViewAsType(source, R.id.tbConversationTop, "field 'mTbConversationTop'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.tvClearHistory, "field 'tvClearHistory' and method 'onViewClicked'");
        target.tvClearHistory = Utils.castView(view, R.id.tvClearHistory, "field 'tvClearHistory'", TextView.class);
        viewClearHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSetChatBg, "field 'tvSetChatBg' and method 'onViewClicked'");
        target.tvSetChatBg = Utils.castView(view, R.id.tvSetChatBg, "field 'tvSetChatBg'", TextView.class);
        viewSetChatBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvComplaint, "field 'tvComplaint' and method 'onViewClicked'");
        target.tvComplaint = Utils.castView(view, R.id.tvComplaint, "field 'tvComplaint'", TextView.class);
        viewComplaint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bound last, but nothing here depends on the order of the field assignments.
        target.mIvRealName = Utils.findRequiredViewAsType(source, R.id.ivRealName, "field 'mIvRealName'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and cleared first, so a later call sees null and fails
        // fast.
        FriendChatInfoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.allToolbar = null;
        target.ivAvatar = null;
        target.tvDisPlayName = null;
        target.ivSex = null;
        target.layoutName = null;
        target.tvAccount = null;
        target.tvNickName = null;
        target.tvChatHistory = null;
        target.mTbMsgNotDisturb = null;
        target.mTbConversationTop = null;
        target.tvClearHistory = null;
        target.tvSetChatBg = null;
        target.tvComplaint = null;
        target.mIvRealName = null;

        // Removing the listeners drops their references to the activity held through the captured
        // target.
        viewChatHistory.setOnClickListener(null);
        viewChatHistory = null;
        viewClearHistory.setOnClickListener(null);
        viewClearHistory = null;
        viewSetChatBg.setOnClickListener(null);
        viewSetChatBg = null;
        viewComplaint.setOnClickListener(null);
        viewComplaint = null;
    }
}
