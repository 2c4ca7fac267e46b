// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMPushManager: offline push settings. There is no push
// service here, so it only keeps what it is told.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMPushManager {
    private String pushNickname;
    private final Set<String> noPushGroups = new HashSet<>();

    EMPushManager() {
    }

    public boolean updatePushNickname(String nickname) {
        pushNickname = nickname;
        // This is always true and nothing is sent; the SDK uploads the nickname to the server, and
        // that can fail.
        return true;
    }

    public synchronized void updatePushServiceForGroup(List<String> groupIds, boolean noPush) throws HyphenateException {
        if (noPush) noPushGroups.addAll(groupIds);
        else noPushGroups.removeAll(groupIds);
    }
}
