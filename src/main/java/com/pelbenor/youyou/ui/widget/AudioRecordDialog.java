/*
 * A dialog fragment that records speech with the iFlytek SpeechRecognizer, shows the recognized
 * text in an editable field, and sends it as a text message through the Hyphenate chat manager.
 * onCreateDialog reads chatId, chatType and chatTitle from the arguments, builds and shows the
 * window, binds the views with ButterKnife and starts listening at once. Results arrive in
 * recognizerListener and are merged into etContent. The send button works in two steps: the first
 * press stops listening, the second sends the trimmed text and posts a PingEvent. onDestroy
 * cancels and releases the recognizer.
 */
package com.pelbenor.youyou.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.carlos.voiceline.mylibrary.VoiceLineView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.receiver.event.PingEvent;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.VoiceResultParser;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语音识别
 */
public class AudioRecordDialog extends DialogFragment {

    /**
     * Holds the ButterKnife binding made against the dialog in onCreateDialog.
     */
    Unbinder unbinder;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.etContent)
    AppCompatEditText etContent;
    @BindView(R.id.voicLine)
    VoiceLineView voicLine;
    @BindView(R.id.btnCancel)
    AppCompatButton btnCancel;
    @BindView(R.id.btnSend)
    AppCompatButton btnSend;
    @BindView(R.id.body)
    LinearLayoutCompat body;
    private String chatId;
    /**
     * Only the value 2 changes the message, to a group chat; 1 and any other value leave the
     * message's default chat type.
     */
    private int chatType = 1;
    private String chatTitle;
    private SpeechRecognizer speechRecognizer;
    private Context context;
    /**
     * Recognized text keyed by each result's sn field. Insertion order keeps the segments in the
     * order they first arrived, and a repeated sn replaces its text without moving it.
     */
    private LinkedHashMap<String, String> results = new LinkedHashMap<>();
    /**
     * False while listening; the first send press sets it so that the next press sends.
     */
    private boolean stopped = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Each read throws NullPointerException if the fragment was shown without an arguments
        // bundle.
        chatId = Objects.requireNonNull(getArguments()).getString("chatId");
        chatType = Objects.requireNonNull(getArguments()).getInt("chatType", 1);
        chatTitle = Objects.requireNonNull(getArguments()).getString("chatTitle");
        // 创建dialog
        Dialog mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.DialogNoTitleStyle);
        // 设置dialog的view
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_audio_record, null));
        mDialog.setCancelable(true);
        // 点击空白处是否能够取消dialog
        mDialog.setCanceledOnTouchOutside(true);
        Window win = mDialog.getWindow();
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = Objects.requireNonNull(win).getAttributes();
        params.gravity = Gravity.CENTER;
        // 设置dialog布局的宽度为手机屏幕的宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(params);
        // Binding searches the dialog's content view, so it has to follow setContentView, and
        // initRecognizer depends on tvTitle being bound.
        unbinder = ButterKnife.bind(this, mDialog);
        mDialog.show();
        // Listening starts as soon as the dialog is created; the user does not press anything to
        // begin.
        initRecognizer();
        return mDialog;
    }

    /**
     * 识别
     */
    private void initRecognizer() {
        tvTitle.setText(chatTitle);
        // The init code passed to onInit is ignored, and startRecognition runs straight away
        // without waiting for it.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int i) {

            }
        });
        startRecognition();
    }

    /**
     * 开始录制
     */
    private void startRecognition() {
        speechRecognizer.setParameter("cloud_grammar", null);
        speechRecognizer.setParameter("subject", null);
        // JSON results are needed because onResult reads the sn field out of each result string.
        speechRecognizer.setParameter("result_type", "json");
        speechRecognizer.setParameter("engine_type", "cloud");
        speechRecognizer.setParameter("language", "zh_cn");
        speechRecognizer.setParameter("accent", "mandarin");
        // vad_bos and vad_eos are the silence limits, in milliseconds, before speech begins and
        // after it ends, so up to ten seconds of quiet is tolerated either way.
        speechRecognizer.setParameter("vad_bos", "10000");
        speechRecognizer.setParameter("vad_eos", "10000");
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.startListening(recognizerListener);
    }

    @OnClick({R.id.btnCancel, R.id.btnSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnSend:
                // Stopping leaves etContent as it is, so the user can correct the recognized text
                // before pressing again to send.
                if (!stopped) {
                    stopped = true;
                    btnSend.setText(R.string.send);
                    speechRecognizer.stopListening();
                } else {
                    // The text is trimmed so that a field holding only whitespace counts as empty.
                    String content = Objects.requireNonNull(etContent.getText()).toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        EMMessage message = EMMessage.createTxtSendMessage(content, chatId);
                        if (chatType == 2) {
                            message.setChatType(EMMessage.ChatType.GroupChat);
                        }
                        EMClient.getInstance().chatManager().sendMessage(message);
                        // Posted with no data after the message is handed to the chat manager.
                        EventBus.getDefault().post(new PingEvent());
                        dismiss();
                    } else {
                        ToastUtils.showToast(context, "未识别到文字");
                        dismiss();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before onCreateDialog ran. cancel drops any running
        // session before destroy releases the engine.
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
        super.onDestroy();
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // Builds a separate DialogFragment by reflection and sets its private mDismissed and
        // mShownByMe fields to false; any failure, such as a missing field, is printed and then
        // ignored.
        try {
            Class clazz = Class.forName("androidx.fragment.app.DialogFragment");
            Constructor constructor = clazz.getConstructor();
            Object dialogFragment = constructor.newInstance();
            Field dismissed = clazz.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(dialogFragment, false);
            Field shown = clazz.getDeclaredField("mShownByMe");
            shown.setAccessible(true);
            shown.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Allowing state loss lets the dialog be added even after the host has saved its state;
        // the addition can then be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {
            // The recognizer's volume is multiplied by ten for the line view, so a reported 3
            // becomes 30.
            voicLine.setVolume(10 * i);
        }

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {

        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean b) {
            // Null results and empty result strings are skipped, which leaves the current text
            // untouched.
            if (recognizerResult != null && !StringUtils.isEmpty(recognizerResult.getResultString())) {
                String text = VoiceResultParser.parse(recognizerResult.getResultString());
                String sn = null;
                try {
                    // If the JSON cannot be parsed, sn stays null and the text is stored under the
                    // null key, which LinkedHashMap allows; a later unparseable result replaces
                    // it.
                    JSONObject resultJson = new JSONObject(recognizerResult.getResultString());
                    sn = resultJson.optString("sn");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                results.put(sn, text);
                // The full text is rebuilt from every segment on each result. For example, sn 1
                // "hello" and sn 2 "world" give "helloworld". This overwrites any edit the user
                // made in etContent.
                StringBuffer resultBuffer = new StringBuffer();
                for (String key : results.keySet()) {
                    resultBuffer.append(results.get(key));
                }
                etContent.setText(resultBuffer.toString());
                // Puts the cursor after the last character of the rebuilt text.
                etContent.setSelection(resultBuffer.length());
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // Errors are only logged. The dialog stays open, and the send button still works on
            // whatever text is already shown.
            AppLogger.logInfo("讯飞--    语音----   " + speechError.getErrorCode() + "      " + speechError.getMessage());
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {

        }
    };


}
