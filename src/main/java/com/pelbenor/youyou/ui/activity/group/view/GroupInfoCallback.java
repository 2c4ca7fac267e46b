/*
 * Callback that receives one GroupData once a group has been loaded.
 */
package com.pelbenor.youyou.ui.activity.group.view;

import com.pelbenor.youyou.db.model.GroupData;

public interface GroupInfoCallback {

    void onGroupLoaded(GroupData members);
}
