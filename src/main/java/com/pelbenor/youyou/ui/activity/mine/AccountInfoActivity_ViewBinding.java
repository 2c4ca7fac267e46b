/*
 * Connects AccountInfoActivity's view fields to views in its inflated layout and sends clicks on
 * six of them to onViewClicked. The constructor looks up each id, checks its type and stores it on
 * the target. For clickable ids it also keeps the view locally and attaches a
 * DebouncingOnClickListener, which suppresses rapid repeat clicks. unbind reverses all of this
 * exactly once.
 */
package com.pelbenor.youyou.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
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

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null means the bindings are cleared, which is what
   * unbind checks.
   */
  private AccountInfoActivity target;

  /**
   * The six clickable views are held here so unbind can detach their listeners after the target's
   * fields have already been nulled.
   */
  private View ivAvatarView;
  private View reNickNameView;
  private View reCityView;
  private View reSexView;
  private View reAccountView;
  private View tvChangePhoneView;

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, with a message naming the
    // field and click method. castView then throws if the view is not of the expected class.
    View view;
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    ivAvatarView = view;
    // Each listener forwards the clicked view to onViewClicked, which picks its branch from the
    // view's id. The same forwarding is repeated for each of the six clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // reAvatar, tvNickName and the other fields bound with findRequiredViewAsType get no listener,
    // so they are plain references.
    target.reAvatar = Utils.findRequiredViewAsType(source, R.id.reAvatar, "field 'reAvatar'", RelativeLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reNickName, "field 'reNickName' and method 'onViewClicked'");
    target.reNickName = Utils.castView(view, R.id.reNickName, "field 'reNickName'", RelativeLayout.class);
    reNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tvCity, "field 'tvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reCity, "field 'reCity' and method 'onViewClicked'");
    target.reCity = Utils.castView(view, R.id.reCity, "field 'reCity'", RelativeLayout.class);
    reCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reSex, "field 'reSex' and method 'onViewClicked'");
    target.reSex = Utils.castView(view, R.id.reSex, "field 'reSex'", RelativeLayout.class);
    reSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reAccount, "field 'reAccount' and method 'onViewClicked'");
    target.reAccount = Utils.castView(view, R.id.reAccount, "field 'reAccount'", RelativeLayout.class);
    reAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangePhone, "field 'tvChangePhone' and method 'onViewClicked'");
    target.tvChangePhone = Utils.castView(view, R.id.tvChangePhone, "field 'tvChangePhone'", TextView.class);
    tvChangePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.rePhone = Utils.findRequiredViewAsType(source, R.id.rePhone, "field 'rePhone'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppCompatTextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  /**
   * Must run at most once: the null check makes a second call throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor so the activity no longer holds its views after
    // unbinding.
    target.ivAvatar = null;
    target.reAvatar = null;
    target.tvNickName = null;
    target.reNickName = null;
    target.tvCity = null;
    target.reCity = null;
    target.tvSex = null;
    target.reSex = null;
    target.tvAccount = null;
    target.reAccount = null;
    target.tvChangePhone = null;
    target.tvPhone = null;
    target.rePhone = null;
    target.tvTitle = null;
    target.allToolbar = null;

    // Removing the anonymous listeners, which capture the target, stops these views from keeping
    // the activity reachable.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    reNickNameView.setOnClickListener(null);
    reNickNameView = null;
    reCityView.setOnClickListener(null);
    reCityView = null;
    reSexView.setOnClickListener(null);
    reSexView = null;
    reAccountView.setOnClickListener(null);
    reAccountView = null;
    tvChangePhoneView.setOnClickListener(null);
    tvChangePhoneView = null;
  }
}
