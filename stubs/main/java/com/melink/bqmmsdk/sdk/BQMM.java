// Stand-in for the BQMM emoji SDK's BQMM singleton: binds the edit view, the send button and the
// keyboard. The send button sends the edit view's text through the send listener and clears it.
// There is no sticker store, so the keyboard offers no emoji and no GIF search runs.
package com.melink.bqmmsdk.sdk;

import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;

import java.util.ArrayList;
import java.util.List;

public class BQMM {
    /** Called when the keyboard's own switch button goes back to the text keyboard. */
    public interface IBQMMUnicodeEmojiProvider {
        void onSwitchToTextKeyboard();
    }

    private static final BQMM INSTANCE = new BQMM();

    private BQMMEditView editView;
    private IBqmmSendMessageListener sendMessageListener;

    public static BQMM getInstance() {
        return INSTANCE;
    }

    public void setEditView(BQMMEditView editView) {
        this.editView = editView;
    }

    public BQMMEditView getEditView() {
        return editView;
    }

    public void setSendButton(BQMMSendButton sendButton) {
        sendButton.setOnClickListener(v -> {
            if (editView == null || editView.getText().length() == 0 || sendMessageListener == null) return;
            List<Object> message = new ArrayList<>();
            message.add(editView.getText().toString());
            editView.setText("");
            sendMessageListener.onSendMixedMessage(message, false);
        });
    }

    /** The empty keyboard has no switch button, so the callback is never due. */
    public void setKeyboard(BQMMKeyboard keyboard, IBQMMUnicodeEmojiProvider provider) {
    }

    public void load() {
    }

    /** Takes the app's GIF search manager; no search runs here. */
    public void setSearchManager(Object searchManager) {
    }

    public void setBqmmSendMsgListener(IBqmmSendMessageListener listener) {
        sendMessageListener = listener;
    }
}
