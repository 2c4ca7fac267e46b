/*
 * Wraps one FriendData reference, stored as passed without checks or copying.
 */
package com.pelbenor.youyou.receiver.event;

import com.pelbenor.youyou.db.model.FriendData;

public class FriendEvent {
    public FriendData friend;

    public FriendEvent(FriendData friend) {
        this.friend = friend;
    }
}
