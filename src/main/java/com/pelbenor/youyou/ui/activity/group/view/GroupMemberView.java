/*
 * Contract for a single-member screen. It shows a member with its info response, exposes the role
 * text view, and reflects admin, silence and removal changes.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import android.widget.TextView;

import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.db.model.GroupUserData;

public interface GroupMemberView {

    void showMemberInfo(GroupUserData data, GroupMemberInfoResponse response);

    TextView getRoleView();

    void setMemberAdmin(GroupUserData member, boolean isAdmin);

    void setMemberState(GroupUserData member, boolean silence, boolean remove);
}
