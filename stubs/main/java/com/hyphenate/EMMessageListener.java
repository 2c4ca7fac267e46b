// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMMessageListener: called on the SDK's receiving thread
// with the messages fetched from the relay.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRecalled(List<EMMessage> messages);
}
