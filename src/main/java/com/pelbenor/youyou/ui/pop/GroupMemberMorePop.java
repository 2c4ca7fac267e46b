/*
 * Shows a bottom-anchored menu of actions on a group member, and picks which buttons are visible
 * from the viewer's role and the member's state. The constructor and refreshButtons both pass the
 * same five flags to applyButtonVisibility, which shows or hides buttons and their divider views.
 * A tap on any bound button reaches onViewClicked, which forwards it to the single registered
 * GroupMemberInfoClickListener and then dismisses the popup. If no listener has been set when a
 * button is tapped, the tap only closes the popup.
 */
package com.pelbenor.youyou.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.ResourceUtils;

public class GroupMemberMorePop extends BaseLoadingPop {

    /**
     * These fields are filled by GroupMemberMorePop_ViewBinding and must be non-null by the end of
     * super(context), because the constructor calls applyButtonVisibility, which uses them without
     * null checks.
     */
    @BindView(R.id.tvCancelAdmin)
    TextView mTvCancelAdmin;
    @BindView(R.id.tvSetAdminAddFriend)
    TextView mTvSetAdminAddFriend;
    @BindView(R.id.tvSetAdmin)
    TextView mTvSetAdmin;
    @BindView(R.id.tvJoinBlackList)
    TextView mTvJoinBlackList;
    @BindView(R.id.tvProhibitions)
    TextView mTvProhibitions;
    @BindView(R.id.tvCancelProhibitions)
    TextView mTvCancelProhibitions;
    @BindView(R.id.tvDelete)
    TextView mTvDelete;
    @BindView(R.id.tvComplaint)
    TextView mTvComplaint;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    /**
     * The vLine* views are shown or hidden together with the buttons next to them; vLineSetAdmin,
     * vLineJoinBlackList and vLineDelete are changed only in the master-user branch.
     */
    @BindView(R.id.lineSetAdminAddFriend)
    View vLineSetAdminAddFriend;
    @BindView(R.id.lineSetAdmin)
    View vLineSetAdmin;
    @BindView(R.id.lineJoinBlackList)
    View vLineJoinBlackList;
    @BindView(R.id.lineProhibitions)
    View vLineProhibitions;
    @BindView(R.id.lineDelete)
    View vLineDelete;

    /**
     * isMasterUser selects the full management menu, while isHide, isInHideList and isAdmin
     * together decide whether the prohibit-only menu is used.
     */
    public GroupMemberMorePop(Context context, boolean isMasterUser, boolean isHide, boolean isInHideList, boolean isAdmin, boolean isProhibit) {
        super(context);
        setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        setAllowInterceptTouchEvent(false);
        // The cast truncates the fraction: a 1080 px screen gives 972, and a 1081 px screen gives
        // 972.9, which also becomes 972.
        setWidth((int) (ResourceUtils.getScreenWidth() * 0.9));
        applyButtonVisibility(isMasterUser, isHide, isInHideList, isAdmin, isProhibit);
    }

    /**
     * This reruns the same branch logic on the existing views. Only the views that the chosen
     * branch touches change; every other view keeps whatever the layout or an earlier call left on
     * it.
     */
    public void refreshButtons(boolean isMasterUser, boolean isHide, boolean isInHideList, boolean isAdmin, boolean isProhibit) {
        applyButtonVisibility(isMasterUser, isHide, isInHideList, isAdmin, isProhibit);
    }

    /**
     * Branches are tested in order, so isMasterUser overrides the other flags. For example,
     * (false, true, false, false, x) takes the second branch. (false, true, false, true, x) fails
     * the !isAdmin test and falls to the last branch, which changes no visibility.
     */
    private void applyButtonVisibility(boolean isMasterUser, boolean isHide, boolean isInHideList, boolean isAdmin, boolean isProhibit) {
        if (isMasterUser) {
            // Exactly one admin option is shown: cancel-admin when the member is already an admin,
            // otherwise both the set-admin buttons and their divider.
            if (isAdmin) {
                mTvCancelAdmin.setVisibility(View.VISIBLE);
                mTvSetAdminAddFriend.setVisibility(View.GONE);
                vLineSetAdminAddFriend.setVisibility(View.GONE);
                mTvSetAdmin.setVisibility(View.GONE);
            } else {
                mTvCancelAdmin.setVisibility(View.GONE);
                mTvSetAdminAddFriend.setVisibility(View.VISIBLE);
                vLineSetAdminAddFriend.setVisibility(View.VISIBLE);
                mTvSetAdmin.setVisibility(View.VISIBLE);
            }

            vLineSetAdmin.setVisibility(View.VISIBLE);

            mTvJoinBlackList.setVisibility(View.VISIBLE);
            vLineJoinBlackList.setVisibility(View.VISIBLE);

            // The prohibit and cancel-prohibit buttons are mutually exclusive, and isProhibit
            // decides which one appears.
            if (isProhibit) {
                mTvCancelProhibitions.setVisibility(View.VISIBLE);
                mTvProhibitions.setVisibility(View.GONE);
            } else {
                mTvProhibitions.setVisibility(View.VISIBLE);
                mTvCancelProhibitions.setVisibility(View.GONE);
            }

            vLineProhibitions.setVisibility(View.VISIBLE);

            mTvDelete.setVisibility(View.GONE);
            vLineDelete.setVisibility(View.GONE);
        } else if (isHide && !isInHideList && !isAdmin) {
            // In this branch the visible prohibit button also gets the top-rounded background.
            if (isProhibit) {
                mTvCancelProhibitions.setVisibility(View.VISIBLE);
                mTvCancelProhibitions.setBackgroundResource(R.drawable.selector_round_white_top);
                mTvProhibitions.setVisibility(View.GONE);
            } else {
                mTvProhibitions.setVisibility(View.VISIBLE);
                mTvProhibitions.setBackgroundResource(R.drawable.selector_round_white_top);
                mTvCancelProhibitions.setVisibility(View.GONE);
            }
            vLineProhibitions.setVisibility(View.VISIBLE);
        } else {
            // Only the complaint button's background changes here, so every visibility stays as
            // the layout declares it.
            mTvComplaint.setBackgroundResource(R.drawable.selector_round_white);
        }
    }

    public void setOnGroupMemberInfoClickListener(GroupMemberInfoClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Holds a single listener; each call to setOnGroupMemberInfoClickListener replaces the
     * previous one.
     */
    private GroupMemberInfoClickListener mListener;

    /**
     * tvSetAdminAddFriend calls onAppointAdmin and tvSetAdmin calls onSetAdmin, so the two
     * set-admin buttons report different callbacks. tvCancel has no case and falls to default.
     */
    @OnClick({R.id.tvCancelAdmin, R.id.tvSetAdminAddFriend, R.id.tvSetAdmin, R.id.tvJoinBlackList, R.id.tvProhibitions, R.id.tvCancelProhibitions, R.id.tvDelete, R.id.tvComplaint, R.id.tvCancel})
    public void onViewClicked(View view) {
        if (mListener == null) {
            dismiss();
            return;
        }
        switch (view.getId()) {
            case R.id.tvCancelAdmin:
                mListener.onCancelAdmin();
                break;
            case R.id.tvSetAdminAddFriend:
                mListener.onAppointAdmin();
                break;
            case R.id.tvSetAdmin:
                mListener.onSetAdmin();
                break;
            case R.id.tvJoinBlackList:
                mListener.onJoinBlackList();
                break;
            case R.id.tvProhibitions:
                mListener.onProhibit();
                break;
            case R.id.tvCancelProhibitions:
                mListener.onCancelProhibit();
                break;
            case R.id.tvComplaint:
                mListener.onComplaint();
                break;
            case R.id.tvDelete:
                mListener.onDelete();
                break;
            default:
                break;
        }
        // Runs after every button, including cancel, so each tap closes the popup exactly once.
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_group_member_more;
    }

    /**
     * The callbacks take no arguments, so the caller has to keep track of which member the menu
     * was opened for.
     */
    public interface GroupMemberInfoClickListener {

        void onSetAdmin();

        void onCancelAdmin();

        void onJoinBlackList();

        void onDelete();

        void onProhibit();

        void onCancelProhibit();

        void onComplaint();

        void onAppointAdmin();
    }
}
