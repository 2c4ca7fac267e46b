// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMTextMessageBody: the text of a TXT message.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
