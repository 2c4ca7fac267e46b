/*
 * Binds one conversation row. The base class's convert fills in the avatar and name, then this
 * class adds the pin background, the content line (draft first, otherwise the last message
 * digest), the time, the unread badge and the mute icon. Pin and mute state both come from lists
 * in SettingsStore keyed by conversation id. The draft comes from ConversationCache. Every view is
 * set on every bind, so a row never keeps a color, text or visibility left over from an earlier
 * conversation.
 */
package com.pelbenor.youyou.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.ConversionInfoBean;
import com.pelbenor.youyou.db.dao.ConversationCache;
import com.pelbenor.youyou.ui.activity.chat.adapter.ForwardAdapter;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.easeui.ChatCommonUtils;

import java.util.List;

/**
 * 会话列表。头像和名字的取法与转发列表（ForwardAdapter）相同；另外显示草稿或最后一条消息、
 * 时间、未读数和免打扰标记，置顶的会话用灰底。列表顺序由 ConversationPresenter 排好。
 */
public class ConversationAdapter extends ForwardAdapter {

    public ConversationAdapter(Context context, List<EMConversation> data) {
        super(context, data);
        // Replaces the row layout chosen by the base constructor, so the layout must contain every
        // id used in convert: tvContent, tvTime, tvUnread and ivMute.
        this.mLayoutResId = R.layout.item_conversation;
    }

    @Override
    protected void convert(ViewHolder holder, EMConversation conversation) {
        super.convert(holder, conversation);
        String conversationId = conversation.conversationId();

        boolean pinned = SettingsStore.getInstance().getTopList().contains(conversationId);
        // The background is written in both cases, not only when pinned, so an unpinned row never
        // shows the gray left over from a pinned one.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext, pinned ? R.color.color_content_background : R.color.white));

        // 有草稿时优先显示草稿
        EMMessage lastMessage = conversation.getLastMessage();
        ConversionInfoBean info = ConversationCache.getInstance().getConversation(conversationId);
        // A conversation with no cache entry is treated the same as one with an empty draft.
        String draft = info == null ? "" : info.getMsgDraft();
        if (!TextUtils.isEmpty(draft)) {
            holder.setText(R.id.tvContent, mContext.getString(R.string.conversation_draft, draft));
        } else {
            // A conversation with no messages shows empty content here and an empty time on the
            // next line, instead of failing on null.
            holder.setText(R.id.tvContent, lastMessage == null ? "" : ChatCommonUtils.getMessageDigest(lastMessage, mContext));
        }
        holder.setText(R.id.tvTime, lastMessage == null ? "" : formatTime(lastMessage.getMsgTime()));

        int unread = conversation.getUnreadMsgCount();
        TextView tvUnread = holder.getView(R.id.tvUnread);
        tvUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Caps the badge text at three characters: 5 shows "5", 150 shows "99+". With 0 the badge
        // is GONE, so the "0" written here is never seen.
        tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));

        boolean muted = SettingsStore.getInstance().getMessageDistureList().contains(conversationId);
        holder.getView(R.id.ivMute).setVisibility(muted ? View.VISIBLE : View.GONE);
    }

    /**
     * 今天的消息显示时分，更早的显示“昨天”“N天前”或日期。
     */
    private static String formatTime(long timeInMillis) {
        // The message counts as "today" when DateUtils.formatDate gives the same string for its
        // time and for the current time; only then is the short hour-minute form used.
        if (DateUtils.formatDate(timeInMillis).equals(DateUtils.formatDate(System.currentTimeMillis()))) {
            return DateUtils.formatHourMinute(timeInMillis);
        }
        return DateUtils.formatFriendlyDate(timeInMillis);
    }
}
