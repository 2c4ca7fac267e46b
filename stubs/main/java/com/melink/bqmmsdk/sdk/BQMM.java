// Stand-in for the BQMM emoji SDK's BQMM singleton: binds the edit view, the send button and the
// keyboard. In place of the sticker service there is a small local set: load() fills the keyboard
// with a row of stickers (a tap sends the face), a row of unicode emoji (a tap types it into the
// edit view) and the switch button back to the text keyboard; getTrendingGifs() answers a few GIFs.
// Stickers and GIFs are plain coloured shapes (placeholder), nothing is downloaded.
// The send button sends the edit view's text, split at the emoji, through the send listener and clears it.
package com.melink.bqmmsdk.sdk;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melink.baseframe.utils.DensityUtils;
import com.melink.bqmmsdk.bean.BQMMGif;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.ui.keyboard.BQMMKeyboard;
import com.melink.bqmmsdk.widget.BQMMEditView;
import com.melink.bqmmsdk.widget.BQMMSendButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BQMM {
    /** Called when the keyboard's own switch button goes back to the text keyboard. */
    public interface IBQMMUnicodeEmojiProvider {
        void onSwitchToTextKeyboard();
    }

    private static final BQMM INSTANCE = new BQMM();

    /** The local stickers: code and text. */
    private static final String[][] STICKERS = {{"s1", "开心"}, {"s2", "难过"}, {"s3", "点赞"}};
    private static final String[] UNICODE_EMOJI = {"😀", "😂", "👍"};
    private static final Pattern EMOJI = Pattern.compile(String.join("|", UNICODE_EMOJI));

    private BQMMEditView editView;
    private BQMMKeyboard keyboard;
    private IBQMMUnicodeEmojiProvider unicodeEmojiProvider;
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
            String text = editView.getText().toString();
            List<Object> message = new ArrayList<>();
            int from = 0;
            for (Matcher m = EMOJI.matcher(text); m.find(); from = m.end()) {
                if (m.start() > from) message.add(text.substring(from, m.start()));
                message.add(new Emoji(m.group(), m.group()));
            }
            if (from < text.length()) message.add(text.substring(from));
            editView.setText("");
            sendMessageListener.onSendMixedMessage(message, BQMMMessageHelper.isMixedMessage(message));
        });
    }

    public void setKeyboard(BQMMKeyboard keyboard, IBQMMUnicodeEmojiProvider provider) {
        this.keyboard = keyboard;
        this.unicodeEmojiProvider = provider;
    }

    /** Fills the bound keyboard from the local set. */
    public void load() {
        keyboard.removeAllViews();
        keyboard.setOrientation(LinearLayout.VERTICAL);
        LinearLayout stickers = new LinearLayout(keyboard.getContext());
        int size = DensityUtils.dip2px(48);
        for (int i = 0; i < STICKERS.length; i++) {
            Emoji face = new Emoji(STICKERS[i][0], STICKERS[i][1]);
            ImageView sticker = new ImageView(keyboard.getContext());
            sticker.setImageDrawable(placeholder(i));
            sticker.setContentDescription(face.getEmoText());
            sticker.setOnClickListener(v -> sendMessageListener.onSendFace(face));
            stickers.addView(sticker, size, size);
        }
        keyboard.addView(stickers);
        LinearLayout emoji = new LinearLayout(keyboard.getContext());
        for (String code : UNICODE_EMOJI) {
            emoji.addView(key(code, v -> editView.append(code)), size, size);
        }
        keyboard.addView(emoji);
        keyboard.addView(key("ABC", v -> unicodeEmojiProvider.onSwitchToTextKeyboard()));
    }

    private TextView key(String text, View.OnClickListener onClick) {
        TextView key = new TextView(keyboard.getContext());
        key.setText(text);
        key.setTextSize(22);
        key.setOnClickListener(onClick);
        return key;
    }

    /** A plain shape in the sticker's own colour. */
    public static GradientDrawable placeholder(int index) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(new int[]{0xFFFFC107, 0xFF03A9F4, 0xFF8BC34A, 0xFFE91E63}[Math.floorMod(index, 4)]);
        return shape;
    }

    /** The GIFs the service would call trending. */
    public List<BQMMGif> getTrendingGifs() {
        return Arrays.asList(new BQMMGif("g1", "bqmm://gif/g1", 200, 200, "哈哈"),
                new BQMMGif("g2", "bqmm://gif/g2", 240, 160, "加油"));
    }

    /** Takes the app's GIF search manager; the local set has nothing to search. */
    public void setSearchManager(Object searchManager) {
    }

    public void setBqmmSendMsgListener(IBqmmSendMessageListener listener) {
        sendMessageListener = listener;
    }
}
