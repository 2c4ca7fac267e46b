/*
 * Drives one chat screen, one-to-one or group, for a ChatView. It loads history from the local
 * store and the server, sends and forwards text, media, file, location, card, red packet and
 * transfer messages through the chat SDK, turns recall and destroy events into notices, and runs
 * group and friend network requests. Every send goes through one of three methods that attach a
 * status callback, and each callback posts an integer code with the message to the activity's
 * handler; handleMessage turns those codes into view updates and PingEvent broadcasts. init must
 * run first, because conversationId, chatType and the conversation it sets are read by almost
 * every other method. @-mention ids gathered by addAtMember travel on the next plain or emoji text
 * sent in a group chat and are cleared whenever a message is sent into the current conversation.
 */
package com.pelbenor.youyou.ui.activity.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;

import com.facebook.fresco.helper.photoview.PhotoX;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.melink.bqmmsdk.bean.BQMMGif;
import com.melink.bqmmsdk.bean.Emoji;
import com.melink.bqmmsdk.sdk.BQMMMessageHelper;
import com.yanzhenjie.permission.AndPermission;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.HiApp;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BasePresenter;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.bean.FileInfo;
import com.pelbenor.youyou.bean.FriendInfoResponse;
import com.pelbenor.youyou.bean.GroupMemberInfoResponse;
import com.pelbenor.youyou.callback.GroupCallback;
import com.pelbenor.youyou.callback.GroupMemberCallback;
import com.pelbenor.youyou.chat.ChatMessageHelper;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.callback.TypedJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.model.GroupNoticeModel;
import com.pelbenor.youyou.model.PacketSuccessModel;
import com.pelbenor.youyou.model.TransferModel;
import com.pelbenor.youyou.permission.PermissionRationaleAction;
import com.pelbenor.youyou.receiver.event.CloseEvent;
import com.pelbenor.youyou.receiver.event.PingEvent;
import com.pelbenor.youyou.receiver.event.TickEvent;
import com.pelbenor.youyou.ui.activity.chat.ForwardActivity;
import com.pelbenor.youyou.ui.activity.chat.SecondImageActivity;
import com.pelbenor.youyou.ui.activity.chat.VideoCallActivity;
import com.pelbenor.youyou.ui.activity.chat.VoiceCallActivity;
import com.pelbenor.youyou.ui.activity.chat.callback.ChatView;
import com.pelbenor.youyou.ui.activity.comm.PhotoBrowseActivity;
import com.pelbenor.youyou.ui.pop.BottomPushPopup;
import com.pelbenor.youyou.ui.widget.BubbleImageView;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ListUtils;
import com.pelbenor.youyou.utils.LoginStore;
import com.pelbenor.youyou.utils.PermissionUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.easeui.ChatCommonUtils;
import com.pelbenor.youyou.utils.easeui.FileOpenUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatPresenter extends BasePresenter<ChatView> {
    /**
     * The conversation this presenter works on. init sets it with the create flag, and
     * loadMessages looks it up again without that flag if it is still null. Most methods that use
     * it first check for null.
     */
    private EMConversation conversation;
    /**
     * Media picked in the selector, held between onActivityResult and the send helpers. Each send
     * helper clears it when it is done, and getSelectedMedia hands out this same list object.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * User ids added by addAtMember, kept in insertion order with duplicates. buildRemindIds joins
     * them into the remindIds attribute, and the send paths clear the list once a message goes
     * into the current conversation.
     */
    private List<String> remindUserIds = new ArrayList<>();
    /**
     * Field initializers run after the superclass constructor, so this reads the handler of the
     * activity the base constructor was given. Every status callback posts its progress, success
     * and failure codes to this handler.
     */
    private Handler handler = activity.handler;
    /**
     * Page size for local and server history loads. With the default of 20, the first screen shows
     * at most the 20 newest messages, and each load of older messages adds up to 20 more.
     */
    protected int pageSize = 20;
    /**
     * The peer user id or group id. It is the receiver of every message built by the local send
     * helpers, the groupId for group notices, the group for @-lookups, and the username passed to
     * voice and video calls.
     */
    protected String conversationId;
    protected int chatType; // 1 单聊  2 群聊

    public ChatPresenter(BaseTitleBarActivity activity) {
        super(activity);
    }

    public void init(String conversationId, int chatType) {
        // Both fields are set before the lookup because toConversationType needs chatType to
        // choose between a single and a group conversation.
        this.conversationId = conversationId;
        this.chatType = chatType;
        // Created when none exists yet, so delete and recall work on the first messages of a new chat.
        conversation = EMClient.getInstance().chatManager().getConversation(this.conversationId, ChatCommonUtils.toConversationType(chatType), true);
    }

    /**
     * 标记所有消息为已读。
     */
    public void markAllRead() {
        // Does nothing unless something is unread, so opening a chat that is already read posts no
        // CloseEvent.
        if (null != conversation && conversation.getUnreadMsgCount() > 0) {
            conversation.markAllMessagesAsRead();
            EventBus.getDefault().post(new CloseEvent());
        }
    }

    /**
     * 加载消息
     */
    public void loadMessages(int type) {
        AppLogger.logInfo("聊天页面          当前的获取的消息类型     " + type);
        if (null == conversation) {
            // Fallback lookup without the create flag. If the SDK has no such conversation, it
            // stays null and nothing is loaded.
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        }
        if (null != conversation) {
            // Type 0 is the normal entry: an empty start id makes the SDK load the newest pageSize
            // messages from the database.
            if (0 == type) {
                AppLogger.logInfo("聊天页面          正常消息     " + type);
                List<EMMessage> messages = conversation.loadMoreMsgFromDB("", pageSize);
                getView().addMessages(messages);
            } else {
                AppLogger.logInfo("聊天页面        来自聊天记录搜索      获取所有消息     " + type + "       --   " + conversation.getAllMsgCount());
                // Any non-zero type hands the view every message the conversation holds, with no
                // paging. The log line marks this as the path used when the chat is opened from a
                // search of chat records.
                getView().addMessages(conversation.getAllMessages());
            }
        }
    }

    /**
     * 加载更多历史消息。
     */
    public void loadMoreMessages(String startMsgId) {
        try {
            // When no conversation exists yet, the view's loading state is shown and nothing is
            // loaded.
            if (null == conversation) {
                getView().showLoading();
                return;
            }
            // Loads up to pageSize messages older than startMsgId from the local database.
            List<EMMessage> moreMessages = conversation.loadMoreMsgFromDB(startMsgId, pageSize);
            if (null != moreMessages && moreMessages.size() > 0) {
                AppLogger.logInfo("聊天页面          正常消息    加载更多   " + moreMessages.size());
                getView().addHistoryMessages(moreMessages);
            } else {
                // An empty local page means the local store has nothing older, so the next page is
                // requested from the server.
                fetchHistoryMessages(startMsgId);
            }
            AppLogger.logInfo("聊天页面            加载更多   " + moreMessages.size());
        } catch (Exception e) {
            e.printStackTrace();
            getView().showLoading();
        }
    }

    /**
     * Pulls one page of older messages from the server, then shows what the local store now holds
     * before startMsgId. The server call can throw HyphenateException; in that case only the stack
     * trace is printed and the view's loading state is left as it was.
     */
    public void fetchHistoryMessages(String startMsgId) {
        try {
            EMClient.getInstance().chatManager().fetchHistoryMessages(conversationId, ChatCommonUtils.toConversationType(chatType), pageSize, startMsgId);
            final List<EMMessage> listMessages = new ArrayList<>();
            // The server call's result is not read. The page shown comes from this second read of
            // the local database, starting at the same message id.
            List<EMMessage> moreMessages = conversation.loadMoreMsgFromDB(startMsgId, pageSize);
            if (ListUtils.isNotEmpty(moreMessages)) {
                getView().addHistoryMessages(moreMessages);
            } else {
                // Nothing older even after the server fetch, so the view just stops its loading
                // state.
                getView().hideLoading();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes one message from the view and the local conversation. Unlike removeMessage, it can
     * also delete the whole conversation.
     */
    public void deleteMessage(EMMessage message) {
        if (conversation != null) {
            getView().removeMessage(message);
            conversation.removeMessage(message.getMsgId());
            // Only for the one conversation whose id equals the literal here: once its last
            // message is gone, the conversation is deleted along with its stored messages (second
            // argument true).
            if (conversationId.equals("367205ae63e545e2ba402a9dffe077f6") && conversation != null && ListUtils.isEmpty(conversation.getAllMessages())) {
                EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
            }
        }
    }

    /**
     * Removes the message from the view and the local conversation, but never deletes the
     * conversation. Recall, destroy and handler code 1005 all use this.
     */
    public void removeMessage(EMMessage message) {
        if (conversation != null) {
            getView().removeMessage(message);
            conversation.removeMessage(message.getMsgId());
            AppLogger.logInfo("chat移除------------------销毁消息             " + message.getMsgId());
        }
    }

    public void handleMessageClick(EMMessage message) {
        // Passes the message and this chat's chatType to ChatMessageHelper.collectMessage.
        ChatMessageHelper.collectMessage(this.activity, message, chatType);
    }

    public void forwardMessage(EMMessage message) {
        // Checks whether the message may be forwarded, then opens ForwardActivity with only its
        // id. The target is picked there, and resendToConversation later rebuilds the message from
        // that id.
        EMMessage.Type type = message.getType();
        if (type == EMMessage.Type.TXT) {
            String type1 = message.getStringAttribute("txt_msgType", "");
            if (!StringUtils.isEmpty(type1)) {
                // Magic-face and custom sticker texts are refused. Mixed emoji text tagged
                // emojitype is still allowed and is rebuilt in resendToConversation.
                if (type1.equals("facetype") || type1.equals("webtype")) {
                    // 魔法表情   自定义表情
                    ToastUtils.showToast(activity, "此类型消息不支持转发");
                    return;
                }
            }
        } else if (type == EMMessage.Type.IMAGE) {
            String type1 = message.getStringAttribute("type", "");
            // Image type 1 is an unopened second image and 2 is a destroyed one, as the sendImage
            // comment lists. Both are refused, so only ordinary images reach the forward screen.
            if (type1.equals("1") || type1.equals("2")) {
                // 秒图消息（type 为 1 或 2）不支持转发
                ToastUtils.showToast(activity, "此类型消息不支持转发");
                return;
            }

        } else if (type == EMMessage.Type.VIDEO) {
            // chatType here is the chat the message is shown in, not the forward target. Any video
            // seen in a group chat is refused, wherever it would be sent.
            if (chatType == 2) {
                ToastUtils.showToast(activity, "此类型消息不支持在群组中转发");
                return;
            }
        }
        Bundle bundle = new Bundle();
        // Only the id is put in the bundle. The receiving screen must be able to fetch the message
        // through the chat manager by this id.
        bundle.putString("forwarding_messageID", message.getMsgId());
        activity.openActivityWithBundle(ForwardActivity.class, bundle);
    }

    /**
     * 转发操作
     */
    public void resendToConversation(int conversationType, String msgId, String targetId) {
        // Builds a new outgoing message of the same kind for targetId and sends it with
        // sendMessageWithFile, which sets the chat type from conversationType. A successful send
        // posts code 1003, which shows the forward-success toast.
        EMMessage message = EMClient.getInstance().chatManager().getMessage(msgId);
        EMMessage.Type type = message.getType();
        if (type == EMMessage.Type.TXT) {
            AppLogger.logInfo("聊天   转发    文本");
            String type1 = message.getStringAttribute("txt_msgType", "");
            // Text tagged with anything other than cardMsg, shareMsg or emojitype, for example
            // redPkgMsg or transferMsg, matches no branch below, so nothing is sent.
            if (!StringUtils.isEmpty(type1)) {
                if (type1.equals("cardMsg")) {
                    //好友名片
                    String userId = message.getStringAttribute("userId", "");
                    // The card is rebuilt from the local friend record, so a card for a user
                    // missing from the local friend table is not sent.
                    FriendData friend = FriendManager.getInstance().getFriend(userId);
                    if (friend != null) {
                        EMMessage sendForward = EMMessage.createTxtSendMessage("[名片]", targetId);
                        sendForward.setAttribute("txt_msgType", "cardMsg");
                        sendForward.setAttribute("userId", friend.getAccount());
                        // A blank display name falls back to the nickname, the same rule
                        // sendFriendCard uses.
                        sendForward.setAttribute("name", StringUtils.isBlank(friend.getDisplayName()) ? friend.getNickname() : friend.getDisplayName());
                        sendForward.setAttribute("portraitUri", friend.getPortraitUri());
                        sendMessageWithFile(sendForward, conversationType, null);
                    }
                } else if (type1.equals("shareMsg")) {
                    //链接分享
                    String urlImg = message.getStringAttribute("urlImg", "");
                    String urlDesc = message.getStringAttribute("urlDesc", "");
                    String urlTitle = message.getStringAttribute("urlTitle", "");
                    String url = message.getStringAttribute("url", "");
                    EMMessage sendForward = EMMessage.createTxtSendMessage("[链接]", targetId);
                    sendForward.setAttribute("urlTitle", urlTitle);
                    // An empty description is replaced by the title, matching sendLink.
                    sendForward.setAttribute("urlDesc", TextUtils.isEmpty(urlDesc) ? urlTitle : urlDesc);
                    sendForward.setAttribute("urlImg", urlImg);
                    sendForward.setAttribute("url", url);
                    sendForward.setAttribute("txt_msgType", "shareMsg");
                    sendMessageWithFile(sendForward, conversationType, null);
                } else if (type1.equals("emojitype")) {
                    //魔法表情
                    EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
                    try {
                        // If msg_data cannot be read as a JSON array, the catch below prints the
                        // error and nothing is sent.
                        JSONArray jsonArrays = message.getJSONArrayAttribute("msg_data");
                        EMMessage sendForward = EMMessage.createTxtSendMessage(messageBody.getMessage(), targetId);
                        sendForward.setAttribute("txt_msgType", "emojitype");
                        sendForward.setAttribute("msg_data", jsonArrays);
                        sendMessageWithFile(sendForward, conversationType, null);
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                //普通 文本
                EMTextMessageBody messageBody = (EMTextMessageBody) message.getBody();
                String forwardToText = messageBody.getMessage();
                // A plain text forward copies only the body text. Attributes such as remindIds are
                // not carried over.
                EMMessage sendForward = EMMessage.createTxtSendMessage(forwardToText, targetId);
                sendMessageWithFile(sendForward, conversationType, null);
            }
        } else if (type == EMMessage.Type.LOCATION) {
            //位置消息
            AppLogger.logInfo("聊天   转发    位置");
            EMLocationMessageBody messageBody = (EMLocationMessageBody) message.getBody();
            double latitude = messageBody.getLatitude();
            double longitude = messageBody.getLongitude();
            String mAddress = messageBody.getAddress();
            // The stored map thumbnail attribute is copied so the receiver gets the same preview;
            // an absent one becomes an empty string.
            String mapThumb = message.getStringAttribute("map_thumb", "");
            EMMessage forwardMessage = EMMessage.createLocationSendMessage(latitude, longitude, mAddress, targetId);
            forwardMessage.setAttribute("map_thumb", mapThumb);
            sendMessageWithFile(forwardMessage, conversationType, null);
        } else if (type == EMMessage.Type.FILE) {
            //文件
            AppLogger.logInfo("聊天   转发    文件");
            EMFileMessageBody messageBody = (EMFileMessageBody) message.getBody();
            String filePath = messageBody.getLocalUrl();
            // When the local copy is missing, the file is downloaded first and the downloaded File
            // is passed on, so sendMessageWithFile deletes it after a successful send. An existing
            // local copy is passed with null and is kept.
            if (!FileUtils.isFileExists(filePath)) {
                ChatMessageHelper.downloadMessageFile(message, false, targetId, activity, new ChatMessageHelper.UploadCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            EMMessage forwardMessage = EMMessage.createFileSendMessage(filePath, targetId);
                            sendMessageWithFile(forwardMessage, conversationType, file);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            } else {
                EMMessage forwardMessage = EMMessage.createFileSendMessage(filePath, targetId);
                sendMessageWithFile(forwardMessage, conversationType, null);
            }
        } else if (type == EMMessage.Type.VOICE) {
            //语音
            AppLogger.logInfo("聊天   转发    声音");
            EMVoiceMessageBody messageBody = (EMVoiceMessageBody) message.getBody();
            String filePath = messageBody.getLocalUrl();
            if (!FileUtils.isFileExists(filePath)) {
                ChatMessageHelper.downloadMessageFile(message, false, targetId, activity, new ChatMessageHelper.UploadCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            // The length still comes from the original voice body, which the
                            // anonymous class captures.
                            EMMessage forwardMessage = EMMessage.createVoiceSendMessage(filePath, messageBody.getLength(), targetId);
                            sendMessageWithFile(forwardMessage, conversationType, file);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            } else {
                EMMessage forwardMessage = EMMessage.createVoiceSendMessage(filePath, messageBody.getLength(), targetId);
                sendMessageWithFile(forwardMessage, conversationType, null);
            }
        } else if (type == EMMessage.Type.VIDEO) {
            AppLogger.logInfo("聊天   转发    视频");
            //视频
            EMVideoMessageBody messageBody = (EMVideoMessageBody) message.getBody();
            String filePath = messageBody.getLocalUrl();
            if (!FileUtils.isFileExists(filePath)) {
                ChatMessageHelper.downloadMessageFile(message, false, targetId, activity, new ChatMessageHelper.UploadCallback() {
                    @Override
                    public void onSuccess(String filePath) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            //必须存在缩略图
                            String thumbUrl = FileUtils.saveVideoThumb(filePath);
                            if (!FileUtils.isFileExists(thumbUrl)) {
                                ToastUtils.showToast(activity, "文件格式有误，请重试...");
                                return;
                            }
                            EMMessage forwardMessage = EMMessage.createVideoSendMessage(filePath, thumbUrl, messageBody.getDuration(), targetId);
                            sendMessageWithFile(forwardMessage, conversationType, file);
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            } else {
                int len = messageBody.getDuration();
                // With the video already on disk, the stored thumbnail is reused. If that file is
                // missing, the forward stops instead of generating a new one.
                String thumbPath = messageBody.getLocalThumb();
                if (!FileUtils.isFileExists(thumbPath)) {
                    ToastUtils.showToast(HiApp.getAppContext(), "文件格式有误，请重试...");
                    return;
                }
                EMMessage forwardMessage = EMMessage.createVideoSendMessage(filePath, thumbPath, len, targetId);
                sendMessageWithFile(forwardMessage, conversationType, null);
            }
        } else if (type == EMMessage.Type.IMAGE) {
            AppLogger.logInfo("聊天   转发    图片");
            //图片
            if (message.getBody() instanceof EMImageMessageBody) {
                EMImageMessageBody messageBody = (EMImageMessageBody) message.getBody();
                // The type attribute is copied onto the new image. When forwardMessage is the
                // entry point, types 1 and 2 have already been refused.
                String imageType = message.getStringAttribute("type", "");
                String filePath = messageBody.getLocalUrl();
                if (!FileUtils.isFileExists(filePath)) {
                    ChatMessageHelper.downloadMessageFile(message, false, targetId, activity, new ChatMessageHelper.UploadCallback() {
                        @Override
                        public void onSuccess(String filePath) {
                            File file = new File(filePath);
                            if (file.exists()) {
                                EMMessage forwardMessage = EMMessage.createImageSendMessage(filePath, true, targetId);
                                forwardMessage.setAttribute("type", imageType);
                                sendMessageWithFile(forwardMessage, conversationType, file);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                } else {
                    EMMessage forwardMessage = EMMessage.createImageSendMessage(filePath, true, targetId);
                    forwardMessage.setAttribute("type", imageType);
                    sendMessageWithFile(forwardMessage, conversationType, null);
                }
            }
        }
    }

    /**
     * 收到新消息
     */
    public void onMessageReceived(EMMessage message) {
        // Messages from other conversations are ignored here.
        if (message.conversationId().equals(conversationId)) {
            // Read marks are set only while the app is in the foreground, so messages that arrive
            // in the background stay unread. Both the held conversation and a fresh lookup of it
            // are marked.
            if (null != conversation && !HiApp.getApp().inBackground) {
                conversation.markAllMessagesAsRead();
                EMConversation conversation2 = EMClient.getInstance().chatManager().getConversation(conversationId);
                conversation2.markAllMessagesAsRead();
            }
            // The message is added to the view even when the app is in the background; only the
            // read mark depends on foreground state.
            getView().addMessage(message);
        }
    }

    public void notifyDataChanged() {
        // Lets the view end its pull-to-refresh state.
        getView().refreshComplete();
    }


    public void recallMessage(EMMessage chatMessage) {
        // A null message is ignored.
        if (null == chatMessage) {
            return;
        }

        try {
            // The local copy is removed before the server recall. replaceRecalledMessage runs only
            // when the recall call returns without throwing; a HyphenateException is shown as a
            // toast with its message.
            removeMessage(chatMessage);
            EMClient.getInstance().chatManager().recallMessage(chatMessage);
            replaceRecalledMessage(chatMessage);
        } catch (HyphenateException e) {
            e.printStackTrace();
            ToastUtils.showToast(activity, e.getMessage());
        }
    }

    private void replaceRecalledMessage(EMMessage oldMessage) {
        // The notice is built with a group flag derived from chatType. It is shown through
        // onMessageReceived first, which also marks the chat read when in the foreground, and is
        // then stored in the conversation.
        EMMessage recallMessage = ChatMessageHelper.createRecallMessage(oldMessage, chatType == 2);
        onMessageReceived(recallMessage);
        if (this.conversation != null) {
            conversation.insertMessage(recallMessage);
        }
        // PingEvent goes out after every recall notice, as it does after sends.
        EventBus.getDefault().post(new PingEvent());

    }

    public void onMessageDestroyed(EMMessage chatMessage) {
        // Called when a message is destroyed: it leaves the view and the store, and a notice takes
        // its place.
        AppLogger.logInfo("消息销毁-------------- em--  将要销毁       " + chatMessage.getMsgId());
        removeMessage(chatMessage);
        insertRecallNotice(chatMessage);
    }

    public void insertRecallNotice(EMMessage chatMessage) {
        // Uses recallGroupMessage bound to the current conversationId. Unlike
        // replaceRecalledMessage, the notice is stored before it is shown.
        EMMessage recallMessage = ChatMessageHelper.recallGroupMessage(chatMessage, conversationId);
        if (this.conversation != null) {
            conversation.insertMessage(recallMessage);
        }
        onMessageReceived(recallMessage);
        EventBus.getDefault().post(new PingEvent());
    }

    public void handleMessage(Message msg) {
        // Dispatches the codes posted by the send callbacks, postSendSuccess and
        // postRecallMessage. Every code expects an EMMessage in obj, and codes outside 1000 to
        // 1005 do nothing.
        AppLogger.logInfo("聊天   搜索类型       performHandleMessage        ");
        EMMessage message = (EMMessage) msg.obj;
        switch (msg.what) {
            // 发送中
            case 1000:
                // 1000 is in progress: the view is updated for the current conversation only, and
                // no PingEvent is posted.
                if (message.conversationId().equals(conversationId)) {
                    getView().addMessage(message);
                }
                break;
            // 发送成功
            case 1001:
                // 1001 is success. addMessage is called again for the same message so the view can
                // show its new status.
                if (message.conversationId().equals(conversationId)) {
                    getView().addMessage(message);
                }
                // PingEvent is posted even when the message belongs to another conversation.
                EventBus.getDefault().post(new PingEvent());
                break;
            // 发送失败
            case 1002:
                // 1002 is failure; it is handled the same way as success, with the status already
                // set to FAIL by the callback.
                if (message.conversationId().equals(conversationId)) {
                    getView().addMessage(message);
                }
                EventBus.getDefault().post(new PingEvent());
                break;
            //转发消息  成功
            case 1003:
                // 1003 is a successful forward from sendMessageWithFile and adds a forward-success
                // toast.
                if (message.conversationId().equals(conversationId)) {
                    getView().addMessage(message);
                }
                EventBus.getDefault().post(new PingEvent());
                if (null != activity) {
                    ToastUtils.showToast(activity, "转发成功");
                }
                break;
            // 分享消息  成功
            case 1004:
                // 1004 is a successful share from sendMessageWithGroupId and adds a sent toast.
                if (message.conversationId().equals(conversationId)) {
                    getView().addMessage(message);
                }
                EventBus.getDefault().post(new PingEvent());
                AppLogger.logInfo("分享" + System.currentTimeMillis());
                if (null != activity) {
                    ToastUtils.showToast(activity, "发送成功");
                }
                break;
            // 撤回或销毁
            case 1005:
                // 1005 removes the message from the view and the local conversation, but only when
                // it belongs to the open chat.
                if (message.conversationId().equals(conversationId)) {
                    removeMessage(message);
                }
                EventBus.getDefault().post(new PingEvent());
                AppLogger.logInfo("撤回或者销毁" + System.currentTimeMillis());
                break;
        }
    }


    /**
     * 发送分享消息，发送成功后删除 filePath 对应的文件
     */
    public void sendMessageWithGroupId(EMMessage message, int type, String filePath) {
        // Sends a share or forward to any target. Only type 2 sets group chat; any other value
        // leaves the chat type the message was created with. On success the file at filePath, if
        // any, is deleted, so callers must pass only a copy they own.
        if (type == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The final status is saved to the local store, so a reload shows SUCCESS instead
                // of the in-progress state.
                message.setStatus(EMMessage.Status.SUCCESS);
                EMClient.getInstance().chatManager().saveMessage(message);
                Message msg = handler.obtainMessage();
                msg.what = 1004;
                msg.obj = message;
                //删除文件
                if (!TextUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                        AppLogger.logInfo("聊天  分享   删除文件   " + filePath);
                    }
                }
                handler.sendMessage(msg);
                AppLogger.logInfo("分享消息发送成功" + System.currentTimeMillis());
            }

            @Override
            public void onError(int code, String error) {
                // Error code 201 clears the stored last login account and posts TickEvent. The
                // failure is still saved and posted as code 1002 afterwards.
                if (code == 201) {
                    LoginStore.getInstance().setLastLoginAccount("");
                    EventBus.getDefault().post(new TickEvent());
                }
                message.setStatus(EMMessage.Status.FAIL);
                EMClient.getInstance().chatManager().saveMessage(message);
                Message msg = handler.obtainMessage();
                msg.what = 1002;
                msg.obj = message;
                handler.sendMessage(msg);
                AppLogger.logInfo("分享消息发送失败" + System.currentTimeMillis());
            }

            @Override
            public void onProgress(int progress, String status) {
                // Each progress report posts code 1000 again, so the view may receive many updates
                // for one message.
                message.setStatus(EMMessage.Status.INPROGRESS);
                Message msg = handler.obtainMessage();
                msg.what = 1000;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // The outgoing message is shown right away only when its target is the open conversation.
        // Reminders are cleared at that point, before the send result is known.
        if (message.conversationId().equals(conversationId)) {
            remindUserIds.clear();
            getView().addMessage(message);
        }
    }


    public void sendMessageWithFile(final EMMessage message, int chatType, final File file) {
        // Unlike sendMessageWithGroupId, both 1 and 2 are set explicitly. Other values keep the
        // type the message was created with.
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == 1) {
            message.setChatType(EMMessage.ChatType.Chat);
        }

        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                message.setStatus(EMMessage.Status.SUCCESS);
                EMClient.getInstance().chatManager().saveMessage(message);
                Message msg = handler.obtainMessage();
                // Success posts 1003, so every send through here, including forwards into the open
                // chat, ends with the forward-success toast.
                msg.what = 1003;
                msg.obj = message;
                handler.sendMessage(msg);
                AppLogger.logInfo("聊天信息  转发消息发送成功" + System.currentTimeMillis());
                // Only the file handed in is deleted. resendToConversation passes a File only for
                // copies it downloaded, never for a sender's own local file.
                if (null != file) {
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                // Here code 201 only posts TickEvent; the stored login account is not cleared as
                // it is in the other two send paths.
                if (code == 201) {
                    EventBus.getDefault().post(new TickEvent());
                }
                message.setStatus(EMMessage.Status.FAIL);
                EMClient.getInstance().chatManager().saveMessage(message);
                Message msg = handler.obtainMessage();
                msg.what = 1002;
                msg.obj = message;
                handler.sendMessage(msg);
                AppLogger.logInfo("聊天信息   转发消息发送失败  code " + code + "       error  " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
                message.setStatus(EMMessage.Status.INPROGRESS);
                Message msg = handler.obtainMessage();
                msg.what = 1000;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        if (message.conversationId().equals(conversationId)) {
            remindUserIds.clear();
            getView().addMessage(message);
        }
    }

    /**
     * 将 message 设置为发送成功 并且触发 view
     *
     * @param message
     */
    public void postSendSuccess(EMMessage message) {
        // Only posts code 1001; the message's status field is not changed here. The view and
        // PingEvent then follow the same route as a callback success.
        Message msg = handler.obtainMessage();
        msg.what = 1001;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * 将 message 设置删除
     */
    public void postRecallMessage(EMMessage message) {
        // Posts code 1005, so the removal happens on the handler's thread through handleMessage.
        Message msg = handler.obtainMessage();
        msg.what = 1005;
        msg.obj = message;
        handler.sendMessage(msg);
    }


    /**
     * 将message设置发送进度，以及发送成功与发送失败
     */
    public void sendWithProgress(final EMMessage message) {
        // The common send path for messages to conversationId. Group chat is decided by the
        // presenter's chatType, not by the message's own target.
        AppLogger.logInfo("聊天信息    消息发送进度  to      " + message.getTo() + "       from  " + message.getFrom() + "  conversationId  " + message.conversationId());
        //是否是群组
        if (chatType == 2) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Reminders are cleared on success as well as right after sending, so an @-mention
                // added while the message was in flight is dropped when that send succeeds.
                remindUserIds.clear();
                AppLogger.logInfo("聊天信息    消息发送成功  0000 ");
                message.setStatus(EMMessage.Status.SUCCESS);
                EMClient.getInstance().chatManager().saveMessage(message);
                Message msg = handler.obtainMessage();
                msg.what = 1001;
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void onError(int code, String error) {
                if (code == 201) {
                    LoginStore.getInstance().setLastLoginAccount("");
                    EventBus.getDefault().post(new TickEvent());
                }
                AppLogger.logInfo("聊天信息    消息发送失败  code " + code + "       error  " + error);
                message.setStatus(EMMessage.Status.FAIL);
                // The FAIL status is saved to the local store before code 1002 is posted.
                EMClient.getInstance().chatManager().saveMessage(message);
                Message msg = handler.obtainMessage();
                msg.what = 1002;
                msg.obj = message;
                handler.sendMessage(msg);
            }

            @Override
            public void onProgress(int progress, String status) {
                AppLogger.logInfo("聊天信息    消息发送进度  progress " + progress + "       string  " + status);
                message.setStatus(EMMessage.Status.INPROGRESS);
                Message msg = handler.obtainMessage();
                msg.what = 1000;
                msg.obj = message;
                handler.sendMessage(msg);
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
        // The message is added to the view at once, so it shows before any progress callback
        // arrives.
        if (message.conversationId().equals(conversationId)) {
            remindUserIds.clear();
            getView().addMessage(message);
        }
    }

    /**
     * 处理选择页面返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent or any result other than RESULT_OK is ignored. The request code decides
        // which kind of message is built from the returned data.
        if (null == data) {
            return;
        }
        switch (resultCode) {
            case Activity.RESULT_OK: {
                //额外字段
                switch (requestCode) {
                    case 1: //图片
                        // The stored selection is replaced only when the picker returned
                        // something; the send helper runs either way and clears the list when it
                        // finishes.
                        List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                        if (ListUtils.isNotEmpty(images)) {
                            selectedMedia.clear();
                            selectedMedia.addAll(images);
                        }
                        sendSelectedImages();
                        break;
                    case 2: //秒图
                        List<LocalMedia> pictures = PictureSelector.obtainMultipleResult(data);
                        if (ListUtils.isNotEmpty(pictures)) {
                            selectedMedia.clear();
                            selectedMedia.addAll(pictures);
                        }
                        sendSelectedSecondImages();
                        break;
                    case 3: //视频
                        List<LocalMedia> videoMedia = PictureSelector.obtainMultipleResult(data);
                        if (ListUtils.isNotEmpty(videoMedia)) {
                            selectedMedia.clear();
                            // Only the first picked video is kept, even if the picker returned
                            // several.
                            selectedMedia.add(videoMedia.get(0));
                        }
                        sendSelectedVideo();
                        break;
                    case 4://地图
                        // Coordinates default to 0 when missing. The address decides whether
                        // anything is sent: null or empty shows the unable-to-get-location toast.
                        double latitude = data.getDoubleExtra("lat", 0);
                        double longitude = data.getDoubleExtra("lng", 0);
                        String locationAddress = data.getStringExtra("poi");
                        String mapThumb = data.getStringExtra("thumb");
                        if (null != locationAddress && !locationAddress.equals("")) {
                            sendLocation(latitude, longitude, locationAddress, mapThumb);
                        } else {
                            ToastUtils.showToastRes(activity, R.string.unable_to_get_loaction);
                        }
                        break;
                    case 5://发红包
                        // The payment screens return serializable models under fixed keys; a
                        // missing model sends nothing.
                        PacketSuccessModel packetSuccessModel = (PacketSuccessModel) data.getSerializableExtra("redpacketMessage");
                        if (packetSuccessModel != null) {
                            sendRedPacket(packetSuccessModel);
                        }
                        break;
                    case 6: // 文件
                        sendSelectedFiles(data);
                        break;
                    case 7://转账
                        TransferModel transferMessage = (TransferModel) data.getSerializableExtra("transferMessage");
                        if (transferMessage != null) {
                            sendTransfer(transferMessage);
                        }
                        break;
                    case 8: //好友个人卡片
                        String id = data.getStringExtra("id");
                        // The card is sent only when the returned id is non-empty and a local
                        // friend record exists for it.
                        if (!TextUtils.isEmpty(id)) {
                            FriendData friendData = FriendManager.getInstance().getFriend(id);
                            if (friendData != null) {
                                sendFriendCard(friendData);
                            }
                        }
                        break;
                }
            }
        }
    }

    //发送文本消息
    public void sendText(String content) {
        AppLogger.logInfo("聊天页面   发送文本消息  content   " + content);
        // The receiver is always the open conversation.
        EMMessage message = EMMessage.createTxtSendMessage(content, conversationId);
        // remindIds is added only in group chats and only when addAtMember has collected at least
        // one id. This check also keeps buildRemindIds from running on an empty list.
        if (ListUtils.isNotEmpty(remindUserIds) && chatType == 2) {
            message.setAttribute("remindIds", buildRemindIds());
        }
        sendWithProgress(message);
    }

    //发送语音消息
    public void sendVoice(String filePath, int length) {
        // The length is passed through unchanged from the caller's recording.
        sendWithProgress(EMMessage.createVoiceSendMessage(filePath, length, conversationId));
    }

    //发送图片消息
    private void sendSelectedImages() {
        for (int i = 0; i < selectedMedia.size(); i++) {
            // On Android 10 and later the picker path is treated as a content URI and resolved to
            // a file path; before that it is used as a file path directly.
            String imagePath = HiApp.getApp().isAndroid10OrLater() ? FileOpenUtil.getFilePath(activity, Uri.parse(selectedMedia.get(i).getPath())) : selectedMedia.get(i).getPath();
            // Picks that cannot be resolved or whose file is gone are skipped without a message;
            // the rest are sent one message each, in order.
            if (null != imagePath && new File(imagePath).exists()) {
                sendImage(imagePath, "0");
            }
        }
        selectedMedia.clear();
    }

    //发送秒图
    private void sendSelectedSecondImages() {
        for (int i = 0; i < selectedMedia.size(); i++) {
            // Same resolution as sendSelectedImages, but each image is sent with type 1 so it
            // opens as a second image.
            String imagePath = HiApp.getApp().isAndroid10OrLater() ? FileOpenUtil.getFilePath(activity, Uri.parse(selectedMedia.get(i).getPath())) : selectedMedia.get(i).getPath();
            if (null != imagePath && new File(imagePath).exists()) {
                sendImage(imagePath, "1");
            }
        }
        selectedMedia.clear();
    }

    //type = 0为普通图片  1秒图  2已销毁的秒图
    private void sendImage(String imagePath, String type) {
        // The true argument asks the SDK to send the original image rather than a compressed one.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, true, conversationId);
        message.setAttribute("type", type);
        sendWithProgress(message);
    }

    /**
     * 发送视频
     */
    private void sendSelectedVideo() {
        // Works only on the first selected item, which case 3 of onActivityResult places there.
        LocalMedia media = selectedMedia.get(0);
        String videoPath;
        if (HiApp.getApp().isAndroid10OrLater()) {
            videoPath = FileOpenUtil.getFilePath(activity, Uri.parse(media.getPath()));
        } else {
            videoPath = media.getPath();
        }
        File video = new File(videoPath);
        // If the file is missing, nothing is sent and the selection is just cleared.
        if (video.exists()) {
            // 保存视频缩略图
            String imgPath = FileUtils.saveVideoThumb(video.getAbsolutePath());
            if (StringUtils.isEmpty(imgPath)) {
                ToastUtils.showToast(activity, "获取封面图失败，请重试...");
                selectedMedia.clear();
                return;
            }
            AppLogger.logInfo("视频时间" + media.getDuration());
            sendVideo(videoPath, imgPath, media.getDuration());
        }
        selectedMedia.clear();
    }

    /**
     * 发送视频消息
     */
    private void sendVideo(String filePath, String thumbPath, long videoLength) {
        // The cast applies to videoLength before the division, so milliseconds become whole
        // seconds: 15300 ms gives 15300 / 1000 = 15.
        EMMessage videoSendMessage = EMMessage.createVideoSendMessage(filePath, thumbPath, (int) videoLength / 1000, conversationId);
        sendWithProgress(videoSendMessage);
    }

    //表情与文字混合消息
    public void sendMixedMessage(@NonNull List<Object> text) {
        // Mixed text and emoji is sent as plain text plus a JSON array under the emojitype tag,
        // the one emoji tag forwardMessage allows.
        sendTextWithData(BQMMMessageHelper.getMixedMessageString(text), BQMMMessageHelper.getMixedMessageData(text), "emojitype");
    }

    //魔法表情
    public void sendEmoji(@NonNull Emoji emoji) {
        // Magic-face messages use the facetype tag, which forwardMessage refuses to forward.
        sendTextWithData(BQMMMessageHelper.getFaceMessageString(emoji), BQMMMessageHelper.getFaceMessageData(emoji), "facetype");
    }

    //自定义 gif
    public void sendGif(@NonNull BQMMGif gif) {
        // The text body wraps the gif text in brackets, for example "hi" becomes "[hi]", for views
        // that show only text.
        String content = "[" + gif.getText() + "]";
        EMMessage message = EMMessage.createTxtSendMessage(content, conversationId);
        JSONObject msgData = new JSONObject();
        try {
            msgData.put("data_id", gif.getSticker_id());
            msgData.put("h", gif.getSticker_height());
            msgData.put("w", gif.getSticker_width());
            msgData.put("sticker_url", gif.getSticker_url());
            msgData.put("is_gif", gif.getIs_gif());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Tagged webtype, which forwardMessage refuses. Unlike the other sticker messages,
        // msg_data here is a JSON object and not an array.
        message.setAttribute("txt_msgType", "webtype");
        message.setAttribute("msg_data", msgData);
        sendWithProgress(message);
    }

    /**
     * Shared by the emoji senders: the body text, the tag and the JSON array payload, plus
     * remindIds under the same group-only rule as sendText.
     */
    private void sendTextWithData(@NonNull String content, @NonNull JSONArray jsonArray, @NonNull String attr) {
        EMMessage message = EMMessage.createTxtSendMessage(content, conversationId);
        if (ListUtils.isNotEmpty(remindUserIds) && chatType == 2) {
            message.setAttribute("remindIds", buildRemindIds());
        }
        message.setAttribute("txt_msgType", attr);
        message.setAttribute("msg_data", jsonArray);
        sendWithProgress(message);
    }

    private String buildRemindIds() {
        // Joins the ids with commas and removes the trailing one: ["a", "b"] builds "a,b," and
        // becomes "a,b". The list must not be empty, which both callers check.
        StringBuilder ids = new StringBuilder();
        for (String s : remindUserIds) {
            ids.append(s).append(",");
        }
        ids.deleteCharAt(ids.lastIndexOf(","));
        return ids.toString();
    }

    //分享名片入口
    private void sendFriendCard(FriendData friend) {
        // A card is an ordinary text message with "[名片]" as the body. The receiver reads the user
        // from its attributes.
        EMMessage sendForward = EMMessage.createTxtSendMessage("[名片]", conversationId);
        sendForward.setAttribute("txt_msgType", "cardMsg");
        sendForward.setAttribute("userId", friend.getAccount());
        sendForward.setAttribute("name", StringUtils.isBlank(friend.getDisplayName()) ? friend.getNickname() : friend.getDisplayName());
        sendForward.setAttribute("portraitUri", friend.getPortraitUri());

        /*
         * 通过 EMClient.getInstance().chatManager().sendMessage 方法发送消息
         **/
        sendWithProgress(sendForward);
    }

    //发送位置
    private void sendLocation(double latitude, double longitude, String locationAddress, String mapThumb) {
        EMMessage message = EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, conversationId);
        // The thumbnail path from the map picker travels as the map_thumb attribute, which
        // resendToConversation copies again when forwarding.
        message.setAttribute("map_thumb", mapThumb);
        sendWithProgress(message);
    }

    //红包
    public void sendRedPacket(PacketSuccessModel model) {
        // The body text comes from a string resource. Status starts at "0", and the model's id and
        // description travel as attributes.
        EMMessage message = EMMessage.createTxtSendMessage(ResourceUtils.getString(R.string.redpacket_message), conversationId);
        message.setAttribute("txt_msgType", "redPkgMsg");
        message.setAttribute("ID", model.id);
        message.setAttribute("content", model.desc);
        message.setAttribute("status", "0");
        sendWithProgress(message);
    }

    public void sendTransfer(TransferModel transferMessage) {
        EMMessage message = EMMessage.createTxtSendMessage(ResourceUtils.getString(R.string.transfer), conversationId);
        message.setAttribute("txt_msgType", "transferMsg");
        message.setAttribute("ID", transferMessage.id);
        // The content keeps everything before the last comma of change_desc: "a,b,c" gives "a,b".
        message.setAttribute("content", transferMessage.change_desc.substring(0, transferMessage.change_desc.lastIndexOf(",")));
        message.setAttribute("money", transferMessage.amount);
        // A blank status from the model defaults to "0". messageId is added only when the model
        // carries one.
        String isStatus = StringUtils.isBlank(transferMessage.is_status) ? "0" : transferMessage.is_status;
        message.setAttribute("status", isStatus);
        if (!StringUtils.isEmpty(transferMessage.messageId)) {
            message.setAttribute("messageId", transferMessage.messageId);
        }
        sendWithProgress(message);
    }

    public void sendSelectedFiles(Intent data) {
        // The file picker returns a HashSet of FileInfo, so the order of sends follows the set's
        // iteration order.
        HashSet<FileInfo> fileInfos = (HashSet<FileInfo>) data.getSerializableExtra("sendSelectedFiles");
        for (FileInfo fileInfo : fileInfos) {
            // Each stored path is turned into a file URI so it can go through the same resolution
            // as other URIs.
            Uri uri = Uri.parse("file://" + fileInfo.getFilePath());
            if (null != uri) {
                sendFileUri(uri);
            }
        }
    }

    protected void sendFileUri(Uri uri) {
        // An unresolved URI returns with no message; a resolved path whose file is missing shows a
        // toast.
        String filePath = FileOpenUtil.getFilePath(activity, uri);
        if (null == filePath) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            ToastUtils.showToast(activity, "文件不存在");
            return;
        }
        sendFilePath(filePath);
    }

    private void sendFilePath(String filePath) {
        // Files are sent to the open conversation with the common progress callback.
        sendWithProgress(EMMessage.createFileSendMessage(filePath, conversationId));
    }

    //转发图片
    public void forwardImage(String targetId, int chatType, String filePath) {
        // The original image is sent to targetId, and the file at filePath is deleted once the
        // send succeeds.
        EMMessage message = EMMessage.createImageSendMessage(filePath, true, targetId);
        sendMessageWithGroupId(message, chatType, filePath);
    }

    //转发链接
    public void sendLink(String targetId, int chatType, String url, String urlTitle, String urlDesc, String urlImg) {
        // The link is a text message with "[链接]" as the body. An empty description falls back to
        // the title, as in resendToConversation.
        EMMessage sendForward = EMMessage.createTxtSendMessage("[链接]", targetId);
        sendForward.setAttribute("urlTitle", urlTitle);
        sendForward.setAttribute("urlDesc", !TextUtils.isEmpty(urlDesc) ? urlDesc : urlTitle);
        sendForward.setAttribute("urlImg", urlImg);
        sendForward.setAttribute("url", url);
        sendForward.setAttribute("txt_msgType", "shareMsg");
        /*
         * 通过 EMClient.getInstance().chatManager().sendMessage 方法发送消息
         **/
        sendMessageWithGroupId(sendForward, chatType, null);
    }

    /**
     * 音视频通话
     */
    public void showCallOptions() {
        // The top button starts a voice call and the bottom one a video call. Each dismisses the
        // popup before the permission check runs.
        BottomPushPopup callPopup = new BottomPushPopup(activity);
        callPopup.setTopButton("音频通话", view -> {
            callPopup.dismiss();
            requestVoicePermission();
        });
        callPopup.setBottomButton("视频通话", view -> {
            callPopup.dismiss();
            requestVideoPermission();
        });
        callPopup.setOnCancelListener(view -> {
            callPopup.dismiss();
        });
        callPopup.showPopupWindow();
    }

    // 语音通话
    private void requestVoicePermission() {
        // A call starts only while the chat client is connected. Otherwise a toast is shown and no
        // permission is requested.
        if (!EMClient.getInstance().isConnected()) {
            ToastUtils.showToastRes(activity, R.string.not_connect_to_server);
        } else if (AndPermission.hasPermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
            startVoiceCall();
        } else {
            AndPermission.with(activity).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").rationale(new PermissionRationaleAction()).onGranted(permissions -> {
                onVoicePermissionGranted(permissions);
            }).onDenied(permissions -> {
                onVoicePermissionDenied(permissions);
            }).start();
        }
    }

    private void onVoicePermissionGranted(List<String> permissions) {
        startVoiceCall();
    }

    private void onVoicePermissionDenied(List<String> permissions) {
        // The denied dialog appears only when a permission is permanently denied; an ordinary
        // denial does nothing.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            PermissionUtils.showPermissionDeniedDialog(activity, permissions);
        }
    }

    private void startVoiceCall() {
        // The peer is this chat's conversationId, and isComingCall false marks the call as
        // outgoing.
        activity.startActivity(new Intent(activity, VoiceCallActivity.class).putExtra("username", conversationId).putExtra("isComingCall", false));
    }

    private void requestVideoPermission() {
        // Same flow as requestVoicePermission but ends in startVideoCall.
        if (!EMClient.getInstance().isConnected()) {
            ToastUtils.showToastRes(activity, R.string.not_connect_to_server);
        } else if (AndPermission.hasPermissions(activity, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")) {
            startVideoCall();
        } else {
            AndPermission.with(activity).runtime().permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").rationale(new PermissionRationaleAction()).onGranted(permissions -> {
                onVideoPermissionGranted(permissions);
            }).onDenied(permissions -> {
                onVideoPermissionDenied(permissions);
            }).start();
        }
    }

    private void onVideoPermissionGranted(List<String> permissions) {
        startVideoCall();
    }

    private void onVideoPermissionDenied(List<String> permissions) {
        // As with voice, only a permanent denial shows the dialog.
        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
            PermissionUtils.showPermissionDeniedDialog(activity, permissions);
        }
    }

    private void startVideoCall() {
        // Outgoing video call to conversationId.
        activity.startActivity(new Intent(activity, VideoCallActivity.class).putExtra("username", conversationId).putExtra("isComingCall", false));
    }

    public List<LocalMedia> getSelectedMedia() {
        // Returns the field itself, so changes by the caller affect the next send.
        return selectedMedia;
    }

    //打开秒图
    public void openSecondImage(EMMessage emMessage, BubbleImageView sendImage) {
        // Type 1 opens the second-image screen. Type 2 only shows that it was destroyed, and any
        // other type does nothing.
        String type = emMessage.getStringAttribute("type", "");
        if (type.equals("1")) {
            Intent intent = new Intent(activity, SecondImageActivity.class);
            intent.putExtra("messageInfo", emMessage);
            // The shared-element transition links the tapped bubble to the new screen under the
            // name from the second_picture resource.
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sendImage, ResourceUtils.getString(R.string.second_picture)).toBundle());
        } else if (type.equals("2")) {
            ToastUtils.showToast(activity, "秒图已销毁");
        }
    }

    public void openImagePreview(EMMessage emMessage, View sendImage) {
        // Looks up the conversation of the tapped message rather than the presenter's, and stops
        // with a toast when it has no messages.
        EMConversation target = EMClient.getInstance().chatManager().getConversation(emMessage.conversationId());
        if (null == target || ListUtils.isEmpty(target.getAllMessages())) {
            if (null != activity) {
                ToastUtils.showToast(activity, "获取图片消息列表失败，请稍后重试");
            }
            return;
        }
        //遍历所有 从消息列表中  筛选出来所有的图片  获取图片路径   获取点击图片的位置
        List<EMMessage> emMessages = new ArrayList<>();
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>();
        for (int i = 0; i < target.getAllMessages().size(); i++) {
            //普通图片或者本地图片
            EMMessage message = target.getAllMessages().get(i);
            String type = message.getStringAttribute("type", "");
            //1秒图   2已销毁的秒图
            if ((message.getBody() instanceof EMImageMessageBody) && (!type.equals("1") && !type.equals("2"))) {
                emMessages.add(message);
                EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
                // The local file is used when its path is set and the file exists; otherwise the
                // remote URL is used.
                String originalUrl = (!StringUtils.isEmpty(imgBody.getLocalUrl()) && new File(imgBody.getLocalUrl()).exists()) ? imgBody.getLocalUrl() : imgBody.getRemoteUrl();
                PhotoInfo photoInfo = new PhotoInfo();
                photoInfo.thumbnailUrl = imgBody.getThumbnailUrl();
                photoInfo.originalUrl = originalUrl;
                photoInfo.width = imgBody.getWidth();
                photoInfo.height = imgBody.getHeight();
                photoInfos.add(photoInfo);
            }
        }
        int position = 0;
        // Finds the tapped message's index in the filtered list. If it is not found the gallery
        // opens at 0, and if the id appears more than once the last match wins.
        for (int i = 0; i < emMessages.size(); i++) {
            if (emMessages.get(i).getMsgId().equals(emMessage.getMsgId())) {
                position = i;
            }
        }
        PhotoX.with(activity, PhotoBrowseActivity.class).setPhotoList(photoInfos).setCurrentPosition(position).enabledAnimation(false).start();
    }

    public void loadGroupInfo(String groupId) {
        // Group data from GroupManager is shown first and then saved; errors become a toast.
        GroupManager.getInstance().loadGroupInfo(groupId, new GroupCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onGroup(GroupData group) {
                // The view may be gone by the time the callback runs, so both paths return early
                // without it.
                if (getView() == null) {
                    return;
                }
                getView().showGroup(group);
                GroupManager.getInstance().saveGroup(group);
            }

            @Override
            public void onError(String errorMsg) {
                if (getView() == null) {
                    return;
                }
                getView().showToast(errorMsg);
            }
        });
    }

    public void loadFriendInfo(String friendId) {
        // Posts friend_id to the friend profile endpoint and shows the result only when the
        // response succeeds with data.
        OkGo.<HiResponse<FriendInfoResponse>>post(ApiUrls.FriendApi.friendProfileUrl)
            .tag(activity)
            .params("friend_id", friendId)
            .execute(new BaseJsonCallback<HiResponse<FriendInfoResponse>>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(Response<HiResponse<FriendInfoResponse>> response) {
                    HiResponse<FriendInfoResponse> body = response.body();
                    if (getView() == null) {
                        return;
                    }
                    if (body.isSuccess()) {
                        FriendInfoResponse data = body.data;
                        if (data != null) {
                            FriendData friendData = FriendManager.getInstance().convertFriend(data);
                            // Only a converted record whose level is exactly 1 reaches the view;
                            // any other level, or a failed conversion, shows nothing.
                            if (friendData == null || friendData.getLevel() != 1) {
                                return;
                            }
                            getView().showFriend(friendData);
                        }
                    }
                }

                @Override
                public void onError(Response<HiResponse<FriendInfoResponse>> response) {
                    super.onError(response);
                    if (getView() == null) {
                        return;
                    }
                    // A network or parse error is shown as a toast with the exception's message.
                    getView().showToast(response.getException().getMessage());
                }
            });
    }

    public void loadGroupNotice() {
        // Fetches the active notice with conversationId as the groupId, so it is only meaningful
        // in a group chat. A non-success reply shows the server's msg as a toast.
        OkGo.<HiResponse<GroupNoticeModel>>post(ApiUrls.GroupAnnouncementApi.activeAnnouncementUrl).tag(activity).params("groupId", conversationId).execute(new TypedJsonCallback<HiResponse<GroupNoticeModel>>() {
            @Override
            public void onSuccess(Response<HiResponse<GroupNoticeModel>> response) {
                HiResponse<GroupNoticeModel> body = response.body();
                if (body.isSuccess()) {
                    GroupNoticeModel data = body.getData();
                    if (data == null || getView() == null) {
                        return;
                    }
                    getView().showGroupNotice(data);
                } else {
                    if (activity != null)
                        ToastUtils.showToast(activity, body.msg);
                }
            }
        });
    }

    public void readGroupNotice(String httpId) {
        // Reports the notice as read; the reply is ignored.
        OkGo.<HiResponse>post(ApiUrls.GroupAnnouncementApi.readAnnouncementUrl).tag(activity).params("gartid", httpId).execute(new TypedJsonCallback<HiResponse>() {
            @Override
            public void onSuccess(Response<HiResponse> response) {
            }
        });
    }

    public void clockIn(String gid) {
        // Posts gid to the clock-in endpoint. Only a failure is visible, as a toast of the
        // server's message; success shows nothing.
        OkGo.<HiResponse<String>>post(ApiUrls.GtoolApi.clockInUrl)
            .tag(activity)
            .params("gid", gid)
            .execute(new TypedJsonCallback<HiResponse<String>>() {
                @Override
                public void onSuccess(Response<HiResponse<String>> response) {
                    HiResponse<String> body = response.body();
                    if (!body.isSuccess()) {
                        if (activity != null) {
                            ToastUtils.showToast(activity, body.msg);
                        }
                    }
                }
            });
    }

    public void lottery(String gid) {
        // Same shape as clockIn, but for the lottery endpoint.
        OkGo.<HiResponse<String>>post(ApiUrls.GtoolApi.lotteryUrl)
            .tag(activity)
            .params("gid", gid)
            .execute(new TypedJsonCallback<HiResponse<String>>() {
                @Override
                public void onSuccess(Response<HiResponse<String>> response) {
                    HiResponse<String> body = response.body();
                    if (!body.isSuccess()) {
                        if (activity != null) {
                            ToastUtils.showToast(activity, body.msg);
                        }
                    }
                }
            });
    }

    public void getMyInvite(String gid) {
        // Same shape as clockIn; on success the returned string is not read.
        OkGo.<HiResponse<String>>post(ApiUrls.GtoolApi.getMyInviteUrl)
            .tag(activity)
            .params("gid", gid)
            .execute(new TypedJsonCallback<HiResponse<String>>() {
                @Override
                public void onSuccess(Response<HiResponse<String>> response) {
                    HiResponse<String> body = response.body();
                    if (!body.isSuccess()) {
                        if (activity != null) {
                            ToastUtils.showToast(activity, body.msg);
                        }
                    }
                }
            });
    }

    public void addAtMember(String userId) {
        try {
            // The member is looked up in the local group member store first and fetched from the
            // server only when missing.
            GroupUserData userData = GroupMemberManager.getInstance().getGroupUser(conversationId, userId);
            if (userData != null) {
                String nickname = "";
                // The group nickname wins; an empty one falls back to the account nickname. For
                // example, with an empty group nickname and a nickname of "Lee", the text inserted
                // is "@Lee  ".
                if (StringUtils.isNotEmpty(userData.getGroupNickname())) {
                    nickname = userData.getGroupNickname();
                }
                AppLogger.logInfo("聊天  群组 长按：头像      userData != null     nickname  " + nickname);
                if (TextUtils.isEmpty(nickname)) {
                    nickname = userData.getNickname();
                }
                if (null != getView() && null != getView().getInputView() && !TextUtils.isEmpty(nickname)) {
                    AppLogger.logInfo("聊天  群组 长按：头像     null != getView() && null != getView().getInputView() && !TextUtils.isEmpty(nickname)");
                    // The id is recorded only when the text is actually inserted, so a member with
                    // no usable name is never reminded.
                    getView().getInputView().insertText("@" + nickname + "  ");
                    remindUserIds.add(userId);
                }
            } else {
                // The server path uses the same naming and insertion rules. A failed fetch inserts
                // nothing.
                GroupMemberManager.getInstance().fetchGroupMember(conversationId, userId, new GroupMemberCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onMember(GroupUserData userData, GroupMemberInfoResponse response) {
                        String nickname = "";
                        if (!StringUtils.isEmpty(userData.getGroupNickname())) {
                            nickname = userData.getGroupNickname();
                        }
                        AppLogger.logInfo("聊天  群组 长按：头像    server getGroupMemberInfoByServer  " + nickname);
                        if (TextUtils.isEmpty(nickname)) {
                            nickname = userData.getNickname();
                        }
                        if (null != getView() && null != getView().getInputView() && !TextUtils.isEmpty(nickname)) {
                            AppLogger.logInfo("聊天  群组 长按：头像    server null != getView() && null != getView().getInputView() && !TextUtils.isEmpty(nickname)  " + nickname);
                            getView().getInputView().insertText("@" + nickname + "  ");
                            remindUserIds.add(userId);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception during the lookup or insertion is printed and the tap has no effect.
            e.printStackTrace();
        }
    }

}
