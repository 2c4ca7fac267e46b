// Stand-in for iFlytek MSC's SpeechRecognizer. The iFlytek cloud engine (native, online) is not
// here: a session starts and ends, and stopping it reports that no speech could be recognized.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (initListener != null) initListener.onInit(0);
        return recognizer;
    }

    /** There is no engine to configure. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        // Called at once with no microphone recording; the iFlytek library calls it when recording
        // begins.
        listener.onBeginOfSpeech();
        return 0;
    }

    public void stopListening() {
        if (listener == null) return;
        RecognizerListener current = listener;
        listener = null;
        current.onEndOfSpeech();
        // Stopping always ends in this error here, where the library would deliver results through
        // onResult.
        current.onError(new SpeechError(10118, "no speech recognized: the iFlytek engine is not available"));
    }

    /** Ends the session without a result. */
    public void cancel() {
        listener = null;
    }

    /** There is no engine to free. */
    public boolean destroy() {
        listener = null;
        return true;
    }
}
