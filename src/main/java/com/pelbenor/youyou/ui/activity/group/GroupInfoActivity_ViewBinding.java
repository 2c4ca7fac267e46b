/*
 * Connects GroupInfoActivity's five annotated view fields and its click handler to the inflated
 * layout. The constructor finds each id under source, casts it to the type the activity expects,
 * and gives btnApply and tvComplaint debouncing listeners that call onViewClicked. unbind nulls
 * the fields and detaches both listeners, and throws if called a second time.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  private GroupInfoActivity target;

  /**
   * Kept only so unbind can remove the apply button's listener.
   */
  private View viewBtnApply;

  private View viewTvComplaint;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'mIvAvatar'", SimpleDraweeView.class);
    target.mTvGroupName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvGroupName'", TextView.class);
    target.mTvGroupCode = Utils.findRequiredViewAsType(source, R.id.tvGroupCode, "field 'mTvGroupCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'mBtnApply' and method 'onViewClicked'");
    target.mBtnApply = Utils.castView(view, R.id.btnApply, "field 'mBtnApply'", Button.class);
    viewBtnApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No field on the activity holds this view, so viewTvComplaint is the only reference to it,
    // kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tvComplaint, "method 'onViewClicked'");
    viewTvComplaint = view;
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
    GroupInfoActivity target = this.target;
    // this.target is cleared below, so a repeated call fails here instead of reaching the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mIvAvatar = null;
    target.mTvGroupName = null;
    target.mTvGroupCode = null;
    target.mBtnApply = null;

    viewBtnApply.setOnClickListener(null);
    viewBtnApply = null;
    viewTvComplaint.setOnClickListener(null);
    viewTvComplaint = null;
  }
}
