/*
 * Listener interfaces through which database queries return loaded lists of groups, group members
 * or friends; FriendHelper and GroupHelper pass a null list when reading a result fails.
 */
package com.pelbenor.youyou.db;

import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;

import java.util.List;

public interface DbListeners {

    interface GroupListListener {
        void onQueryGroupListInterface(List<GroupData> list);
    }

    interface MemberListListener {
        void onQueryMemberListInterface(List<GroupUserData> list);
    }

    interface FriendListListener {
        void onFriendsLoaded(List<FriendData> list);
    }
}
