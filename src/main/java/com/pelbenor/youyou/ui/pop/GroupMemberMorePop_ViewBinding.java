/*
 * Connects GroupMemberMorePop's fields and click handling to its inflated layout. The constructor
 * finds each required view by id in source and stores nine text views in the popup's fields. It
 * gives each of them a DebouncingOnClickListener that calls target.onViewClicked, and keeps its
 * own reference to each one. Five divider views are assigned without listeners. unbind clears the
 * popup's fields, removes the listeners through the kept references, and can run only once.
 */
package com.pelbenor.youyou.ui.pop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;

public class GroupMemberMorePop_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind, and serves as the marker that the bindings are
   * still active.
   */
  private GroupMemberMorePop target;

  /**
   * The view* fields point to the same View objects as the target's fields. They are kept here
   * because unbind nulls the target's fields before it removes the click listeners.
   */
  private View viewCancelAdmin;

  private View viewSetAdminAddFriend;

  private View viewSetAdmin;

  private View viewJoinBlackList;

  private View viewProhibitions;

  private View viewCancelProhibitions;

  private View viewDelete;

  private View viewComplaint;

  private View viewCancel;

  /**
   * Must run on the main thread after the layout has been inflated into source. If an id is
   * missing, findRequiredView throws, and the message includes the description string.
   */
  @UiThread
  public GroupMemberMorePop_ViewBinding(final GroupMemberMorePop target, View source) {
    this.target = target;

    // This one local variable is reused for every clickable view: it is looked up, cast, stored
    // and given a listener before the next lookup.
    View view;
    view = Utils.findRequiredView(source, R.id.tvCancelAdmin, "field 'mTvCancelAdmin' and method 'onViewClicked'");
    // castView checks that the view really is a TextView before it is assigned to the typed field.
    target.mTvCancelAdmin = Utils.castView(view, R.id.tvCancelAdmin, "field 'mTvCancelAdmin'", TextView.class);
    viewCancelAdmin = view;
    // The debouncing listener drops rapid repeat taps, so a double tap cannot reach onViewClicked
    // twice before the popup dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSetAdminAddFriend, "field 'mTvSetAdminAddFriend' and method 'onViewClicked'");
    target.mTvSetAdminAddFriend = Utils.castView(view, R.id.tvSetAdminAddFriend, "field 'mTvSetAdminAddFriend'", TextView.class);
    viewSetAdminAddFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Set-admin has its own id and so reaches a different switch case than tvSetAdminAddFriend,
    // even though both go through the same handler.
    view = Utils.findRequiredView(source, R.id.tvSetAdmin, "field 'mTvSetAdmin' and method 'onViewClicked'");
    target.mTvSetAdmin = Utils.castView(view, R.id.tvSetAdmin, "field 'mTvSetAdmin'", TextView.class);
    viewSetAdmin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvJoinBlackList, "field 'mTvJoinBlackList' and method 'onViewClicked'");
    target.mTvJoinBlackList = Utils.castView(view, R.id.tvJoinBlackList, "field 'mTvJoinBlackList'", TextView.class);
    viewJoinBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProhibitions, "field 'mTvProhibitions' and method 'onViewClicked'");
    target.mTvProhibitions = Utils.castView(view, R.id.tvProhibitions, "field 'mTvProhibitions'", TextView.class);
    viewProhibitions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelProhibitions, "field 'mTvCancelProhibitions' and method 'onViewClicked'");
    target.mTvCancelProhibitions = Utils.castView(view, R.id.tvCancelProhibitions, "field 'mTvCancelProhibitions'", TextView.class);
    viewCancelProhibitions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDelete, "field 'mTvDelete' and method 'onViewClicked'");
    target.mTvDelete = Utils.castView(view, R.id.tvDelete, "field 'mTvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComplaint, "field 'mTvComplaint' and method 'onViewClicked'");
    target.mTvComplaint = Utils.castView(view, R.id.tvComplaint, "field 'mTvComplaint'", TextView.class);
    viewComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvCancel is also routed to onViewClicked, where it matches no case and only dismisses the
    // popup.
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Divider views are never clicked, so they are neither kept in view* fields nor included in
    // the listener cleanup.
    target.vLineSetAdminAddFriend = Utils.findRequiredView(source, R.id.lineSetAdminAddFriend, "field 'vLineSetAdminAddFriend'");
    target.vLineSetAdmin = Utils.findRequiredView(source, R.id.lineSetAdmin, "field 'vLineSetAdmin'");
    target.vLineJoinBlackList = Utils.findRequiredView(source, R.id.lineJoinBlackList, "field 'vLineJoinBlackList'");
    target.vLineProhibitions = Utils.findRequiredView(source, R.id.lineProhibitions, "field 'vLineProhibitions'");
    target.vLineDelete = Utils.findRequiredView(source, R.id.lineDelete, "field 'vLineDelete'");
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    GroupMemberMorePop target = this.target;
    // A second unbind call throws IllegalStateException because target was cleared by the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, calling refreshButtons on the popup would fail with a NullPointerException
    // in applyButtonVisibility.
    target.mTvCancelAdmin = null;
    target.mTvSetAdminAddFriend = null;
    target.mTvSetAdmin = null;
    target.mTvJoinBlackList = null;
    target.mTvProhibitions = null;
    target.mTvCancelProhibitions = null;
    target.mTvDelete = null;
    target.mTvComplaint = null;
    target.mTvCancel = null;
    target.vLineSetAdminAddFriend = null;
    target.vLineSetAdmin = null;
    target.vLineJoinBlackList = null;
    target.vLineProhibitions = null;
    target.vLineDelete = null;

    // Removes listeners through the saved references because the target's fields are already null.
    // Each anonymous listener holds the target, so clearing it releases the popup.
    viewCancelAdmin.setOnClickListener(null);
    viewCancelAdmin = null;
    viewSetAdminAddFriend.setOnClickListener(null);
    viewSetAdminAddFriend = null;
    viewSetAdmin.setOnClickListener(null);
    viewSetAdmin = null;
    viewJoinBlackList.setOnClickListener(null);
    viewJoinBlackList = null;
    viewProhibitions.setOnClickListener(null);
    viewProhibitions = null;
    viewCancelProhibitions.setOnClickListener(null);
    viewCancelProhibitions = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewComplaint.setOnClickListener(null);
    viewComplaint = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
