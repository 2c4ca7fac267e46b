/*
 * Connects GroupChatInfoActivity's annotated view fields and its single click handler to the views
 * of an inflated layout. The constructor finds each id under the given root view, casts it to the
 * type the target expects and stores it on the activity. Twenty of those views also get a
 * debouncing click listener that forwards to target.onViewClicked, so that method must tell them
 * apart by view id. Each clickable view is also kept in a private field here, so that unbind can
 * later detach its listener. The constructor must run once on the UI thread after the layout
 * exists. unbind may run at most once after that, when the activity's views are discarded.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

public class GroupChatInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills; unbind sets it back to null, and that null is how a
   * second unbind call is detected.
   */
  private GroupChatInfoActivity target;

  /**
   * Each of the view fields below holds one clickable view only so unbind can remove its listener;
   * the activity never reads them, and views that get no listener have no such field.
   */
  private View viewIvGroupChatBg;

  private View viewKvGroupBlackList;

  private View viewKvGroupFees;

  private View viewKvMyGroupNickname;

  private View viewTvGroupSetting;

  private View viewKvGroupProhibitionsNumber;

  private View viewTvGroupAnnouncement;

  private View viewKvGroupName;

  private View viewKvGroupUpgrade;

  private View viewTvGroupAssistants;

  private View viewLlGroupNotice;

  private View viewTvGroupTransfer;

  private View viewBtnExitGroup;

  private View viewTvSettingChatBg;

  private View viewTvGroupComplaint;

  private View viewRlGroupMember;

  private View viewIvGroupQrCode;

  private View viewTvGroupDynamic;

  private View viewTvGroupSearch;

  private View viewTvClearChattingRecords;

  @UiThread
  public GroupChatInfoActivity_ViewBinding(GroupChatInfoActivity target, View source) {
    this.target = target;

    // Scratch variable reused by every lookup that also needs a listener, so the cast target
    // field, the private field and the listener all refer to the same view instance.
    View view;
    // findRequiredView throws IllegalStateException with this description in its message if the id
    // is absent from source, so a layout missing any of these ids fails here at bind time rather
    // than later through a null field.
    view = Utils.findRequiredView(source, R.id.ivGroupChatBg, "field 'mIvGroupChatBg' and method 'onViewClicked'");
    // castView throws IllegalStateException if the view found under this id is not a
    // SimpleDraweeView, for example when the layout declares a plain ImageView there.
    target.mIvGroupChatBg = Utils.castView(view, R.id.ivGroupChatBg, "field 'mIvGroupChatBg'", SimpleDraweeView.class);
    viewIvGroupChatBg = view;
    // The listener drops further clicks that arrive before it re-enables itself on the next
    // main-thread pass (the flag is shared by all such listeners), so a fast double tap triggers
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked and passes the clicked
        // view, so adding a clickable view means adding a branch for its id there.
        target.onViewClicked(v);
      }
    });
    // Views that are only displayed use findRequiredViewAsType, which does the lookup and the cast
    // in one call, and they get neither a listener nor a private field here.
    target.mTvGroupCode = Utils.findRequiredViewAsType(source, R.id.tvGroupCode, "field 'mTvGroupCode'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvGroupComplaint, "field 'mTvGroupComplaint' and method 'onViewClicked'");
    target.mTvGroupComplaint = Utils.castView(view, R.id.tvGroupComplaint, "field 'mTvGroupComplaint'", TextView.class);
    viewTvGroupComplaint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llGroupNotice, "field 'mLlGroupNotice' and method 'onViewClicked'");
    target.mLlGroupNotice = Utils.castView(view, R.id.llGroupNotice, "field 'mLlGroupNotice'", LinearLayout.class);
    viewLlGroupNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvJoinGroupNoticeRedDot = Utils.findRequiredViewAsType(source, R.id.ivJoinGroupNoticeRedDot, "field 'mIvJoinGroupNoticeRedDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvGroupAssistants, "field 'mTvGroupAssistants' and method 'onViewClicked'");
    target.mTvGroupAssistants = Utils.castView(view, R.id.tvGroupAssistants, "field 'mTvGroupAssistants'", TextView.class);
    viewTvGroupAssistants = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGroupSetting, "field 'mTvGroupSetting' and method 'onViewClicked'");
    target.mTvGroupSetting = Utils.castView(view, R.id.tvGroupSetting, "field 'mTvGroupSetting'", TextView.class);
    viewTvGroupSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvGroupName, "field 'mKvGroupName' and method 'onViewClicked'");
    target.mKvGroupName = Utils.castView(view, R.id.kvGroupName, "field 'mKvGroupName'", KeyValueTextView.class);
    viewKvGroupName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvMyGroupNickname, "field 'mKvMyGroupNickname' and method 'onViewClicked'");
    target.mKvMyGroupNickname = Utils.castView(view, R.id.kvMyGroupNickname, "field 'mKvMyGroupNickname'", KeyValueTextView.class);
    viewKvMyGroupNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvGroupProhibitionsNumber, "field 'mKvGroupProhibitionsNumber' and method 'onViewClicked'");
    target.mKvGroupProhibitionsNumber = Utils.castView(view, R.id.kvGroupProhibitionsNumber, "field 'mKvGroupProhibitionsNumber'", KeyValueTextView.class);
    viewKvGroupProhibitionsNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvGroupBlackList, "field 'mKvGroupBlackList' and method 'onViewClicked'");
    target.mKvGroupBlackList = Utils.castView(view, R.id.kvGroupBlackList, "field 'mKvGroupBlackList'", KeyValueTextView.class);
    viewKvGroupBlackList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvGroupFees, "field 'mKvGroupFees' and method 'onViewClicked'");
    target.mKvGroupFees = Utils.castView(view, R.id.kvGroupFees, "field 'mKvGroupFees'", KeyValueTextView.class);
    viewKvGroupFees = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kvGroupUpgrade, "field 'mKvGroupUpgrade' and method 'onViewClicked'");
    target.mKvGroupUpgrade = Utils.castView(view, R.id.kvGroupUpgrade, "field 'mKvGroupUpgrade'", KeyValueTextView.class);
    viewKvGroupUpgrade = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExitGroup, "field 'mBtnExitGroup' and method 'onViewClicked'");
    target.mBtnExitGroup = Utils.castView(view, R.id.btnExitGroup, "field 'mBtnExitGroup'", Button.class);
    viewBtnExitGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRllGroupChatBg = Utils.findRequiredViewAsType(source, R.id.rllGroupChatBg, "field 'mRllGroupChatBg'", RelativeLayout.class);
    target.mRvGroupMemberList = Utils.findRequiredViewAsType(source, R.id.rvGroupMemberList, "field 'mRvGroupMemberList'", LQRRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvGroupTransfer, "field 'mTvGroupTransfer' and method 'onViewClicked'");
    target.mTvGroupTransfer = Utils.castView(view, R.id.tvGroupTransfer, "field 'mTvGroupTransfer'", TextView.class);
    viewTvGroupTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvGroupMemberNumber = Utils.findRequiredViewAsType(source, R.id.tvGroupMemberNumber, "field 'mTvGroupMemberNumber'", TextView.class);
    // These three are found without a cast, so the layout may declare any View subclass under
    // these ids, and the target fields accept a plain View.
    target.mLineGroupSetting = Utils.findRequiredView(source, R.id.lineGroupSetting, "field 'mLineGroupSetting'");
    target.mLienBgGroupAssistants = Utils.findRequiredView(source, R.id.lienBgGroupAssistants, "field 'mLienBgGroupAssistants'");
    target.mLineSettingChatBg = Utils.findRequiredView(source, R.id.lineSettingChatBg, "field 'mLineSettingChatBg'");
    target.mLlMsgSetting = Utils.findRequiredViewAsType(source, R.id.llMsgSetting, "field 'mLlMsgSetting'", LinearLayout.class);
    // ToggleButton here is the app's own widget from ui.widget.togglebutton, not
    // android.widget.ToggleButton, so the layout must declare that class under this id or castView
    // throws.
    target.mTbMsgNotDisturb = Utils.findRequiredViewAsType(source, R.id.tbMsgNotDisturb, "field 'mTbMsgNotDisturb'", ToggleButton.class);
    target.mTbConversationTop = Utils.findRequiredViewAsType(source, R.id.tbConversationTop, "field 'mTbConversationTop'", ToggleButton.class);
    // From here on, views are bound only for clicks: the description names no field, nothing is
    // assigned on target, and the private field is this binding's only reference to the view.
    view = Utils.findRequiredView(source, R.id.ivGroupQrCode, "method 'onViewClicked'");
    viewIvGroupQrCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGroupMember, "method 'onViewClicked'");
    viewRlGroupMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGroupDynamic, "method 'onViewClicked'");
    viewTvGroupDynamic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGroupAnnouncement, "method 'onViewClicked'");
    viewTvGroupAnnouncement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGroupSearch, "method 'onViewClicked'");
    viewTvGroupSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSettingChatBg, "method 'onViewClicked'");
    viewTvSettingChatBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvClearChattingRecords, "method 'onViewClicked'");
    viewTvClearChattingRecords = view;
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
    GroupChatInfoActivity target = this.target;
    // Because this.target is cleared before anything else, a repeated call throws here rather than
    // dereferencing the private view fields, which are already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The order is irrelevant; the list must cover every field the constructor assigned, or that
    // view stays referenced by the activity.
    target.mIvGroupChatBg = null;
    target.mTvGroupCode = null;
    target.mTvName = null;
    target.mTvGroupComplaint = null;
    target.mLlGroupNotice = null;
    target.mIvJoinGroupNoticeRedDot = null;
    target.mTvGroupAssistants = null;
    target.mTvGroupSetting = null;
    target.mKvGroupName = null;
    target.mKvMyGroupNickname = null;
    target.mKvGroupProhibitionsNumber = null;
    target.mKvGroupBlackList = null;
    target.mKvGroupFees = null;
    target.mKvGroupUpgrade = null;
    target.mBtnExitGroup = null;
    target.mToolbar = null;
    target.mScrollView = null;
    target.mRllGroupChatBg = null;
    target.mRvGroupMemberList = null;
    target.mTvGroupTransfer = null;
    target.mTvGroupMemberNumber = null;
    target.mLineGroupSetting = null;
    target.mLienBgGroupAssistants = null;
    target.mLineSettingChatBg = null;
    target.mLlMsgSetting = null;
    target.mTbMsgNotDisturb = null;
    target.mTbConversationTop = null;

    // Detaching the listener means a click that arrives after unbind cannot reach onViewClicked on
    // an activity whose view fields are now null.
    viewIvGroupChatBg.setOnClickListener(null);
    viewIvGroupChatBg = null;
    viewTvGroupComplaint.setOnClickListener(null);
    viewTvGroupComplaint = null;
    viewLlGroupNotice.setOnClickListener(null);
    viewLlGroupNotice = null;
    viewTvGroupAssistants.setOnClickListener(null);
    viewTvGroupAssistants = null;
    viewTvGroupSetting.setOnClickListener(null);
    viewTvGroupSetting = null;
    viewKvGroupName.setOnClickListener(null);
    viewKvGroupName = null;
    viewKvMyGroupNickname.setOnClickListener(null);
    viewKvMyGroupNickname = null;
    viewKvGroupProhibitionsNumber.setOnClickListener(null);
    viewKvGroupProhibitionsNumber = null;
    viewKvGroupBlackList.setOnClickListener(null);
    viewKvGroupBlackList = null;
    viewKvGroupFees.setOnClickListener(null);
    viewKvGroupFees = null;
    viewKvGroupUpgrade.setOnClickListener(null);
    viewKvGroupUpgrade = null;
    viewBtnExitGroup.setOnClickListener(null);
    viewBtnExitGroup = null;
    viewTvGroupTransfer.setOnClickListener(null);
    viewTvGroupTransfer = null;
    viewIvGroupQrCode.setOnClickListener(null);
    viewIvGroupQrCode = null;
    viewRlGroupMember.setOnClickListener(null);
    viewRlGroupMember = null;
    viewTvGroupDynamic.setOnClickListener(null);
    viewTvGroupDynamic = null;
    viewTvGroupAnnouncement.setOnClickListener(null);
    viewTvGroupAnnouncement = null;
    viewTvGroupSearch.setOnClickListener(null);
    viewTvGroupSearch = null;
    viewTvSettingChatBg.setOnClickListener(null);
    viewTvSettingChatBg = null;
    viewTvClearChattingRecords.setOnClickListener(null);
    viewTvClearChattingRecords = null;
  }
}
