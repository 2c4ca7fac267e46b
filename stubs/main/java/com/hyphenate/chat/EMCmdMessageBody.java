// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMCmdMessageBody: the action of a CMD message.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
