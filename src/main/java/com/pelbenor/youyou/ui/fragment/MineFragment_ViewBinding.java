/*
 * Binds MineFragment's annotated fields to views in the inflated layout and routes the clicks on
 * them to the fragment. The constructor looks up each view by id and checks its type. It then
 * stores the view in the fragment field and, for the 13 clickable views, keeps its own reference
 * and attaches a debouncing click listener that calls onViewClicked. unbind reverses this: it
 * clears the fragment's 19 view fields and detaches every listener, and it may be called once
 * only. The field names and error messages here must match the @BindView and @OnClick declarations
 * in MineFragment.
 */
package com.pelbenor.youyou.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only while bound; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * This field and the other View fields below keep the clickable views so unbind can remove their
   * listeners even after the fragment's own fields are cleared.
   */
  private View ivAvatarView;

  private View tvCopyView;

  private View ivCodeView;

  private View userInfoLinView;

  private View mineSettingView;

  private View mineNearbyView;

  private View mineGroupRecommedView;

  private View mineCollectionView;

  private View mineWalletView;

  private View mineMomentView;

  private View mineQuestionView;

  private View mineFeedbackView;

  private View mineAboutView;

  /**
   * Must run on the UI thread with the fragment's inflated root as source; any required view that
   * is missing or has the wrong type makes ButterKnife throw IllegalStateException, so a layout
   * change that drops or retypes one of these ids fails here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message when the view is missing, naming both
    // the field and the click method that need it.
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener drops further clicks until a reset it posts has run, so a quick
    // double tap calls onViewClicked once; the view itself is passed on, so the fragment can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no clicks are found and type-checked in one call and are not kept by the
    // binding.
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tvNick, "field 'tvNick'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.mIvRealName = Utils.findRequiredViewAsType(source, R.id.ivRealName, "field 'mIvRealName'", ImageView.class);
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.ivSex, "field 'mIvSex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvCopy, "field 'tvCopy' and method 'onViewClicked'");
    target.tvCopy = Utils.castView(view, R.id.tvCopy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCode, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = Utils.castView(view, R.id.ivCode, "field 'ivCode'", ImageView.class);
    ivCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userInfoLin, "field 'userInfoLin' and method 'onViewClicked'");
    target.userInfoLin = Utils.castView(view, R.id.userInfoLin, "field 'userInfoLin'", LinearLayoutCompat.class);
    userInfoLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineSetting, "field 'mineSetting' and method 'onViewClicked'");
    target.mineSetting = Utils.castView(view, R.id.mineSetting, "field 'mineSetting'", TextView.class);
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineNearby, "field 'mineNearby' and method 'onViewClicked'");
    target.mineNearby = Utils.castView(view, R.id.mineNearby, "field 'mineNearby'", TextView.class);
    mineNearbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineGroupRecommed, "field 'mineGroupRecommed' and method 'onViewClicked'");
    target.mineGroupRecommed = Utils.castView(view, R.id.mineGroupRecommed, "field 'mineGroupRecommed'", TextView.class);
    mineGroupRecommedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineCollection, "field 'mineCollection' and method 'onViewClicked'");
    target.mineCollection = Utils.castView(view, R.id.mineCollection, "field 'mineCollection'", TextView.class);
    mineCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineWallet, "field 'mineWallet' and method 'onViewClicked'");
    target.mineWallet = Utils.castView(view, R.id.mineWallet, "field 'mineWallet'", TextView.class);
    mineWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineMoment, "field 'mineMoment' and method 'onViewClicked'");
    target.mineMoment = Utils.castView(view, R.id.mineMoment, "field 'mineMoment'", TextView.class);
    mineMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineQuestion, "field 'mineQuestion' and method 'onViewClicked'");
    target.mineQuestion = Utils.castView(view, R.id.mineQuestion, "field 'mineQuestion'", TextView.class);
    mineQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineFeedback, "field 'mineFeedback' and method 'onViewClicked'");
    target.mineFeedback = Utils.castView(view, R.id.mineFeedback, "field 'mineFeedback'", TextView.class);
    mineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mineAbout, "field 'mineAbout' and method 'onViewClicked'");
    target.mineAbout = Utils.castView(view, R.id.mineAbout, "field 'mineAbout'", TextView.class);
    mineAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The toolbar and title are bound last; MineFragment.initToolbar reads both, so it needs this
    // constructor to have finished first.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.allToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'allToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared before the views, so if a later step throws, a retry fails fast
    // instead of running twice.
    this.target = null;

    // Nulling the fragment's fields lets the view tree be freed while the fragment object lives
    // on, and any later use of them throws NullPointerException.
    target.ivAvatar = null;
    target.tvNick = null;
    target.tvAccount = null;
    target.mIvRealName = null;
    target.mIvSex = null;
    target.tvCopy = null;
    target.ivCode = null;
    target.userInfoLin = null;
    target.mineSetting = null;
    target.mineNearby = null;
    target.mineGroupRecommed = null;
    target.mineCollection = null;
    target.mineWallet = null;
    target.mineMoment = null;
    target.mineQuestion = null;
    target.mineFeedback = null;
    target.mineAbout = null;
    target.mTvTitle = null;
    target.allToolbar = null;

    // Clearing each listener breaks the link from the view back to the fragment held by the
    // anonymous listener.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    ivCodeView.setOnClickListener(null);
    ivCodeView = null;
    userInfoLinView.setOnClickListener(null);
    userInfoLinView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    mineNearbyView.setOnClickListener(null);
    mineNearbyView = null;
    mineGroupRecommedView.setOnClickListener(null);
    mineGroupRecommedView = null;
    mineCollectionView.setOnClickListener(null);
    mineCollectionView = null;
    mineWalletView.setOnClickListener(null);
    mineWalletView = null;
    mineMomentView.setOnClickListener(null);
    mineMomentView = null;
    mineQuestionView.setOnClickListener(null);
    mineQuestionView = null;
    mineFeedbackView.setOnClickListener(null);
    mineFeedbackView = null;
    mineAboutView.setOnClickListener(null);
    mineAboutView = null;
  }
}
