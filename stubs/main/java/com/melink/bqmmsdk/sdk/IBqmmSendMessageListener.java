// Stand-in for BQMM's IBqmmSendMessageListener: what the send button sends.
package com.melink.bqmmsdk.sdk;

import com.melink.bqmmsdk.bean.Emoji;

import java.util.List;

public interface IBqmmSendMessageListener {
    void onSendFace(Emoji emoji);

    /** message holds Strings and Emojis in order. */
    void onSendMixedMessage(List<Object> message, boolean isMixedMessage);
}
