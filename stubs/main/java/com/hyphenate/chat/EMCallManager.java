// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMCallManager: call signalling only. A call goes to the callee
// as a CMD message through the IM relay; the callee's client then sends the app the incoming-call broadcast
// (extras "from" and "type": "voice" or "video"), which the manifest's CallReceiver takes. No media: the call
// engine (microphone, camera, audio and video streams) is a device's, and this stays a plain stand-in for it.
package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

public class EMCallManager {
    /** The CMD action a call travels under; never handed to the message listeners. */
    static final String CALL_ACTION = "em.call.incoming";
    /** The broadcast of an incoming call, sent within the app's own package. */
    static final String INCOMING_CALL = "com.hyphenate.chat.INCOMING_CALL";

    EMCallManager() {
    }

    /**
     * Hyphenate's makeVoiceCall and makeVideoCall throw EMServiceNotReadyException when the client
     * is not ready; this stub declares no exception and only sends the CMD signal.
     */
    public void makeVoiceCall(String username) {
        call(username, "voice");
    }

    public void makeVideoCall(String username) {
        call(username, "video");
    }

    /** Ends the current call. No call engine runs here, so there is no session to end. */
    public void endCall() {
    }

    private void call(String username, String type) {
        EMMessage signal = EMMessage.createSendMessage(EMMessage.Type.CMD);
        signal.addBody(new EMCmdMessageBody(CALL_ACTION));
        signal.setTo(username);
        signal.setAttribute("callType", type);
        EMClient.getInstance().chatManager().sendMessage(signal);
    }

    /** A call fetched from the relay: tells the app it is ringing. */
    void ring(Context context, EMMessage signal) {
        context.sendBroadcast(new Intent(INCOMING_CALL).setPackage(context.getPackageName())
                .putExtra("from", signal.getFrom()).putExtra("type", signal.getStringAttribute("callType", "")));
    }
}
