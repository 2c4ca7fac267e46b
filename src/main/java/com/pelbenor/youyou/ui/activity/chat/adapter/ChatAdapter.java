/*
 * Renders a RecyclerView list of chat SDK messages, choosing one of 36 view type codes (0–35) for
 * each message and binding that type's views. The delegate set up in the constructor maps a
 * message's SDK type, direction and custom string or boolean attributes to an integer code. That
 * code picks the layout and, in `bindMessage`, the bind method to call. `bindMessage` first
 * decides whether to show a timestamp by comparing against the previous item in `mData`, then
 * shows progress or failure for sent messages, then dispatches. Most bind methods share
 * `bindSenderInfo`, which fills nickname and avatar from a timed cache, local stores or an
 * asynchronous fetch, and a set of load helpers that skip reloading a view whose tag already holds
 * the same source.
 */
package com.pelbenor.youyou.ui.activity.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.helper.Phoenix;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.TextFormater;
import com.melink.bqmmsdk.widget.BQMMGifView;
import com.melink.bqmmsdk.widget.BQMMMessageText;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.callback.FriendCallback;
import com.pelbenor.youyou.callback.GroupMemberCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.receiver.event.NewMessageEvent;
import com.pelbenor.youyou.ui.activity.WebActivity;
import com.pelbenor.youyou.ui.widget.BubbleImageView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.CacheManager;
import com.pelbenor.youyou.utils.DateUtils;
import com.pelbenor.youyou.utils.FileIconMapper;
import com.pelbenor.youyou.utils.FileItemUtil;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.easeui.EaseSmileUtils;
import com.pelbenor.youyou.utils.link.LinkSpan;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;
import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class ChatAdapter extends BaseQuickAdapter<EMMessage, ChatAdapter.ViewHolder> {
    /**
     * Compared with 2 in `bindSenderInfo` to take the group path; any other value takes the
     * one-to-one path.
     */
    private int chatType;
    /**
     * Conversation id. The group path uses it as the group id for member lookups; the one-to-one
     * path uses it as the friend id and as a cache key.
     */
    private String chatId;
    /**
     * Holds the value returned by `SettingsStore.getUserAvatar()`. It is loaded as the avatar
     * image source for the current user's own messages.
     */
    private String currentUserId = "";

    /**
     * `mContext` is assigned here and used later to start activities and to load images. The view
     * type delegate and layouts must be registered before the list is shown, which this
     * constructor does.
     */
    public ChatAdapter(Context context, int chatType, String chatId, @Nullable List<EMMessage> data) {
        super(data);
        this.mContext = context;
        this.chatType = chatType;
        this.chatId = chatId;

        // Read once at construction, so a later change in the settings store is not picked up by
        // this adapter instance.
        currentUserId = SettingsStore.getInstance().getUserAvatar();
        setMultiTypeDelegate(new MultiTypeDelegate<EMMessage>() {
            @Override
            protected int getItemType(EMMessage message) {
                return resolveItemType(message);
            }

            // Codes come in sent/received pairs: the first of each pair is for `Direct.SEND`, the
            // second for received messages. For example, a received VOICE message gives 12 and a
            // sent FILE gives 13.
            protected int resolveItemType(EMMessage message) {
//                0位不识别的消息
                boolean fromMe = message.direct() == EMMessage.Direct.SEND;

                // An image whose "type" attribute is "1" or "2" becomes 34/35 and is rendered
                // blurred with a mark. Any other value, including an absent attribute, becomes a
                // plain image, 7/8.
                if (message.getType() == EMMessage.Type.IMAGE) {
                    String type = message.getStringAttribute("type", "");
                    if (type.equals("1") || type.equals("2")) {
                        return fromMe ? 34 : 35;
                    }
                    return fromMe ? 7 : 8;
                } else if (message.getType() == EMMessage.Type.VOICE) {
                    return fromMe ? 11 : 12;
                } else if (message.getType() == EMMessage.Type.VIDEO) {
                    return fromMe ? 9 : 10;
                } else if (message.getType() == EMMessage.Type.FILE) {
                    return fromMe ? 13 : 14;
                } else if (message.getType() == EMMessage.Type.LOCATION) {
                    return fromMe ? 15 : 16;
                } else if (message.getType() == EMMessage.Type.TXT) {
                    // `txt_msgType` is checked first, so a text message with a known `txt_msgType`
                    // keeps that type even if a call or recall flag is also set.
                    String msType = message.getStringAttribute("txt_msgType", "");
                    if ("facetype".equals(msType)) {
                        return fromMe ? 3 : 4;
                    } else if ("webtype".equals(msType)) {
                        return fromMe ? 5 : 6;
                    } else if ("redPkgMsg".equals(msType)) {
                        return fromMe ? 17 : 18;
                    } else if ("group.redpkstatus.refresh".equals(msType)) {
                        return fromMe ? 19 : 20;
                    } else if ("transferMsg".equals(msType)) {
                        return fromMe ? 21 : 22;
                    } else if ("cardMsg".equals(msType)) {
                        return fromMe ? 23 : 24;
                    } else if ("shareMsg".equals(msType)) {
                        return fromMe ? 25 : 26;
                    } else if ("RC:InfoNtf".equals(msType)) {
                        // Codes 31, 32 and 33 ignore direction, so sent and received notices share
                        // one code and layout.
                        return 31;
                    } else if ("ZH:GrpNtf".equals(msType)) {
                        return 32;
                    } else if (message.getBooleanAttribute("is_voice_call", false)) {
                        return fromMe ? 27 : 28;
                    } else if (message.getBooleanAttribute("is_video_call", false)) {
                        return fromMe ? 29 : 30;
                    } else if (message.getBooleanAttribute("message_recall", false)) {
                        return 33;
                    }
                    // A text message that matched none of the tags or flags above is plain text,
                    // code 1 or 2.
                    return fromMe ? 1 : 2;
                }

                // Any SDK type not handled above, such as a command or custom body, falls back to
                // code 0 and the unknown layout.
                return 0;
            }
        });

        // Every code from 0 to 35 that the resolver can return is registered. Codes 19 and 20
        // share one layout, and 0, 31, 32 and 33 all share the unknown layout, which must
        // therefore contain `tvMessage` for their bind methods to show anything.
        getMultiTypeDelegate().registerItemType(0, R.layout.item_message_unknown)
                .registerItemType(1, R.layout.item_message_text_send)
                .registerItemType(2, R.layout.item_message_text_receive)

                .registerItemType(3, R.layout.item_message_emoji_send)
                .registerItemType(4, R.layout.item_message_emoji_receive)

                .registerItemType(5, R.layout.item_message_gif_send)
                .registerItemType(6, R.layout.item_message_gif_receive)

                .registerItemType(7, R.layout.item_message_image_send)
                .registerItemType(8, R.layout.item_message_image_receive)

                .registerItemType(34, R.layout.item_message_second_send)
                .registerItemType(35, R.layout.item_message_second_receive)

                .registerItemType(9, R.layout.item_message_video_send)
                .registerItemType(10, R.layout.item_message_video_receive)

                .registerItemType(11, R.layout.item_message_audio_send)
                .registerItemType(12, R.layout.item_message_audio_receive)

                .registerItemType(13, R.layout.item_message_file_send)
                .registerItemType(14, R.layout.item_message_file_receive)

                .registerItemType(15, R.layout.item_message_location_send)
                .registerItemType(16, R.layout.item_message_location_receive)

                .registerItemType(17, R.layout.item_message_redpacket_send)
                .registerItemType(18, R.layout.item_message_redpacket_receive)
                .registerItemType(19, R.layout.item_message_redpacket_ack)
                .registerItemType(20, R.layout.item_message_redpacket_ack)

                .registerItemType(21, R.layout.item_message_transfer_send)
                .registerItemType(22, R.layout.item_message_transfer_receive)

                .registerItemType(23, R.layout.item_message_card_send)
                .registerItemType(24, R.layout.item_message_card_receive)

                .registerItemType(25, R.layout.item_message_website_send)
                .registerItemType(26, R.layout.item_message_website_receive)

                .registerItemType(27, R.layout.item_message_voice_call_send)
                .registerItemType(28, R.layout.item_message_voice_call_receive)

                .registerItemType(29, R.layout.item_message_video_call_send)
                .registerItemType(30, R.layout.item_message_video_call_receive)

                .registerItemType(33, R.layout.item_message_unknown)
                .registerItemType(31, R.layout.item_message_unknown)
                .registerItemType(32, R.layout.item_message_unknown)
        ;
    }

    /**
     * Overridden so the base adapter builds this class's `ViewHolder`, whose constructor runs the
     * ButterKnife binding; `createViewHolder` is the hook that subclasses can replace.
     */
    @Override
    protected ViewHolder createBaseViewHolder(View view) {
        return createViewHolder(view);
    }

    protected ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    /**
     * Called by the base adapter for each visible item; all rendering goes through `bindMessage`.
     */
    @Override
    protected void convert(ViewHolder holder, EMMessage item) {
        bindMessage(holder, item);
    }

    protected void bindMessage(ViewHolder holder, EMMessage item) {

        // Logs the message id on every bind, which includes each time a recycled row is rebound
        // while scrolling.
        AppLogger.logInfo("消息销毁-------------- em--  adapter     " + item.getMsgId());

        // The layout position is used as the index into `mData` for finding the previous message.
        // This assumes `mData` has no header offset before the messages.
        int position = holder.getLayoutPosition();

//        time stuff
        if (position == 0) {

            // The first row has no predecessor, so it shows its time whenever `formatRelativeDate`
            // gives a non-blank label.
            long itemTime = item.getMsgTime();

            if (holder.tvTime != null
                    && !StringUtils.isBlank(DateUtils.formatRelativeDate(itemTime))) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(DateUtils.formatRelativeDate(itemTime));
            } else if (holder.tvTime != null) {
                holder.tvTime.setVisibility(View.GONE);
            }
        } else {
            long itemTime = item.getMsgTime();
            // Time of the message just above this one, used to decide whether the two are far
            // enough apart to need a new time label.
            long lastItemTime = mData.get(position - 1).getMsgTime();

            // The label is shown only when `isTimeGapOverTwoMinutes` is true for the two times and
            // the label is non-blank. Otherwise it is hidden, which also clears a label left
            // visible by a recycled row.
            if (DateUtils.isTimeGapOverTwoMinutes(itemTime, lastItemTime)
                    && holder.tvTime != null
                    && !StringUtils.isBlank(DateUtils.formatRelativeDate(itemTime))) {
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.tvTime.setText(DateUtils.formatRelativeDate(itemTime));
            } else if (holder.tvTime != null) {
                holder.tvTime.setVisibility(View.GONE);
            }
        }

//        send status
        boolean fromMe = item.direct() == EMMessage.Direct.SEND;
        // Send status is read once here and used for both the progress bar and the failure icon.
        EMMessage.Status messageStatus = item.status();
        // Only sent messages touch these views; received layouts keep whatever visibility their
        // XML gives them.
        if (fromMe) {
            if (holder.progressBar != null) {
                // The progress bar is shown only while the status is INPROGRESS and hidden for
                // every other status, so rows that finish sending lose the spinner on rebind.
                if (messageStatus == EMMessage.Status.INPROGRESS) {
                    if (mContext != null) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }

            if (holder.ivMsgStatus != null) {
                // The failure icon is visible only for FAIL and hidden for every other status.
                if (messageStatus == EMMessage.Status.FAIL) {
                    holder.ivMsgStatus.setVisibility(View.VISIBLE);
                } else {
                    holder.ivMsgStatus.setVisibility(View.GONE);
                }
            }
        }

//        stuff like text etc
        switch (holder.getItemViewType()) {
            // Dispatch uses the holder's view type, which the delegate computed from this same
            // message. Each value from 0 to 35 has a case, so `default` runs only for codes
            // outside that range.
            case 0:
                bindInfoNotice(holder, item);
                break;
            case 1:
            case 2:
                bindTextMessage(holder, item, fromMe);
                break;
            case 3:
            case 4:
                bindEmojiMessage(holder, item, fromMe);
                break;
            case 5:
            case 6:
                bindGifMessage(holder, item, fromMe);
                break;
            case 7:
            case 8:
                bindImageMessage(holder, item, fromMe);
                break;
            // Burn-style images: codes 34 and 35 go to the blurred renderer, not to
            // `bindImageMessage`.
            case 34:
            case 35:
                bindSecretImageMessage(holder, item, fromMe);
                break;
            case 9:
            case 10:
                bindVideoMessage(holder, item, fromMe);
                break;
            case 11:
            case 12:
                bindVoiceMessage(holder, item, fromMe);
                break;
            case 13:
            case 14:
                bindFileMessage(holder, item, fromMe);
                break;
            case 15:
            case 16:
                bindLocationMessage(holder, item, fromMe);
                break;
            case 18:
            case 17:
                bindRedPacketMessage(holder, item, fromMe);
                break;
            // Codes 19 and 20 share the ack layout and show only text, with no sender info or
            // click listeners.
            case 19:
            case 20:
                bindPlainTextMessage(holder, item, fromMe);
                break;
            case 22:
            case 21:
                bindTransferMessage(holder, item, fromMe);
                break;
            case 24:
            case 23:
                bindCardMessage(holder, item, fromMe);
                break;
            case 26:
            case 25:
                bindWebsiteMessage(holder, item, fromMe);
                break;
            case 27:
                bindVoiceCallMessage(holder, item, fromMe);
                break;
            case 28:
                bindVoiceCallMessage(holder, item, fromMe);
                break;
            case 29:
                bindVideoCallMessage(holder, item, fromMe);
                break;
            case 30:
                bindVideoCallMessage(holder, item, fromMe);
                break;
            // Code 31 is handled the same way as code 0: text from the "message" attribute,
            // falling back to the body.
            case 31:
                bindInfoNotice(holder, item);
                break;
            case 32:
                bindGroupNotice(holder, item);
                break;
            case 33:
                bindRecallNotice(holder, item);
                break;

            default:
                break;
        }

    }


    /**
     * Fills nickname and avatar for a message row and registers avatar click and long-click. It
     * returns at once for layouts with neither view. Results come, in order, from a fixed-sender
     * check, the `CacheManager` cache, a local store, and finally an asynchronous fetch that
     * refills the cache.
     */
    private void bindSenderInfo(ViewHolder holder, final EMMessage item, boolean fromMe) {

        // Returning here also skips the avatar listeners, so layouts without an avatar or nickname
        // get no avatar clicks.
        if ((holder.tvNickName == null)
                && (holder.ivAvatar == null)) {
            return;
        }
        // Registered on every bind; the base holder routes these clicks to the adapter's item
        // child listeners.
        holder.addOnClickListener(R.id.ivAvatar);
        holder.addOnLongClickListener(R.id.ivAvatar);

        // The sender id drives everything below: the fixed-sender checks, the cache keys and the
        // member lookup.
        String from = item.getFrom();

        // This fixed sender id gets a bundled avatar resource and a fixed nickname, with no cache
        // or network lookup. `requireNonNull` throws if the layout lacks `ivAvatar`.
        if (from.equals("60ccefdb05f4e344c55fc92a06647ee6")) {

            Objects.requireNonNull(holder.ivAvatar).setImageResource(R.mipmap.ic_group_avatar);
            holder.tvNickName.setText("群助手");
            holder.tvNickName.setVisibility(View.VISIBLE);
        } else if (from.equals("367205ae63e545e2ba402a9dffe077f6")) {

            Objects.requireNonNull(holder.ivAvatar).setImageResource(R.mipmap.ic_team_avatar);
            holder.tvNickName.setText("有有团队");
        } else {
            // Group chat (`chatType` 2): nicknames are shown for other members and hidden for the
            // current user.
            if (chatType == 2) {

//              群聊
                if (!fromMe) {

                    // Nickname is shown before its text is known, so a recycled row may briefly
                    // show the previous sender's name until the lookup below sets it.
                    holder.tvNickName.setVisibility(View.VISIBLE);
//            对方
//            缓存有data
                    CacheManager cacheManager = CacheManager.get(mContext);

                    // Cache keys are "acacheName" or "acacheAvatar" followed by the sender id. A
                    // non-blank cached name is taken as proof that the avatar entry is usable too.
                    if (!StringUtils.isBlank(cacheManager.get("acacheName" + from))) {
//                是缓存
                        AppLogger.logInfo("聊天   adapter   用户昵称  userAcache      " + cacheManager.get("acacheName" + from));
                        holder.tvNickName.setText(cacheManager.get("acacheName" + from));
                        loadAvatar(cacheManager.get("acacheAvatar" + from), holder.ivAvatar);
                    } else {
                        // On a cache miss, the local member record for this group and sender is
                        // tried before any network fetch.
                        GroupUserData groupUserData = GroupMemberManager.getInstance().getGroupUser(chatId, from);

                        if (groupUserData != null) {

                            AppLogger.logInfo("聊天   adapter   用户昵称  GroupUserData      " + groupUserData.getSignature());
                            // Nickname uses the record's `getSignature()` and falls back to
                            // `getEmail()` when that is blank. The avatar is loaded from
                            // `getRegion()`; the same field mapping is used in the fetch callback
                            // below.
                            holder.tvNickName.setText(StringUtils.isBlank(groupUserData.getSignature()) ? groupUserData.getEmail() : groupUserData.getSignature());
                            loadAvatar(groupUserData.getRegion(), holder.ivAvatar);
                        } else {

                            // Asynchronous fetch. The holder may be rebound to another message
                            // before the callback runs, which is why the callback checks its
                            // position again.
                            GroupMemberManager.getInstance().fetchGroupMember(chatId, from, new GroupMemberCallback() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onMember(GroupUserData userData, GroupMemberInfoResponse response) {

                                    try {

                                        AppLogger.logInfo("聊天   adapter   用户昵称  getGroupMemberInfoByServer      " + userData.getSignature());
                                        // Both entries are cached for 60*60*24*7 = 604800 seconds,
                                        // or seven days. Later binds of this sender then take the
                                        // cache path and skip the fetch.
                                        cacheManager.put("acacheAvatar" + from, userData.getRegion(), 60 * 60 * 24 * 7);
                                        cacheManager.put("acacheName" + from, StringUtils.isBlank(userData.getSignature()) ? userData.getEmail() : userData.getSignature(), 60 * 60 * 24 * 7);
                                        // Recycling guard: the callback updates views only if the
                                        // holder still sits at a valid index whose message comes
                                        // from the same sender. Otherwise it stops after filling
                                        // the cache.
                                        int pos = holder.getLayoutPosition();
                                        if (pos < 0 || pos >= mData.size() || !from.equals(mData.get(pos).getFrom())) {
                                            return;
                                        }
                                        holder.tvNickName.setText(StringUtils.isBlank(userData.getSignature()) ? userData.getEmail() : userData.getSignature());
                                        loadAvatar(userData.getRegion(), holder.ivAvatar);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailed(int code, String message) {

                                }
                            });
                        }
                    }
                } else { // 当前用户的头像
                    // Own messages in a group hide the nickname and load the current user's
                    // avatar.
                    holder.tvNickName.setVisibility(View.GONE);
                    loadAvatar(currentUserId, holder.ivAvatar);
                }
            } else {
                // One-to-one chat always hides the nickname; `requireNonNull` throws if the layout
                // has no `tvNickName`.
                Objects.requireNonNull(holder.tvNickName).setVisibility(View.GONE);
//                    个人聊天
//            对方
//            缓存有data
                if (!fromMe) {
                    CacheManager cacheManager = CacheManager.get(mContext);
                    // The cache check uses `chatId` as the key, while the two reads below use the
                    // sender id `from`.
                    if (!StringUtils.isBlank(cacheManager.get("acacheName" + chatId))) {
//                是缓存
                        holder.tvNickName.setText(cacheManager.get("acacheName" + from));
                        loadAvatar(cacheManager.get("acacheAvatar" + from), holder.ivAvatar);
                    } else {
                        // Cache miss: the friend record for this conversation supplies the avatar,
                        // from `getAddress()`. No nickname is set on this path.
                        FriendData friendData = FriendManager.getInstance().getFriend(chatId);

                        if (friendData != null) {

                            loadAvatar(friendData.getAddress(), holder.ivAvatar);
                        } else {
                            // Fetches and caches the friend, then fills the avatar in the
                            // callback. The callback does not check whether the holder was rebound
                            // in the meantime.
                            FriendManager.getInstance().requestAndCacheFriend(mContext, chatId, new FriendCallback() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(String msg) {

                                }

                                @Override
                                public void onFriend(FriendData data) {

                                    try {
                                        cacheManager.put("acacheAvatar" + from, data.getAddress(), 60 * 60 * 24 * 7);
                                        // Cached name is `getAvatar()`, falling back to
                                        // `getRegion()` when blank, and is kept for the same
                                        // 604800 seconds as in the group path.
                                        cacheManager.put("acacheName" + from, StringUtils.isBlank(data.getAvatar()) ? data.getRegion() : data.getAvatar(), 60 * 60 * 24 * 7);
                                        loadAvatar(data.getAddress(), holder.ivAvatar);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } else { // 当前用户的头像
                    holder.tvNickName.setVisibility(View.GONE);
                    // Own messages in one-to-one chat also use the current user's avatar value.
                    loadAvatar(currentUserId, holder.ivAvatar);
                }
            }
        }
    }

    /**
     * Loads an avatar at a decoded size of 40 dp square, converted by `dp2px`. It returns without
     * change for an empty source, so the view keeps any earlier image and tag.
     */
    private void loadAvatar(String src, SimpleDraweeView target) {
        if (StringUtils.isEmpty(src)) {
            return;
        }
        AppLogger.logInfo("聊天 adapter  头像   url   " + src);
        // The view's tag remembers the last source loaded into it. An identical source skips the
        // reload, which avoids flicker when rows are rebound while scrolling.
        String currentUrl = (String) target.getTag();
        if (StringUtils.isEmpty(currentUrl) || !src.equals(currentUrl)) {

            Phoenix.with(target)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(40))
                    .setHeight(ResourceUtils.dp2px(40))
                    .load(src);

            AppLogger.logInfo("chatImage----------加载网络" + src);

            // The tag is set after the load starts, so the next bind with the same source is
            // skipped even if this load later fails.
            target.setTag(src);
        }
    }

    /**
     * Same tag-based skip as `loadAvatar`, but decoded at 45 dp square; used for website cover
     * images.
     */
    private void loadAvatarSmall(String src, SimpleDraweeView target) {
        if (StringUtils.isEmpty(src)) {
            return;
        }
        String currentUrl = (String) target.getTag();
        if (StringUtils.isEmpty(currentUrl) || !src.equals(currentUrl)) {
            Phoenix.with(target)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(45))
                    .setHeight(ResourceUtils.dp2px(45))
                    .load(src);

            AppLogger.logInfo("chatImage----------加载网络" + src);

            target.setTag(src);
        }
    }

    /**
     * Same tag-based skip, but with no size set, so the image loads at the size the loader
     * chooses; used for location map thumbnails.
     */
    private void loadImage(String src, SimpleDraweeView target) {
        if (StringUtils.isEmpty(src)) {
            return;
        }

        String currentUrl = (String) target.getTag();

        if (StringUtils.isEmpty(currentUrl) || !src.equals(currentUrl)) {

            Phoenix.with(target)
                    .setSmallDiskCache(true)
                    .load(src);

            AppLogger.logInfo("chatImage----------加载网络" + src);

            target.setTag(src);
        }
    }

    /**
     * Same tag-based skip, decoded at 130 dp square; used for image previews and video thumbnails.
     */
    private void loadThumbnail(String src, SimpleDraweeView target) {
        if (StringUtils.isEmpty(src)) {
            return;
        }
        String currentUrl = (String) target.getTag();
        if (StringUtils.isEmpty(currentUrl) || !src.equals(currentUrl)) {

            Phoenix.with(target)
                    .setSmallDiskCache(true)
                    .setWidth(ResourceUtils.dp2px(130))
                    .setHeight(ResourceUtils.dp2px(130))
                    .load(src);

            AppLogger.logInfo("chatImage----------加载网络" + src);

            target.setTag(src);
        }
    }

    /**
     * Loads `src` through Glide with a blur of radius 25 and sampling 4. Unlike the Phoenix
     * helpers it has no tag check, so it reloads on every bind.
     */
    @SuppressLint("CheckResult")
    private void loadBlurredImage(String src, BubbleImageView target) {

        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation(25, 4));

        // With no context there is nothing to load with, so the view keeps its earlier content.
        if (mContext == null) {
            return;
        }
        try {
            // Exceptions thrown while starting the request are printed and ignored, which leaves
            // the view unchanged.
            Glide.with(mContext).load(src).apply(options).into(target);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows text from the body, or from the "message" attribute when the body text is empty. It
     * then rebuilds any URL spans as `LinkSpan`s: phone links open the dialer and other links open
     * `WebActivity`.
     */
    private void bindTextMessage(ViewHolder holder, EMMessage item, boolean fromMe) {


        // Bubble long-click goes to the adapter's child long-click listener. The text view
        // forwards its own long-clicks to the bubble so both behave the same.
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvTextMsg == null) {
            return;
        }
        EMTextMessageBody body = (EMTextMessageBody) item.getBody();
        // An empty body falls back to the "message" attribute, which is "" when absent.
        if (StringUtils.isEmpty(body.getMessage())) {
            holder.tvTextMsg.setText(item.getStringAttribute("message", ""));
        } else {
            holder.tvTextMsg.setText(body.getMessage());
        }

        // Without this, a long-press on the text would be taken by the text view and never reach
        // the bubble listener.
        holder.tvTextMsg.setOnLongClickListener(view -> {

            holder.bubble.performLongClick();
            return true;
        });

        // Needed for the `LinkSpan`s set below to receive taps.
        holder.tvTextMsg.setMovementMethod(LinkMovementMethod.getInstance());

        CharSequence charSequence = holder.tvTextMsg.getText();
        // The span rewrite runs only when the text view holds `Spannable` text; otherwise the text
        // stays exactly as set above.
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            // The spans are read from this copy, because the builder below has all its spans
            // cleared before the new ones are added.
            Spannable spannable = new SpannableString(charSequence);
            URLSpan[] uriSpans = spannable.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(charSequence);
            //必须有下面的这个操作，才可以去掉UrlSpan的默认效果---下划线和蓝色
            spannableBuilder.clearSpans();

            // Each `LinkSpan` replaces one URL span over the same start and end range.
            for (URLSpan span : uriSpans) {
                LinkSpan linkSpan = new LinkSpan(span.getURL(), new LinkSpan.LinkClickListener() {


                    @Override
                    public void onLinkClicked(View v) {

                        // URLs starting with "tel" dial only when the whole URL is longer than 11
                        // characters. For example, "tel:10086" (9 characters) does nothing, while
                        // "tel:13800138000" (15 characters) opens the dialer.
                        if (span.getURL().startsWith("tel")) {

                            if (span.getURL().length() > 11) {
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // Spaces are removed from the URL so a number written with
                                    // spaces still parses as one dial target. Failures to start
                                    // the dialer are ignored.
                                    Uri data = Uri.parse(span.getURL().trim().replace(" ", ""));
                                    intent.setData(data);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {

                                }
                            }
                        } else {
//                           点击文字里面的链接
                            Bundle bundle = new Bundle();
                            // `WebActivity` receives these values inside a Bundle stored under the
                            // "bundle" extra: the URL, type 1 and an empty title.
                            bundle.putString("url", span.getURL());
                            bundle.putInt("type_key", 1);
                            bundle.putString("title", "");
                            Intent i = new Intent(mContext, WebActivity.class);
                            i.putExtra("bundle", bundle);
                            mContext.startActivity(i);
                        }
                    }
                });
                // `SPAN_EXCLUSIVE_EXCLUSIVE` keeps the link from growing to cover text typed at
                // either edge of its range.
                spannableBuilder.setSpan(linkSpan, spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The rebuilt text is passed through `EaseSmileUtils.getSmiledText` before it is
            // shown.
            holder.tvTextMsg.setText(EaseSmileUtils.getSmiledText(mContext, spannableBuilder));
        }
    }

    /**
     * Renders sticker or emoji text through the `BQMMMessageText` view. The `msg_data` attribute
     * is read as a JSON object for "webtype" and as a JSON array otherwise, then passed with the
     * text and type to the view.
     */
    private void bindEmojiMessage(ViewHolder holder, EMMessage item, boolean fromMe) {

        holder.addOnClickListener(R.id.tvMessageView);
        holder.addOnLongClickListener(R.id.bubble);

        bindSenderInfo(holder, item, fromMe);
        if (holder.tvMessageView == null) {
            return;
        }

        JSONArray msgData = null;
        JSONObject data1 = null;

        String msType = item.getStringAttribute("txt_msgType", "");
        // If reading `msg_data` throws, the type is cleared to "", so the view gets the text with
        // an empty type and neither special branch below applies.
        try {
            if (msType.equals("webtype")) {

                data1 = item.getJSONObjectAttribute("msg_data");

            } else {
                msgData = item.getJSONArrayAttribute("msg_data");
            }
        } catch (HyphenateException e) {
            msType = "";
        }
        EMTextMessageBody body = (EMTextMessageBody) item.getBody();

        // Sticker size is fixed at 100 dp, and unicode emoji are drawn 1.5 times the text size.
        holder.tvMessageView.setStickerSize(ResourceUtils.dp2px(100));
        holder.tvMessageView.setUnicodeEmojiSpanSizeRatio(1.5f);

        holder.tvMessageView.setOnLongClickListener(v -> {
            holder.bubble.performLongClick();
            return true;
        });

        // A "facetype" message with data drops the bubble background, so the sticker shows without
        // a chat bubble. The background is not restored for other messages on this holder.
        if (TextUtils.equals(msType, "facetype") && msgData != null) {
            holder.bubble.setBackgroundResource(0);
        }

        if (TextUtils.equals(msType, "webtype") && data1 != null) {

            // Object data supplies id, URL, width, height and gif flag; missing keys read as "" or
            // 0 through the `opt` getters.
            holder.tvMessageView.showBQMMGif(data1.optString("data_id"), data1.optString("sticker_url"), data1.optInt("w"), data1.optInt("h"), data1.optInt("is_gif"));

        } else if (StringUtils.isEmpty(body.getMessage())) {

            // An empty body falls back to the "message" attribute, as in plain text.
            holder.tvMessageView.showMessage(item.getStringAttribute("message", ""), msType, msgData);
        } else {

            holder.tvMessageView.showMessage(body.getMessage(), msType, msgData);
        }

    }

    /**
     * Shows a single sticker or GIF from the `msg_data` JSON object, 150 dp wide with its height
     * scaled to keep the sender's aspect ratio.
     */
    private void bindGifMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.ivDTImage == null) {
            return;
        }

        holder.ivDTImage.setOnLongClickListener(v -> {
            holder.bubble.performLongClick();
            return true;
        });

        JSONObject data1 = null;

        try {

            data1 = item.getJSONObjectAttribute("msg_data");

        } catch (HyphenateException e) {
        }
        // If the attribute is missing or unreadable, `data1` stays null and the view is left as
        // the recycled row had it.
        if (data1 != null) {

            String stickerUrl = Objects.requireNonNull(data1).optString("sticker_url");
            String dataId = data1.optString("data_id");
            int w = data1.optInt("w");
            int h = data1.optInt("h");
            boolean isGif = data1.optInt("is_gif") == 1;
//            表情需要在聊天列表里face的大小
            int size = ResourceUtils.dp2px(150);

            // Height is h*size/w in float and then rounded; for w=200, h=100 it is size/2. If w is
            // 0 the float division gives infinity, which rounds to `Integer.MAX_VALUE`, or NaN
            // when h is also 0, which rounds to 0.
            holder.ivDTImage.showGif(dataId, stickerUrl, size, Math.round((float) h * size / w), isGif);
        }
    }

    /**
     * Sizes the voice bubble by clip length and shows the duration. Any exception in the sizing
     * step returns early, which skips the long-click listener, the duration text and the sender
     * info.
     */
    private void bindVoiceMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        int duration = 0;
        try {
            holder.addOnClickListener(R.id.bubble);

            EMVoiceMessageBody body = (EMVoiceMessageBody) item.getBody();

            duration = body.getLength();

            // A zero or negative length leaves the bubble at whatever width its last use gave it.
            if (body.getLength() > 0) {
                RelativeLayout bubble = (RelativeLayout) holder.getView(R.id.bubble);
                ViewGroup.LayoutParams layoutParams = bubble.getLayoutParams();
                int screenWidth = ResourceUtils.getScreenWidth();
                // Half the screen width is spread across 60 length units. For a 1080 px screen and
                // duration 10: 1080 × 0.5 / 60 × 10 = 90 px added to the 72 dp base width. There
                // is no upper bound, so lengths over 60 exceed half the screen.
                int muti = (int) (screenWidth * 0.5 / 60.0 * duration);

                try {
                    AppLogger.logInfo("语音条  的宽度    " + muti);
                    layoutParams.width = ResourceUtils.dp2px(72) + muti;
                    bubble.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A layout-params failure returns before the duration and sender info are
                    // bound.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Long-click is registered here, after sizing, so it is missing whenever the sizing
            // step failed.
            holder.addOnLongClickListener(R.id.bubble);
            if (holder.tvDuration == null
                    || holder.ivAudio == null) {
                return;
            }

            // `MessageFormat` formats the number by locale and appends a double quote: 10 becomes
            // `10"`, and 1234 becomes `1,234"` with grouping separators.
            holder.tvDuration.setText(MessageFormat.format("{0}\"", duration));

            bindSenderInfo(holder, item, fromMe);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an image preview at 130 dp. It prefers the local file, then the thumbnail path if that
     * file exists, then the remote URL. Both directions use the same order; only the log differs.
     */
    private void bindImageMessage(ViewHolder holder, EMMessage item, boolean fromMe) {

        holder.addOnClickListener(R.id.bubble);
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.ivPicture == null) {
            return;
        }
        EMImageMessageBody body = (EMImageMessageBody) item.getBody();

        // `getLocalUrl` must not return null, since `new File(null)` throws.
        File localFile = new File(body.getLocalUrl());

        if (item.direct() == EMMessage.Direct.RECEIVE) {

            if (localFile.exists()) {

                loadThumbnail(body.getLocalUrl(), holder.ivPicture);
            } else {
                // The thumbnail URL is first checked as a local file path. Only if no such file
                // exists is the remote URL loaded.
                File tmpFile = new File(body.getThumbnailUrl());
                if (tmpFile.exists()) {
                    loadThumbnail(body.getThumbnailUrl(), holder.ivPicture);
                } else {

                    loadThumbnail(body.getRemoteUrl(), holder.ivPicture);
                }
            }
        } else {

            AppLogger.logInfo("聊天  adapter    图片   发送  " + localFile.getPath() + "              " + localFile.exists() + "    " + body.getThumbnailUrl());
            if (localFile.exists()) {
//                本地
                loadThumbnail(body.getLocalUrl(), holder.ivPicture);
            } else {
                File tmpFile = new File(body.getThumbnailUrl());
                if (tmpFile.exists()) {
                    loadThumbnail(body.getThumbnailUrl(), holder.ivPicture);
                } else {
//                    下载
                    loadThumbnail(body.getRemoteUrl(), holder.ivPicture);
                }
            }
        }
    }

    /**
     * Renders a burn-style image blurred, with an overlay mark. Type "1" uses the unviewed mark
     * and "2" the viewed mark; both load the local file if present, otherwise the thumbnail URL.
     */
    private void bindSecretImageMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.ivSecond == null
                || holder.ivSecondMark == null) {
            return;
        }

        String secondType = item.getStringAttribute("type", "");

        EMImageMessageBody body = (EMImageMessageBody) item.getBody();

        File localFile = new File(body.getLocalUrl());

        // Only types "1" and "2" reach this method. Any other value would leave the image and mark
        // as the recycled row had them.
        if (secondType.equals("1")) {
//            阅后即焚

            if (localFile.exists()) {
                AppLogger.logInfo("聊天  adapter   秒图  本地 未查看 url  " + body.getLocalUrl());

                loadBlurredImage(body.getLocalUrl(), holder.ivSecond);
            } else {

                AppLogger.logInfo("聊天  adapter   秒图  远程 未查看 url  " + body.getRemoteUrl());
                loadBlurredImage(body.getThumbnailUrl(), holder.ivSecond);
            }
            holder.ivSecondMark.setVisibility(View.VISIBLE);
            holder.ivSecondMark.setImageResource(R.mipmap.ic_chat_second_mark);

        } else if (secondType.equals("2")) {

//            用来显示显示过的mode

            if (localFile.exists()) {
                // Viewed images are still shown blurred; only the mark resource differs from type
                // "1".
                AppLogger.logInfo("聊天  adapter   秒图  本地  秒图已查看 url  " + body.getLocalUrl());
                loadBlurredImage(body.getLocalUrl(), holder.ivSecond);
            } else {
                AppLogger.logInfo("聊天  adapter   秒图  远程  秒图已查看 url  " + body.getRemoteUrl());

                loadBlurredImage(body.getThumbnailUrl(), holder.ivSecond);
            }
            holder.ivSecondMark.setVisibility(View.VISIBLE);
            holder.ivSecondMark.setImageResource(R.mipmap.ic_chat_second_error);
        }
    }

    /**
     * Shows the video thumbnail: the local thumbnail file if it exists, otherwise the thumbnail
     * URL. There is no null check, so every video layout must contain `ivVideoThumb`.
     */
    private void bindVideoMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);

        EMVideoMessageBody body = (EMVideoMessageBody) item.getBody();

        // `getLocalThumb` must be non-null for the `File` constructor below.
        String localVideo = body.getLocalThumb();
        File videoFile = new File(localVideo);

        if (videoFile.exists()) {

            loadThumbnail(localVideo, holder.ivVideoThumb);
        } else {

            loadThumbnail(body.getThumbnailUrl(), holder.ivVideoThumb);
        }
    }

    /**
     * Shows file name, size and type icon. Size comes from the local file's length when a local
     * path exists, or from the body's declared size when it is null.
     */
    private void bindFileMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvFileName == null
                || holder.tvFileSize == null
                || holder.ivFile == null) {
            return;
        }
        EMNormalFileMessageBody body = (EMNormalFileMessageBody) item.getBody();

        holder.tvFileName.setText(body.getFileName());
        // A non-null local path whose file is missing leaves the size text unchanged, which may
        // show a previous row's value.
        if (body.getLocalUrl() != null) {

            File chatFile = new File(body.getLocalUrl());

            if (chatFile.exists()) {
                long fileLength = chatFile.length();
                holder.tvFileSize.setText(FileItemUtil.formatFileSize(fileLength));
            }
        } else {
            // No local path at all: the size is formatted from the byte count stored in the
            // message body.
            holder.tvFileSize.setText(TextFormater.getDataSize(body.getFileSize()));
        }

        // Both branches load the same icon, chosen from the file name, so the icon does not depend
        // on whether a local copy exists.
        if (body.getLocalUrl() == null) {
            Phoenix.with(holder.ivFile).load(FileIconMapper.getFileIconResId(body.getFileName()));
        } else {
            Phoenix.with(holder.ivFile).load(FileIconMapper.getFileIconResId(body.getFileName()));
        }
    }

    /**
     * Shows the address from the location body and a map image URL from the "map_thumb" attribute.
     * An empty attribute leaves the map view unchanged, since `loadImage` returns early.
     */
    private void bindLocationMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvLocationTitle == null
                || holder.ivLocation == null) {
            return;
        }
        EMLocationMessageBody body = (EMLocationMessageBody) item.getBody();
        holder.tvLocationTitle.setText(body.getAddress());

        String tumb = item.getStringAttribute("map_thumb", "");

        loadImage(tumb, holder.ivLocation);
    }

    /**
     * Shows a red packet's greeting from "content" and its state from "status". Status "0" is
     * unclaimed; "1" and "2" use the read background with different texts.
     */
    private void bindRedPacketMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvMoneyGreeting == null
                || holder.tvPacketSatus == null
                || holder.ivMoneyIcon == null) {
            return;
        }
        String greeting = item.getStringAttribute("content", "");
        String status = item.getStringAttribute("status", "");

        holder.tvMoneyGreeting.setText(greeting);
        // An empty status sets neither the status text nor the background, so both keep their
        // values from the holder's last use.
        if (!StringUtils.isEmpty(status)) {

            switch (status) {
                case "0":
                    holder.tvPacketSatus.setText("领取红包");
                    if (fromMe) {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_right_default);
                    } else {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_left_default);
                    }
                    break;
                case "1":
                    holder.tvPacketSatus.setText("红包已领取");
                    if (fromMe) {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_right_read);
                    } else {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_left_read);
                    }
                    break;
                case "2":
                    holder.tvPacketSatus.setText("红包已过期");
                    if (fromMe) {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_right_read);
                    } else {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_left_read);
                    }
                    break;
                // An unrecognised status gets the default background but no status text.
                default:
                    if (fromMe) {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_right_default);
                    } else {
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_left_default);
                    }
            }
        }
    }

    /**
     * Shows text for the shared ack layout (codes 19 and 20). Group messages use the body text;
     * other chats prefer a non-blank "message" attribute over the body.
     */
    private void bindPlainTextMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        if (holder.tvMessage == null) {
            return;
        }

        if (item.getChatType().equals(EMMessage.ChatType.GroupChat)) {
            EMTextMessageBody body = (EMTextMessageBody) item.getBody();

            holder.tvMessage.setText(body.getMessage());
        } else {
            EMTextMessageBody body = (EMTextMessageBody) item.getBody();
            String rMessage = body.getMessage();
            String extMessage = "";
            // `isBlank` here means a whitespace-only attribute does not replace the body text.
            if (!StringUtils.isBlank(item.getStringAttribute("message", ""))) {
                extMessage = item.getStringAttribute("message", "");
                rMessage = extMessage;
            }

            holder.tvMessage.setText(rMessage);
        }
    }

    /**
     * Shows a transfer's amount and state. Sent and received rows use different texts for status
     * "0", and any status outside 0 to 2 leaves the views unchanged. Binding a received "1" or "2"
     * also updates the original sent message through `updateTransferStatus`.
     */
    private void bindTransferMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvMoneyGreeting == null
                || holder.tvTransferSatus == null
                || holder.ivMoneyIcon == null) {
            return;
        }
        if (item == null) {
            return;
        }

        String money = item.getStringAttribute("money", "");
        String status = item.getStringAttribute("status", "");
        String remark = item.getStringAttribute("content", "");

        // An empty "money" attribute keeps the previous amount text on a recycled row.
        if (!StringUtils.isEmpty(money)) {
            holder.tvMoneyGreeting.setText(money);
        }
        if (!StringUtils.isEmpty(status)) {

            if (fromMe) {
                switch (status) {
/*
                status 0 -> 未领取  显示
                status 1 -> 已领取  显示
                status 2 -> 已退回  显示
* */
                    case "0":
                        // A sent, unclaimed transfer shows the "content" remark instead of a
                        // status text.
                        holder.tvTransferSatus.setText(remark);
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_right_default);
                        holder.ivMoneyIcon.setImageResource(R.mipmap.transfer_catch);
                        break;
                    case "1":
                        holder.tvTransferSatus.setText("已收钱");
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_right_read);
                        holder.ivMoneyIcon.setImageResource(R.mipmap.transfer_out);
                        break;
                    case "2":
                        holder.tvTransferSatus.setText("已退还");
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_right_read);
                        holder.ivMoneyIcon.setImageResource(R.mipmap.transfer_back);
                        break;
                }
            } else {
//            收到的
                switch (status) {
/*
                status 0 -> 未领取  显示转账标记
                status 1 -> 已领取  显示出去转账标记
                status 2 -> 已退回  显示出去转账标记
* */
                    case "0":
                        holder.tvTransferSatus.setText("未收钱");
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_left_default);
                        holder.ivMoneyIcon.setImageResource(R.mipmap.transfer_catch);

                        break;
                    case "1":
                        holder.tvTransferSatus.setText("已收钱");
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_left_read);
                        holder.ivMoneyIcon.setImageResource(R.mipmap.transfer_out);
                        // Runs on every bind of this row, but `updateTransferStatus` changes the
                        // linked message only while that message's status is still "0".
                        updateTransferStatus(item, "1");

                        break;
                    case "2":
                        holder.tvTransferSatus.setText("已退还");
                        holder.bubble.setBackgroundResource(R.mipmap.red_packet_left_read);
                        holder.ivMoneyIcon.setImageResource(R.mipmap.transfer_back);
                        updateTransferStatus(item, "2");
                        break;
                }
            }
        }
    }

    /**
     * Takes the id from this message's "messageId" attribute, looks up that message in the chat
     * SDK and, if its status is "0", sets it to `status` and posts a `NewMessageEvent`. Repeated
     * binds are no-ops once the linked message is no longer "0".
     */
    private void updateTransferStatus(EMMessage item, String status) {

        String sendMessageId = item.getStringAttribute("messageId", "");
        if (StringUtils.isEmpty(sendMessageId)) {
            return;
        }
        EMMessage message = EMClient.getInstance().chatManager().getMessage(sendMessageId);

        // The "0" check also covers a missing attribute, since the default "" never equals "0".
        if (message != null && message.getStringAttribute("status", "").equals("0")) {

            message.setAttribute("status", status);
            // Posts the changed message on the default EventBus so subscribers can refresh it.
            EventBus.getDefault().post(new NewMessageEvent(message));
        }
    }

    /**
     * Shows a contact card with the name from the "name" attribute and an avatar from
     * "portraitUri", loaded at 40 dp through `loadAvatar`.
     */
    private void bindCardMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);

        if (holder.tvFriendName == null
                || holder.ivFriendAvatar == null) {
            return;
        }

        String portraitUri = item.getStringAttribute("portraitUri", "");
        String name = item.getStringAttribute("name", "");

        holder.tvFriendName.setText(name);
        loadAvatar(portraitUri, holder.ivFriendAvatar);
    }

    /**
     * Shows a shared link's title, description and cover image from the "urlTitle", "urlDesc" and
     * "urlImg" attributes. The cover is loaded at 45 dp.
     */
    private void bindWebsiteMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        holder.addOnClickListener(R.id.bubble);
        holder.addOnLongClickListener(R.id.bubble);
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvWebTitle == null
                || holder.tvWebDesc == null
                || holder.ivWebCover == null) {
            return;
        }

        String urlImg = item.getStringAttribute("urlImg", "");
        String urlDesc = item.getStringAttribute("urlDesc", "");
        String urlTitle = item.getStringAttribute("urlTitle", "");
        holder.tvWebTitle.setText(urlTitle);
        holder.tvWebDesc.setText(urlDesc);

        loadAvatarSmall(urlImg, holder.ivWebCover);
    }

    /**
     * Shows the body text of a call record, or a fixed voice call label when the body is empty.
     */
    private void bindVoiceCallMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvCallContent == null) {
            return;
        }
        EMTextMessageBody body = (EMTextMessageBody) item.getBody();
        if (!StringUtils.isEmpty(body.getMessage())) {
            holder.tvCallContent.setText(body.getMessage());
        } else {
            holder.tvCallContent.setText("语音通话");
        }
    }

    /**
     * Same as `bindVideoCallMessage`'s voice counterpart, but with a fixed video call label as the
     * fallback.
     */
    private void bindVideoCallMessage(ViewHolder holder, EMMessage item, boolean fromMe) {
        bindSenderInfo(holder, item, fromMe);
        if (holder.tvCallContent == null) {
            return;
        }
        EMTextMessageBody body = (EMTextMessageBody) item.getBody();
        if (!StringUtils.isEmpty(body.getMessage())) {
            holder.tvCallContent.setText(body.getMessage());
        } else {
            holder.tvCallContent.setText("视频通话");
        }

    }

    /**
     * Shows a group notice, preferring the "content" attribute over the body. A blank,
     * whitespace-only attribute does not replace it.
     */
    private void bindGroupNotice(ViewHolder holder, EMMessage item) {
        if (holder.tvMessage == null) {
            return;
        }

        EMTextMessageBody body = (EMTextMessageBody) item.getBody();

        String message = body.getMessage();
        String extMessage = "";
        if (!StringUtils.isBlank(item.getStringAttribute("content", ""))) {
            extMessage = item.getStringAttribute("content", "");
            message = extMessage;
        }

        holder.tvMessage.setText(message);
    }

    /**
     * Shows a recall notice, preferring the "message" attribute. Any non-empty value replaces the
     * body, including whitespace only, because the check is `isEmpty`.
     */
    private void bindRecallNotice(ViewHolder holder, EMMessage item) {
        if (holder.tvMessage == null) {
            return;
        }

        EMTextMessageBody body = (EMTextMessageBody) item.getBody();

        String message = body.getMessage();
        String extMessage = "";
        if (!StringUtils.isEmpty(item.getStringAttribute("message", ""))) {
            extMessage = item.getStringAttribute("message", "");
            message = extMessage;
        }

        holder.tvMessage.setText(message);
    }

    /**
     * Used for codes 0 and 31. It works the same as `bindRecallNotice`: a non-empty "message"
     * attribute wins over the body text.
     */
    private void bindInfoNotice(ViewHolder holder, EMMessage item) {
        if (holder.tvMessage == null) {
            return;
        }

        EMTextMessageBody body = (EMTextMessageBody) item.getBody();

        String message = body.getMessage();
        String extMessage = "";
        if (!StringUtils.isEmpty(item.getStringAttribute("message", ""))) {
            extMessage = item.getStringAttribute("message", "");
            message = extMessage;
        }

        holder.tvMessage.setText(message);
    }

    /**
     * One holder type serves every message layout. Fields whose view is absent from the inflated
     * layout stay null, which is why most bind methods null-check before use.
     */
    public static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tvTime)
        AppCompatTextView tvTime;
        //          用户
        @BindView(R.id.ivAvatar)
        @Nullable
        SimpleDraweeView ivAvatar;
        @BindView(R.id.tvNickName)
        @Nullable
        AppCompatTextView tvNickName;

        //          气泡
        @BindView(R.id.bubble)
        RelativeLayout bubble;
        @Nullable
        @BindView(R.id.tvTextMsg)
        AppCompatTextView tvTextMsg;
        @Nullable
        @BindView(R.id.ivDTImage)
        BQMMGifView ivDTImage;
        @Nullable
        @BindView(R.id.tvMessageView)
        BQMMMessageText tvMessageView;

        //        image
//          图片
        @BindView(R.id.ivPicture)
        @Nullable
        SimpleDraweeView ivPicture;
        //          秒图
        @BindView(R.id.ivSecond)
        @Nullable
        BubbleImageView ivSecond;
        //           秒图 已读mark
        @BindView(R.id.ivSecondMark)
        @Nullable
        AppCompatImageView ivSecondMark;

        //        video
        @BindView(R.id.ivVideoThumb)
        @Nullable
        SimpleDraweeView ivVideoThumb;
        @BindView(R.id.ivVideoMark)
        @Nullable
        AppCompatImageView ivVideoMark;

        //        audio
        @Nullable
        @BindView(R.id.ivAudio)
        AppCompatImageView ivAudio;
        @Nullable
        @BindView(R.id.tvDuration)
        AppCompatTextView tvDuration;

        //        file
        @BindView(R.id.ivFile)
        @Nullable
        SimpleDraweeView ivFile;
        @Nullable
        @BindView(R.id.tvFileName)
        AppCompatTextView tvFileName;
        @Nullable
        @BindView(R.id.tvFileSize)
        AppCompatTextView tvFileSize;

        //        location
        @BindView(R.id.tvLocationTitle)
        @Nullable
        AppCompatTextView tvLocationTitle;
        //map
        @BindView(R.id.ivLocation)
        @Nullable
        SimpleDraweeView ivLocation;

//          money
        @BindView(R.id.ivMoneyIcon)
        @Nullable
        AppCompatImageView ivMoneyIcon;
        //          打招呼
        @BindView(R.id.tvMoneyGreeting)
        @Nullable
        AppCompatTextView tvMoneyGreeting;
        @BindView(R.id.tvPacketSatus)
        @Nullable
        AppCompatTextView tvPacketSatus;
        @BindView(R.id.packetTop)
        @Nullable
        RelativeLayout packetTop;
        @BindView(R.id.ivAck)
        @Nullable
        ImageView ivAck;
        //          转账状态
        @BindView(R.id.tvTransferSatus)
        @Nullable
        AppCompatTextView tvTransferSatus;

//          card
        @Nullable
        @BindView(R.id.tvCardTitle)
        AppCompatTextView tvCardTitle;
        //          头像
        @Nullable
        @BindView(R.id.ivFriendAvatar)
        SimpleDraweeView ivFriendAvatar;
        //        名字
        @Nullable
        @BindView(R.id.tvFriendName)
        AppCompatTextView tvFriendName;

        @BindView(R.id.ivWebCover)
        @Nullable
        SimpleDraweeView ivWebCover;
        @Nullable
        @BindView(R.id.tvWebTitle)
        AppCompatTextView tvWebTitle;
        @Nullable
        @BindView(R.id.tvWebDesc)
        AppCompatTextView tvWebDesc;

        @Nullable
        @BindView(R.id.ivCall)
        AppCompatImageView ivCall;
        @Nullable
        @BindView(R.id.tvCallContent)
        AppCompatTextView tvCallContent;

        @BindView(R.id.progressBar)
        @Nullable
        ContentLoadingProgressBar progressBar;
        @BindView(R.id.statusView)
        @Nullable
        AppCompatImageView ivMsgStatus;
        @BindView(R.id.tvMessage)
        @Nullable
        TextView tvMessage;

        /**
         * `ButterKnife.bind` fills the fields at construction, so they are ready before the first
         * `convert` call.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
