/*
 * Connects GroupSettingActivity's eleven annotated view fields to the views with matching ids
 * under a root view, and clears them again. The constructor looks up every field at once. A
 * missing id or a wrong view class throws straight away, naming the field. unbind nulls every
 * field and releases the activity, and a second unbind throws IllegalStateException because target
 * is already cleared. The lookup order differs from the field declaration order but has no effect,
 * since each lookup is independent.
 */
package com.pelbenor.youyou.ui.activity.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.togglebutton.ToggleButton;

public class GroupSettingActivity_ViewBinding implements Unbinder {
  private GroupSettingActivity target;

  @UiThread
  public GroupSettingActivity_ViewBinding(GroupSettingActivity target, View source) {
    this.target = target;

    // Ids here must match those declared with @BindView on the activity fields;
    // findRequiredViewAsType throws when a view is absent or of another class.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.all_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTbMsgNotDisturb = Utils.findRequiredViewAsType(source, R.id.tbMsgNotDisturb, "field 'mTbMsgNotDisturb'", ToggleButton.class);
    target.mTbConversationTop = Utils.findRequiredViewAsType(source, R.id.tbConversationTop, "field 'mTbConversationTop'", ToggleButton.class);
    target.mTbGroupOpenSearch = Utils.findRequiredViewAsType(source, R.id.tbGroupOpenSearch, "field 'mTbGroupOpenSearch'", ToggleButton.class);
    target.mTbGroupApplyDirect = Utils.findRequiredViewAsType(source, R.id.tbGroupApplyDirect, "field 'mTbGroupApplyDirect'", ToggleButton.class);
    target.mTbGroupAddFriend = Utils.findRequiredViewAsType(source, R.id.tbGroupAddFriend, "field 'mTbGroupAddFriend'", ToggleButton.class);
    target.mLlGroupMasterView = Utils.findRequiredViewAsType(source, R.id.llGroupMasterView, "field 'mLlGroupMasterView'", LinearLayout.class);
    target.mTbAllProhibitions = Utils.findRequiredViewAsType(source, R.id.tbAllProhibitions, "field 'mTbAllProhibitions'", ToggleButton.class);
    target.mRlGroupOpenPeriod = Utils.findRequiredViewAsType(source, R.id.rlGroupOpenPeriod, "field 'mRlGroupOpenPeriod'", RelativeLayout.class);
    target.mTvGroupOpenPeriod = Utils.findRequiredViewAsType(source, R.id.tvGroupOpenPeriod, "field 'mTvGroupOpenPeriod'", TextView.class);
    target.mTbCustomNickname = Utils.findRequiredViewAsType(source, R.id.tbCustomNickname, "field 'mTbCustomNickname'", ToggleButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupSettingActivity target = this.target;
    // target doubles as the "still bound" marker. It is nulled before the fields are cleared, so
    // any repeated call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTbMsgNotDisturb = null;
    target.mTbConversationTop = null;
    target.mTbGroupOpenSearch = null;
    target.mTbGroupApplyDirect = null;
    target.mTbGroupAddFriend = null;
    target.mLlGroupMasterView = null;
    target.mTbAllProhibitions = null;
    target.mRlGroupOpenPeriod = null;
    target.mTvGroupOpenPeriod = null;
    target.mTbCustomNickname = null;
  }
}
