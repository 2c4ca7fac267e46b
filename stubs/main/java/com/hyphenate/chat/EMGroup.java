// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMGroup: a group the user belongs to, as the IM relay lists it.
package com.hyphenate.chat;

public class EMGroup {
    private final String groupName;

    EMGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }
}
