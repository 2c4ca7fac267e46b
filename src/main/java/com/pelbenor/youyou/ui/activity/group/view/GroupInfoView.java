/*
 * Contract for a group-details screen. It shows a GroupData and exposes its avatar view, count
 * view, list view, and the KeyValueTextView used as its loading view.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.ui.widget.KeyValueTextView;
import com.pelbenor.youyou.ui.widget.LqrRecyclerView.LQRRecyclerView;

public interface GroupInfoView {

    KeyValueTextView initLoadingView();

    void showGroupData(GroupData data);

    KeyValueTextView getCountView();

    SimpleDraweeView getAvatarView();

    LQRRecyclerView getListView();
}
