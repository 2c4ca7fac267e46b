/*
 * Bottom input bar for the chat screen that switches between text entry and a voice record button.
 * A panel below the bar (llMore) shows either the BQMM emoji keyboard or a paged grid of extension
 * actions. ButterKnife binds the views on construction, and configure must run before use: it
 * picks the menu set from mode and userId, wires the emoji SDK, builds the menu pages and attaches
 * listeners. Clicks, text changes, recordings and SDK events become ChatInputListener callbacks.
 * Before the panel and the soft keyboard swap places, shrinkContentWeight pins contentView to its
 * current height, and restoreWeightDelayed gives it weight 1 again 200 ms later.
 */
package com.pelbenor.youyou.ui.widget.inputview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melink.bqmmsdk.bean.BQMMGif;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.sdk.BQMM;
import com.melink.bqmmsdk.sdk.BQMMMessageHelper;
import com.melink.bqmmsdk.sdk.IBqmmSendMessageListener;
import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.ui.widget.bqmmgif.BqmmGifManager;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.KeyboardObserver;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Chat页面底部组件总的输入框 1、语音、语音切换，2、输入内容，3、更多信息（表情，拍照等） 自定义布局完成 具体layout请查看 widget_input_view布局文件
 */

public class ChatInputView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.etMessage) BQMMEditView etMessage; // 输入框
    @BindView(R.id.ivSetModeVoice) AppCompatImageView ivSetModeVoice;
    @BindView(R.id.ivSetModeKeyboard) AppCompatImageView ivSetModeKeyboard;
    @BindView(R.id.ivEmojiNormal) AppCompatImageView ivEmojiNormal;
    @BindView(R.id.ivEmojiChecked) AppCompatImageView ivEmojiChecked;
    @BindView(R.id.ivMore) AppCompatImageView ivMore;
    @BindView(R.id.btnAudio) RecordButton btnAudio;// 语音
    @BindView(R.id.extendPager) ViewPager extendPager;
    @BindView(R.id.indicator) CircleIndicator indicator;
    @BindView(R.id.bqmmKeyBoard) BQMMKeyboard bqmmKeyBoard; // 表情
    @BindView(R.id.btnSend) BQMMSendButton btnSend; // 发送
    @BindView(R.id.ll_press_to_input) LinearLayout llPressToInput; // 语音，输入模式切换
    @BindView(R.id.ll_more) LinearLayout llMore; //更多操作
    @BindView(R.id.ll_emoji) LinearLayout llEmoji;
    @BindView(R.id.ll_extend) LinearLayout llExtend;
    @BindView(R.id.messageToolBox) LinearLayout messageToolBox;
    /**
     * Parallel arrays chosen in configure. Entry i of extendTitles labels the item drawn with
     * extendIcons[i].
     */
    int[] extendTitles;
    int[] extendIcons;
    /**
     * Only the values 1 and 2 are branched on. Mode 2 picks the noCall arrays, and mode 1 builds
     * either the reduced menu or the full two-page menu.
     */
    private int mode;
    private View contentView;//view对象，用以压缩更多操作展示的空间
    private Activity activity;
    private String userId;
    /**
     * Read in setupEmojiKeyboard, so that call only initialises the gif manager if
     * setAddBqmListener ran before configure.
     */
    private boolean bqmEnabled;

    //普通模式，所有菜单
    private int[] allTitles = {
            R.string.chat_extra_photo,
            R.string.chat_extra_second,
            R.string.chat_extra_video,
            R.string.chat_extra_call,
            R.string.chat_extra_location,
            R.string.chat_extra_redpacket,
            R.string.chat_extra_transfer,
            R.string.chat_extra_card,
            R.string.chat_extra_collection,
            R.string.chat_extra_file};

    /**
     * Each icon array must keep the same length and order as its title array, because menu items
     * are built by index.
     */
    private int[] allIcons = {
            R.mipmap.ic_chat_extra_picture,
            R.mipmap.ic_chat_extra_second_picture,
            R.mipmap.ic_chat_extra_video,
            R.mipmap.ic_chat_extra_call,
            R.mipmap.ic_chat_extra_location,
            R.mipmap.ic_chat_extra_redpacket,
            R.mipmap.ic_chat_extra_transfer,
            R.mipmap.ic_chat_extra_card,
            R.mipmap.ic_chat_extra_collection,
            R.mipmap.ic_chat_extra_file};

    //不包括语音通话、转账、名片的菜单
    private int[] noCallTitles = {
            R.string.chat_extra_photo,
            R.string.chat_extra_second,
            R.string.chat_extra_video,
            R.string.chat_extra_location,
            R.string.chat_extra_redpacket,
            R.string.chat_extra_collection,
            R.string.chat_extra_file};

    private int[] noCallIcons = {
            R.mipmap.ic_chat_extra_picture,
            R.mipmap.ic_chat_extra_second_picture,
            R.mipmap.ic_chat_extra_video,
            R.mipmap.ic_chat_extra_location,
            R.mipmap.ic_chat_extra_redpacket,
            R.mipmap.ic_chat_extra_collection,
            R.mipmap.ic_chat_extra_file};

    //文件传输助手精简模式的菜单
    private int[] reducedTitles = new int[]{
            R.string.chat_extra_photo,
            R.string.chat_extra_second,
            R.string.chat_extra_video,
            R.string.chat_extra_location,
            R.string.chat_extra_collection,
            R.string.chat_extra_file};

    private int[] reducedIcons = new int[]{
            R.mipmap.ic_chat_extra_picture,
            R.mipmap.ic_chat_extra_second_picture,
            R.mipmap.ic_chat_extra_video,
            R.mipmap.ic_chat_extra_location,
            R.mipmap.ic_chat_extra_collection,
            R.mipmap.ic_chat_extra_file};
    /**
     * Null until setInputViewLisenter is called. Every call site checks it and does nothing while
     * it is null.
     */
    private ChatInputListener listener;
    /**
     * Assigned in configure. Before that, hideKeyboard and showKeyboard do nothing.
     */
    private InputMethodManager inputMethodManager;

    public ChatInputView(Context context) {
        super(context);
        initViews(context);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ChatInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public void initViews(Context context) {
        // The context is cast to Activity, so the view must be inflated with an Activity context.
        // configure may later replace the stored activity.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.widget_input_view, this);
        ButterKnife.bind(this, view);
    }

    public void configure(Activity activity, final int mode, View contentView, String userId) {
        this.activity = activity;
        this.mode = mode;
        this.userId = userId;

        // Mode 2 leaves out call, transfer and card. Every other mode starts from the full
        // ten-entry arrays.
        if (mode == 2) {
            extendTitles = noCallTitles;
            extendIcons = noCallIcons;
        } else {
            extendTitles = allTitles;
            extendIcons = allIcons;
        }
        this.contentView = contentView;

        // Order matters here. mode, userId and the menu arrays must be set before initExtendMenus
        // reads them, and activity before bindListeners checks it to wire recording.
        // inputMethodManager must be set before the final hideKeyboard, or that call does nothing.
        // In mode 1, userId must be non-null because it is compared with equals.
        setupEmojiKeyboard(activity);
        initExtendMenus();

        bindListeners();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // ADJUST_RESIZE resizes the window when the keyboard opens, and STATE_ALWAYS_HIDDEN keeps
        // the keyboard closed when the screen is entered.
        this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        hideKeyboard();
    }

    public void setInputViewLisenter(ChatInputListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否增加BQM表情
     */
    public void setAddBqmListener(boolean enableQBMojFalg) {
        this.bqmEnabled = enableQBMojFalg;
        // Initialising here covers calls made after configure. Calls made before configure are
        // also picked up inside setupEmojiKeyboard.
        if (bqmEnabled) {
            BqmmGifManager.getInstance().init();
        }
    }

    /**
     * 配置表情键盘
     *
     * @param activity 当前界面
     */
    private void setupEmojiKeyboard(Context activity) {
        // Binds the SDK singleton to this bar's edit text, send button and keyboard view, then
        // loads it. The lambda passed with the keyboard runs showKeyboardPanel.
        BQMM bqmm = BQMM.getInstance();
        bqmm.setEditView(etMessage);//绑定编辑区域，可让表情输入框融合到自己的输入框中
        bqmm.setSendButton(btnSend);//绑定发送按钮，可触发bqmmSetMsgListener.onSendFace()；
        etMessage.setUnicodeEmojiSpanSizeRatio(1.5f);
        bqmm.setKeyboard(bqmmKeyBoard, () -> showKeyboardPanel());
        bqmm.load();
        if (bqmEnabled){
            BqmmGifManager.getInstance().init();
        }
        //设置联想
        bqmm.setSearchManager(BqmmGifManager.getInstance());
        //监听自定义面板与文本编辑框映射后的消息发送
        bqmm.setBqmmSendMsgListener(new IBqmmSendMessageListener() {
            @Override
            public void onSendFace(Emoji emoji) {
                if (listener != null) {
                    listener.onEmojiSelected(emoji);
                }
            }

            @Override
            public void onSendMixedMessage(final List<Object> message, boolean isMixedMessage) {
                // The plain string is built first but only used when the message holds no emoji;
                // then it goes out through onTextSent. A message with emoji goes to
                // onMixedMessageSent as the raw object list.
                String str = BQMMMessageHelper.getMixedMessageString(message);
                if (BQMMMessageHelper.isMixedMessage(message)) {//包含表情的消息
                    if (listener != null) {
                        listener.onMixedMessageSent(message);
                    }
                } else {//普通文字消息发送
                    if (listener != null) {
                        listener.onTextSent(str);
                    }
                }
            }
        });

        // Gifs picked through the suggestion manager are forwarded to listener.onGifSelected.
        BqmmGifManager.getInstance().setGifSelectedListener(gif -> onGifSelected(gif));
    }

    private void showKeyboardPanel() {
        // Focuses the SDK's edit view and returns the bar to text mode. Trending gifs are
        // requested 300 ms later through a Handler on the current thread's Looper.
        BQMM.getInstance().getEditView().requestFocus();
        showTextMode();
        //延时展示热门gif
        new Handler().postDelayed(() -> showTrendingGifs(), 300L);
    }

    /**
     * Any exception from the gif manager is caught and printed, so the delayed Handler callback
     * never throws.
     */
    private static void showTrendingGifs() {
        try {
            BqmmGifManager.getInstance().showTrending();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调选中的gif
     */
    private void onGifSelected(BQMMGif gif) {
        if (listener != null) {
            listener.onGifSelected(gif);
        }
    }

    /**
     * 初始化拓展View
     */
    private void initExtendMenus() {
        // Action ids tie each item to a case in ExtendMenuListener: 21 photo, 22 short video, 23
        // video, 24 location, 25 red packet, 26 file, 27 transfer, 28 card, 29 collection, 30
        // call.
        ExtendMenuListener extendMenuListener = new ExtendMenuListener();
        final List<View> pagers = new ArrayList<>();
        ChatExtendMenu extendMenu1 = new ChatExtendMenu(getContext());
        if (mode == 1) {
            // The file transfer assistant chat gets the six reduced entries on one page, with no
            // red packet, call, transfer or card.
            if (userId.equals(SettingsStore.getInstance().getFileTransferAssistant())) {
                // 文件传输助手
                extendMenu1.addItemFromResource(reducedTitles[0], reducedIcons[0], 21, extendMenuListener);
                extendMenu1.addItemFromResource(reducedTitles[1], reducedIcons[1], 22, extendMenuListener);
                extendMenu1.addItemFromResource(reducedTitles[2], reducedIcons[2], 23, extendMenuListener);
                extendMenu1.addItemFromResource(reducedTitles[3], reducedIcons[3], 24, extendMenuListener);
                extendMenu1.addItemFromResource(reducedTitles[4], reducedIcons[4], 29, extendMenuListener);
                extendMenu1.addItemFromResource(reducedTitles[5], reducedIcons[5], 26, extendMenuListener);

                extendMenu1.applyAdapter();
                pagers.add(extendMenu1);
            } else {
                // Full menu. Eight items go on the first page, which is two rows at the default
                // four columns. The collection and file items, indices 8 and 9 of allTitles, go on
                // a second page.
                extendMenu1.addItemFromResource(extendTitles[0], extendIcons[0], 21, extendMenuListener);
                extendMenu1.addItemFromResource(extendTitles[1], extendIcons[1], 22, extendMenuListener);
                extendMenu1.addItemFromResource(extendTitles[2], extendIcons[2], 23, extendMenuListener);
                extendMenu1.addItemFromResource(extendTitles[3], extendIcons[3], 30, extendMenuListener);
                extendMenu1.addItemFromResource(extendTitles[4], extendIcons[4], 24, extendMenuListener);
                extendMenu1.addItemFromResource(extendTitles[5], extendIcons[5], 25, extendMenuListener);
                extendMenu1.addItemFromResource(extendTitles[6], extendIcons[6], 27, extendMenuListener);
                extendMenu1.addItemFromResource(extendTitles[7], extendIcons[7], 28, extendMenuListener);

                extendMenu1.applyAdapter();
                pagers.add(extendMenu1);

                ChatExtendMenu extendMenu2 = new ChatExtendMenu(getContext());
                extendMenu2.addItemFromResource(extendTitles[8], extendIcons[8], 29, extendMenuListener);
                extendMenu2.addItemFromResource(extendTitles[9], extendIcons[9], 26, extendMenuListener);
                extendMenu2.applyAdapter();
                pagers.add(extendMenu2);
            }
        } else {
            // Seven items from the selected arrays. With mode 2 these are the noCall entries,
            // mapped to photo 21, second 22, video 23, location 24, red packet 25, collection 29
            // and file 26.
            extendMenu1.addItemFromResource(extendTitles[0], extendIcons[0], 21, extendMenuListener);
            extendMenu1.addItemFromResource(extendTitles[1], extendIcons[1], 22, extendMenuListener);
            extendMenu1.addItemFromResource(extendTitles[2], extendIcons[2], 23, extendMenuListener);
            extendMenu1.addItemFromResource(extendTitles[3], extendIcons[3], 24, extendMenuListener);
            extendMenu1.addItemFromResource(extendTitles[4], extendIcons[4], 25, extendMenuListener);
            extendMenu1.addItemFromResource(extendTitles[5], extendIcons[5], 29, extendMenuListener);
            extendMenu1.addItemFromResource(extendTitles[6], extendIcons[6], 26, extendMenuListener);

            extendMenu1.applyAdapter();
            pagers.add(extendMenu1);
        }

        ExpressionPagerAdapter adapter = new ExpressionPagerAdapter(pagers);
        extendPager.setAdapter(adapter);

        indicator.setViewPager(extendPager);
        // The indicator is registered as an observer of the adapter, so its dots follow changes to
        // the page set.
        adapter.registerDataSetObserver(indicator.getDataSetObserver());
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        btnAudio.setOnClickListener(this);
        ivSetModeVoice.setOnClickListener(this);
        etMessage.setOnClickListener(this);
        ivSetModeKeyboard.setOnClickListener(this);
        ivEmojiNormal.setOnClickListener(this);
        ivEmojiChecked.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        etMessage.requestFocus();
        etMessage.setOnTouchListener((view, event) -> onEditTouch(view, event));
        etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text swaps the more button for the send button, and clearing the text swaps
                // them back.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    ivMore.setVisibility(GONE);
                    btnSend.setVisibility(VISIBLE);
                } else {
                    btnSend.setVisibility(GONE);
                    ivMore.setVisibility(VISIBLE);
                }
                Log.d("onEditTextClicked1", charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // activity is set at the start of configure, so this only skips recording setup when
        // configure was passed a null activity.
        if (activity != null) {
            setupVoiceRecord();
        }
        // The long-click result comes from listener.onLongClickIntercepted, so the listener
        // decides whether the edit text's own long-press handling still runs. With no listener it
        // returns false.
        etMessage.setOnLongClickListener(view -> onEditLongClick(view));
    }

    private boolean onEditTouch(View view, MotionEvent event) {
        // Only ACTION_UP is handled, and every path returns false, so the edit text still gets the
        // touch for its normal handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // On every touch-up the emoji toggle returns to its unchecked icon.
            if (!ivEmojiNormal.isShown()) {
                ivEmojiChecked.setVisibility(GONE);
                ivEmojiNormal.setVisibility(VISIBLE);
            }

            // With the panel open, content is pinned, the panel is hidden and the keyboard is
            // requested. restoreWeightDelayed adds its own 200 ms on top of this 200 ms post, so
            // the weight returns about 400 ms after the touch.
            if (llMore.isShown()) {
                shrinkContentWeight();
                hideMorePanel(true);
                etMessage.postDelayed(() -> restoreWeightDelayed(), 200L);
                if (listener != null) {
                    listener.onInputTouched();
                }
                return false;
            }

            // With no panel open, the listener hears onInputTouched only while the keyboard is not
            // yet up.
            if (!isKeyboardShown()) {
                if (listener != null) {
                    listener.onInputTouched();
                }
            }

            return false;
        } else {
            return false;
        }
    }

    private boolean onEditLongClick(View view) {
        if (listener != null) {
            return listener.onLongClickIntercepted();
        } else {
            return false;
        }
    }

    @SuppressLint("CheckResult")
    private void setupVoiceRecord() {
        //录音结束回调
        btnAudio.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onRecordFinished(String voiceFilePath, int voiceTimeLength) {
                AppLogger.logDebug("voiceFilePath录音结束回调 ---》" + voiceFilePath);
                // A recording reaches the listener only if the file exists; otherwise a toast
                // reports failure. With no listener set, the result is dropped, toast included.
                if (listener != null) {
                    Log.d("voiceFilePath--->", "inputViewLisenter");
                    //文件确实存在
                    if (new File(voiceFilePath).exists()) {
                        listener.onVoiceRecorded(voiceFilePath, voiceTimeLength);
                    } else {
                        ToastUtils.showToast(activity, "录音失败，请稍后再试");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivSetModeVoice: // 语音/文案切换
                // showVoiceMode also closes any open panel through resetPanels. Here the send
                // button gives way to the more button, and the emoji toggle goes back to
                // unchecked.
                showVoiceMode();
                if (listener != null) {
                    listener.onInputTouched();
                }
                ivEmojiChecked.setVisibility(GONE);
                btnSend.setVisibility(GONE); // 去掉bqm发送,显示more
                ivMore.setVisibility(VISIBLE);
                ivEmojiNormal.setVisibility(VISIBLE);
                break;

            case R.id.ivSetModeKeyboard:
                showTextMode();
                if (listener != null) {
                    listener.onInputTouched();
                }
                // Back to text. The send button comes back only if text is still in the box.
                if (!TextUtils.isEmpty(this.etMessage.getText().toString())) {
                    ivMore.setVisibility(GONE);
                    btnSend.setVisibility(VISIBLE);
                }
                break;
            case R.id.ivEmojiNormal: // 点击笑脸,出现bqm面板
                showTextMode();
                if (listener != null) {
                    listener.onInputTouched();
                }
                ivEmojiNormal.setVisibility(GONE);
                ivEmojiChecked.setVisibility(VISIBLE);
                // If the keyboard is up, content is pinned to its current height while the
                // keyboard is replaced by the panel, and weight returns after 200 ms. If the
                // keyboard is down, the panel simply opens on emoji.
                if (isKeyboardShown()) {
                    shrinkContentWeight();
                    showEmojiPanel();
                    showMorePanel();
                    restoreWeightDelayed();
                } else {
                    showEmojiPanel();
                    showMorePanel();
                }
                break;
            case R.id.ivEmojiChecked: // 选中的时候笑脸的点击，关闭bqm面板或者切换到表情面板
                showTextMode();
                if (listener != null) {
                    listener.onInputTouched();
                }
                etMessage.requestFocus();
                ivEmojiChecked.setVisibility(GONE);
                ivEmojiNormal.setVisibility(VISIBLE);
                // When the extension grid is showing, the checked icon switches the panel to
                // emoji. Otherwise it closes the panel and brings the keyboard back.
                if (llExtend.isShown()) {
                    showEmojiPanel();
                } else {
                    shrinkContentWeight();
                    hideMorePanel(true);
                    restoreWeightDelayed();
                }
                break;
            case R.id.ivMore:
                ivEmojiNormal.setVisibility(VISIBLE);
                ivEmojiChecked.setVisibility(GONE);
                showTextMode();
                if (listener != null) {
                    listener.onInputTouched();
                }
                // If the panel is open on emoji, it switches to extensions. If it is open on
                // extensions, it closes and the keyboard is shown. If neither view is visible,
                // extensions are shown. If the panel is closed, it opens on extensions, pinning
                // content first when the keyboard is up.
                if (llMore.isShown()) {
                    if (llEmoji.isShown()) {
                        showExtendPanel();
                    } else if (llExtend.isShown()) {
                        shrinkContentWeight();
                        hideMorePanel(true);
                        restoreWeightDelayed();
                    } else {
                        showExtendPanel();
                        showMorePanel();
                    }
                } else {
                    if (isKeyboardShown()) {
                        shrinkContentWeight();
                        showExtendPanel();
                        showMorePanel();
                        restoreWeightDelayed();
                    } else {
                        showExtendPanel();
                        showMorePanel();
                    }
                }
                break;
        }
    }

    /**
     * panel操作
     */
    public void resetPanels() {
        // A failure of the tracking call is printed and ignored.
        try {
            BqmmGifManager.getInstance().track(10001);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The panel is hidden without reopening the keyboard, and the emoji toggle is reset only
        // when the panel was open.
        if (llMore.isShown()) {
            hideMorePanel(false);
            if (!ivEmojiNormal.isShown()) {
                ivEmojiChecked.setVisibility(GONE);
                ivEmojiNormal.setVisibility(VISIBLE);
            }
        }
    }

    public void hideKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.etMessage.getWindowToken(), 0);
        }
    }


    private void showEmojiPanel() {
        // The emoji and extension views are alternatives inside llMore, so showing one hides the
        // other.
        llExtend.setVisibility(GONE);
        llEmoji.setVisibility(VISIBLE);
    }

    private void showExtendPanel() {
        llEmoji.setVisibility(GONE);
        llExtend.setVisibility(VISIBLE);
    }

    private void showMorePanel() {
        // Panel height comes from the live keyboard height, then from the stored keyboard height,
        // then 250dp when both are 0. For example, with the keyboard closed and nothing stored,
        // the height is dp2px(250).
        int softInputHeight = getSupportSoftInputHeight();
        if (softInputHeight == 0) {
            softInputHeight = SettingsStore.getInstance().getSoftKeyboardHeight();
        }
        AppLogger.logInfo("softInputHeight:==========" + softInputHeight);
        // The height was sampled above, while the keyboard may still have been up. Only then is
        // the keyboard hidden.
        hideKeyboard();

        ViewGroup.LayoutParams params = llMore.getLayoutParams();
        params.height = softInputHeight == 0 ? ResourceUtils.dp2px(250) : softInputHeight;
        llMore.setVisibility(View.VISIBLE);
    }

    private void hideMorePanel(boolean showKeyboard) {
        // Does nothing when the panel is already hidden, so a closed panel never triggers the
        // keyboard.
        if (llMore.isShown()) {
            llMore.setVisibility(GONE);
            if (showKeyboard) {
                focusAndShowKeyboard();
            }
        }
    }

    private void restoreWeightDelayed() {
        // Runs restoreContentWeight 200 ms later through etMessage's message queue.
        etMessage.postDelayed(() -> restoreContentWeight(), 200L);
    }

    private void restoreContentWeight() {
        // contentView's params must be LinearLayout.LayoutParams, as in shrinkContentWeight. Only
        // the weight goes back to 1; the height pinned there is left as it was.
        LayoutParams contentParam = (LayoutParams) contentView.getLayoutParams();
        contentParam.weight = 1.0f;
    }

    private void focusAndShowKeyboard() {
        etMessage.requestFocus();
        // showKeyboard is posted, so the soft input request runs on a later pass of the message
        // queue, after requestFocus.
        etMessage.post(() -> showKeyboard());
    }

    private void showKeyboard() {
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(etMessage, 0);
            BqmmGifManager.getInstance().track(10003);
        }
    }

    public BQMMEditView getEtMessage() {
        return etMessage;
    }

    public void setInputEnabled(String hint, boolean enabled) {
        // Disabled input centers the hint in the box, and enabled input aligns it to the start.
        etMessage.setHint(hint);
        if (!enabled) {
            etMessage.setGravity(Gravity.CENTER);
        } else {
            etMessage.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        }
        etMessage.setEnabled(enabled);
        btnAudio.setEnabled(enabled);
        ivEmojiNormal.setEnabled(enabled);
        ivEmojiChecked.setEnabled(enabled);
        ivMore.setEnabled(enabled);

        ivSetModeVoice.setEnabled(enabled);

    }

    /**
     * 键盘展现不能压缩上方内容，根布局高度设置固定值，同时根据高度设置权重为0，最大限度压缩显示空间 底部编辑栏动作（文件，图片等）与键盘动作不共存
     */
    private void shrinkContentWeight() {
        // Sets contentView's params height to its current pixel height and its weight to 0, which
        // stays until restoreContentWeight sets the weight back to 1. contentView must be
        // non-null, and its params must be LinearLayout.LayoutParams, or the cast fails.
        LayoutParams contentParam = (LayoutParams) contentView.getLayoutParams();
        contentParam.height = contentView.getHeight();
        contentParam.weight = 0.0f;
    }

    private boolean isKeyboardShown() {
        // The keyboard counts as shown when KeyboardObserver reports a height above 0.
        AppLogger.logInfo("isSoftInputShow:==========", getSupportSoftInputHeight() > 0);
        return getSupportSoftInputHeight() > 0;
    }

    private void showVoiceMode() {
        etMessage.setVisibility(GONE);
        btnAudio.setVisibility(VISIBLE);
        ivSetModeKeyboard.setVisibility(VISIBLE);
        ivSetModeVoice.setVisibility(GONE);
        // Entering voice mode also clears any open panel.
        resetPanels();
    }

    private void showTextMode() {
        btnAudio.setVisibility(GONE);
        etMessage.setVisibility(VISIBLE);
        ivSetModeKeyboard.setVisibility(GONE);
        ivSetModeVoice.setVisibility(VISIBLE);
    }

    //获取软键盘的高度
    private int getSupportSoftInputHeight() {
        // Casts getContext() to Activity, so it needs the same Activity context that initViews
        // requires.
        return KeyboardObserver.getSoftInputHeight((Activity) getContext());
    }

    /**
     * Callbacks from the bar. Every call site skips them when no listener is set. The boolean from
     * onLongClickIntercepted becomes the edit text's long-click result.
     */
    public interface ChatInputListener {
        void onInputTouched();

        void onGifSelected(BQMMGif bqmmGif);

        void onEmojiSelected(Emoji emoji);

        void onTextSent(String str);

        void onVoiceRecorded(String path, int duration);

        void onMixedMessageSent(List<Object> message);

        boolean onLongClickIntercepted();

        void onPhotoSelected();

        void onShortVideoSelected();

        void onVideoSelected();

        void onLocationSelected();

        void onRedPacketSelected();

        void onFileSelected();

        void onTransferSelected();

        void onCardSelected();

        void onCollectionSelected();

        void onCallSelected();
    }

    /**
     * Maps menu action ids to listener callbacks. An id with no case is ignored.
     */
    class ExtendMenuListener implements ChatExtendMenu.OnItemClickListener {

        @Override
        public void onItemClick(int actionId, View view) {
            switch (actionId) {
                case 21:
                    if (listener != null) {
                        listener.onPhotoSelected();
                    }
                    break;
                case 22:
                    if (listener != null) {
                        listener.onShortVideoSelected();
                    }
                    break;
                case 23:
                    if (listener != null) {
                        listener.onVideoSelected();
                    }
                    break;
                case 30:
                    if (listener != null) {
                        listener.onCallSelected();
                    }
                    break;
                case 24:
                    if (listener != null) {
                        listener.onLocationSelected();
                    }
                    break;
                case 25:
                    if (listener != null) {
                        listener.onRedPacketSelected();
                    }
                    break;
                case 27:
                    if (listener != null) {
                        listener.onTransferSelected();
                    }
                    break;
                case 28:
                    if (listener != null) {
                        listener.onCardSelected();
                    }
                    break;
                case 29:
                    if (listener != null) {
                        listener.onCollectionSelected();
                    }
                    break;
                case 26:
                    if (listener != null) {
                        listener.onFileSelected();
                    }
                    break;
            }
        }
    }

    /**
     * 插入一段文字
     *
     * @param appendStr 不能为null
     */
    public void insertText(String appendStr) {
        try {
            int index = etMessage.getSelectionStart();
            Editable editable = etMessage.getEditableText();
            // If the caret sits right after the last '@', that '@' is removed before inserting.
            // For example, "hi @" with the caret at 4 has lastIndexOf('@') equal to 3, which is 4
            // - 1. The '@' is deleted and the text goes in at 3.
            if (index != 0) {
                String contents = etMessage.getText().toString();
                int length = contents.lastIndexOf("@");
                if (length == index - 1) {
                    editable.replace(length, index, "");
                    index = length;
                }
            }
            editable.insert(index, appendStr);
            // The edited text is set back and the caret moves to the end. Any exception is printed
            // and the insert is abandoned.
            etMessage.setText(editable);
            etMessage.setSelection(editable.length());
            showTextMode();
            etMessage.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
