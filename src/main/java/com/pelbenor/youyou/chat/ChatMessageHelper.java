/*
 * Builds local chat notices, downloads message and favourite media into per-user folders, re-sends
 * downloaded favourites, and uploads messages to the favourites API, all on top of the Hyphenate
 * chat client. The send helpers never transmit anything themselves. Each one hands its built
 * EMMessage to EventBus as a SendMessageEvent, and a subscriber does the sending. Forwarding a
 * favourite is a chain: downloadCollectionFile fetches the URL into storage, then the
 * UploadCallback builds a message from the local path, posts it and finishes the activity.
 * Collecting a media message first uploads its local file through QiniuUploader, and only then
 * does postCollection send the JSON to the server.
 */
package com.pelbenor.youyou.chat;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pelbenor.youyou.ApiUrls;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.base.BaseTitleBarActivity;
import com.pelbenor.youyou.callback.ProgressCallback;
import com.pelbenor.youyou.db.dao.FriendManager;
import com.pelbenor.youyou.db.dao.GroupManager;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;
import com.pelbenor.youyou.enums.CollectionTypeEnum;
import com.pelbenor.youyou.http.callback.BaseJsonCallback;
import com.pelbenor.youyou.http.model.HiResponse;
import com.pelbenor.youyou.manager.QiniuUploader;
import com.pelbenor.youyou.receiver.event.MessagePairEvent;
import com.pelbenor.youyou.receiver.event.SendMessageEvent;
import com.pelbenor.youyou.utils.AppLogger;
import com.pelbenor.youyou.utils.FileUtils;
import com.pelbenor.youyou.utils.ResourceUtils;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ToastUtils;
import com.pelbenor.youyou.utils.UserStorage;
import com.zyao89.view.zloading.ZLoadingDialog;
import com.zyao89.view.zloading.Z_TYPE;

import java.io.File;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageHelper {

    /**
     * Builds a notice for a message the current user recalled. It is neither inserted nor sent
     * here, so the caller must store it. txt_msgType RC:InfoNtf marks it as an info notice. It is
     * marked SUCCESS without ever going through a send. The group flag only picks GroupChat or
     * Chat.
     */
    public static EMMessage createRecallMessage(EMMessage message, boolean group) {
        EMMessage recallMessage = EMMessage.createTxtSendMessage(ResourceUtils.getString2(R.string.msg_recall_by_self), message.conversationId());
        recallMessage.setAttribute("txt_msgType", "RC:InfoNtf");
        recallMessage.setAttribute("message", ResourceUtils.getString2(R.string.msg_recall_by_self));
        recallMessage.setStatus(EMMessage.Status.SUCCESS);
        recallMessage.setChatType(group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        return recallMessage;
    }

    /**
     * Handles a recall by another user. It resolves a display name (the member signature in
     * groups, the friend's avatar field in one-to-one chats) and inserts a notice into the local
     * conversation. It then posts a MessagePairEvent carrying both the recalled message and its
     * notice. Nothing goes over the network; the notice only enters the local store.
     */
    public static void sendRecallNotice(EMMessage message, boolean group) {
        // Stays empty when the sender is not found locally, so the formatted notice then carries
        // an empty name.
        String name = "";
        EMConversation conversation;
        final String conversationId = message.conversationId();
        if (group) {
            // Both branches fetch the conversation the same way; only the name lookup differs.
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
            GroupUserData groupUserData = GroupMemberManager.getInstance().getGroupUser(conversationId, message.getFrom());
            if (groupUserData != null) name = groupUserData.getSignature();
        } else {
            conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
            FriendData friendInfo = FriendManager.getInstance().getFriend(message.getFrom());
            if (friendInfo != null) name = friendInfo.avatar;
        }
        // The same formatted text is built twice: once for the body, once for the message
        // attribute.
        EMMessage recallMessage = EMMessage.createTxtSendMessage(ResourceUtils.getFormattedString(R.string.msg_recall_by_user, new String[]{name}), conversationId);
        recallMessage.setTo(message.conversationId());
        recallMessage.setAttribute("txt_msgType", "RC:InfoNtf");
        recallMessage.setAttribute("message", ResourceUtils.getFormattedString(R.string.msg_recall_by_user, new String[]{name}));
        recallMessage.setStatus(EMMessage.Status.SUCCESS);
        recallMessage.setChatType(group ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
        conversation.insertMessage(recallMessage);

        MessagePairEvent event = new MessagePairEvent(message, recallMessage);
        EventBus.getDefault().post(event);
    }

    /**
     * Sends a CMD message to the group with action group.recallMessage.refresh, carrying the
     * recalled message's ID under messageID. It then returns a ZH:GrpNtf text notice for the
     * caller. The notice is neither inserted nor sent here.
     */
    public static EMMessage recallGroupMessage(EMMessage msg, String groupId) {
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.CMD);
        message.setAttribute("messageID", msg.getMsgId());
        message.setChatType(EMMessage.ChatType.GroupChat);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("group.recallMessage.refresh");
        message.setTo(groupId);
        message.setDirection(EMMessage.Direct.SEND);
        message.addBody(cmdBody);

        // No status callback is attached, so the notice below is returned whether or not the
        // command was delivered.
        EMClient.getInstance().chatManager().sendMessage(message);

        // This notice keeps its text under content rather than message, matching the ZH:GrpNtf
        // notices built in createGroupDestroyNotice.
        EMMessage recallMessage = EMMessage.createTxtSendMessage(ResourceUtils.getString2(R.string.msg_destroy_by_self), groupId);
        recallMessage.setTo(groupId);
        recallMessage.setAttribute("txt_msgType", "ZH:GrpNtf");
        recallMessage.setAttribute("content", ResourceUtils.getString2(R.string.msg_destroy_by_self));
        recallMessage.setChatType(EMMessage.ChatType.GroupChat);

        return recallMessage;
    }

    /**
     * @param oprId 操作人ID
     */
    public static EMMessage createGroupDestroyNotice(String groupId, String oprId) {
        // Opens the group conversation with create set to true, so the insert below works even
        // with no local history. The conversation is opened before the group check, so a null
        // return can still leave an empty conversation behind. The method returns null if the
        // group is missing from GroupManager.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId, EMConversation.EMConversationType.GroupChat, true);
        GroupData group = GroupManager.getInstance().getGroup(groupId);
        if (group == null) return null;
        // Only lastSeq 1 produces a notice; for example, lastSeq 0 or 2 falls through to return
        // null.
        if (group.getLastSeq() == 1) {
            // Default label used when the operator is not a known member of the group.
            String name = "管理员";
            GroupUserData groupUserData = GroupMemberManager.getInstance().getGroupUser(groupId, oprId);
            if (groupUserData != null) {
                // Prefers the member's signature and falls back to the email when the signature is
                // empty.
                name = StringUtils.isEmpty(groupUserData.getSignature()) ? groupUserData.getEmail() : groupUserData.getSignature();
            }
            EMMessage recallMessage = EMMessage.createTxtSendMessage(ResourceUtils.getFormattedString(R.string.msg_destory_by_user, new String[]{name}), groupId);
            recallMessage.setTo(groupId);
            recallMessage.setAttribute("txt_msgType", "ZH:GrpNtf");
            recallMessage.setAttribute("content", ResourceUtils.getFormattedString(R.string.msg_destory_by_user, new String[]{name}));
            recallMessage.setChatType(EMMessage.ChatType.GroupChat);
            conversation.insertMessage(recallMessage);
            return recallMessage;
        }
        return null;
    }

    /**
     * Delegates every message to RedPacketMessageHelper.handleRedPacketMessage, which decides what
     * to do with it.
     */
    public static void processMessage(EMMessage message) {
        RedPacketMessageHelper.handleRedPacketMessage(message);
    }

    /**
     * @param userId   用户id
     */
    public static void downloadMessageFile(EMMessage emMessage, boolean showLoading, final String userId, final Activity activity, final UploadCallback callback) {
        // Saves a received message's media into the user's storage and passes the absolute path to
        // callback.onSuccess. Voice is saved as millis.amr and images as millis.jpg. Video gets
        // bare millis with no extension. Files keep their display name, cut to its last path
        // segment by baseFileName. For example, a voice download started at 1234 ms is saved as
        // 1234.amr.
        String fileUrl = "";
        final ZLoadingDialog zLoadingDialog = new ZLoadingDialog(activity);
        zLoadingDialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
                .setLoadingColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .setHintTextSize(16.0F)//设置字体大小 dp
                .setHintTextColor(ContextCompat.getColor(activity, R.color.colorAccent))//设置字体颜色
                .setHintText(ResourceUtils.getString2(R.string.loading_video))//设置显示的文字
                .setCanceledOnTouchOutside(false);//设置是否可以通过点击Back键取消

        // The dialog is built either way but is only shown and dismissed when showLoading is true.
        if (showLoading) zLoadingDialog.show();
        String newName = "";
        File dir = null;

        final UserStorage userStorage = new UserStorage(userId, activity);
        if (emMessage.getType() == EMMessage.Type.VOICE) {
            fileUrl = ((EMVoiceMessageBody) emMessage.getBody()).getRemoteUrl();
            newName = System.currentTimeMillis() + ".amr";
            dir = userStorage.getVoiceDir();
        } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
            fileUrl = ((EMImageMessageBody) emMessage.getBody()).getRemoteUrl();
            newName = System.currentTimeMillis() + ".jpg";
            dir = userStorage.getPictureDir();
        } else if (emMessage.getType() == EMMessage.Type.FILE) {
            EMNormalFileMessageBody imageBody = (EMNormalFileMessageBody) emMessage.getBody();
            fileUrl = imageBody.getRemoteUrl();
            newName = baseFileName(imageBody.displayName());
            dir = userStorage.getCacheDir();
        } else if (emMessage.getType() == EMMessage.Type.VIDEO) {
            EMVideoMessageBody imageBody = (EMVideoMessageBody) emMessage.getBody();
            fileUrl = imageBody.getRemoteUrl();
            newName = System.currentTimeMillis() + "";
            dir = userStorage.getVideoDir();
        }
        // dir stays null for any other message type, such as text, location or CMD, so those end
        // here with a toast.
        if (dir == null) {
            ToastUtils.showToast(activity, "文件创建失败请稍后再试");
            return;
        }

        OkGo.<File>get(fileUrl)
                .execute(new FileCallback(dir.getAbsolutePath(), newName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (showLoading) zLoadingDialog.dismiss();
                        // response.body() is the saved File; the callers pass its absolute path
                        // into the EMMessage factory methods.
                        callback.onSuccess(response.body().getAbsolutePath());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // The caller learns of the failure before the dialog is dismissed; no path
                        // or error detail is passed on.
                        callback.onFailure();
                        if (showLoading)
                            zLoadingDialog.dismiss();

                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        // Swaps in a new OkHttpClient for this request only. The download
                        // therefore skips OkGo's shared client and its configured interceptors and
                        // timeouts, and runs with OkHttp defaults.
                        request.client(new OkHttpClient());
                    }
                });


    }

    /*下载收藏文件*/
    public static void downloadCollectionFile(String fileUrl, String fileName, int type, boolean showLoading, final String userId, final Activity activity, final UploadCallback callback) {
        // Same flow as downloadMessageFile, but the folder and name come from a collection type
        // code and the URL comes from the favourites list. Video gets a .mp4 extension here. Files
        // use baseFileName(fileName). An unmatched type leaves dir null and ends with a toast. The
        // image, voice and video senders pass an empty fileName, which is only read for the File
        // type.
        final ZLoadingDialog zLoadingDialog = new ZLoadingDialog(activity);
        zLoadingDialog.setLoadingBuilder(Z_TYPE.ROTATE_CIRCLE)
                .setLoadingColor(ContextCompat.getColor(activity, R.color.colorAccent))
                .setHintTextSize(16.0F)//设置字体大小 dp
                .setHintTextColor(ContextCompat.getColor(activity, R.color.colorAccent))//设置字体颜色
                .setHintText(ResourceUtils.getString2(R.string.loading_video))//设置显示的文字
                .setCanceledOnTouchOutside(false);//设置是否可以通过点击Back键取消

        if (showLoading) zLoadingDialog.show();
        String newName = "";
        File dir = null;

        final UserStorage userStorage = new UserStorage(userId, activity);
        // type is compared with CollectionTypeEnum values, not EMMessage types, so callers must
        // pass a collection code.
        if (type == CollectionTypeEnum.Voice.value) {
            newName = System.currentTimeMillis() + ".amr";
            dir = userStorage.getVoiceDir();
        } else if (type == CollectionTypeEnum.Picture.value) {
            newName = System.currentTimeMillis() + ".jpg";
            dir = userStorage.getPictureDir();
        } else if (type == CollectionTypeEnum.File.value) {
            newName = baseFileName(fileName);
            dir = userStorage.getCacheDir();
        } else if (type == CollectionTypeEnum.Video.value) {
            newName = System.currentTimeMillis() + ".mp4";
            dir = userStorage.getVideoDir();
        }

        if (dir == null) {
            ToastUtils.showToast(activity, "文件创建失败请稍后再试");
            return;
        }

        OkGo.<File>get(fileUrl)
                .execute(new FileCallback(dir.getAbsolutePath(), newName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (showLoading) zLoadingDialog.dismiss();
                        callback.onSuccess(response.body().getAbsolutePath());
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        callback.onFailure();
                        if (showLoading)
                            zLoadingDialog.dismiss();

                    }

                    @Override
                    public void onStart(Request<File, ? extends Request> request) {
                        super.onStart(request);
                        request.client(new OkHttpClient());
                    }
                });


    }

    /**
     * Reduces a name to its last path segment, so slashes in a remote display name cannot make
     * subfolders or climb out of dir. For example, "a/b/report.pdf" becomes "report.pdf". null,
     * "." and ".." all give null, which is then handed to FileCallback as the file name.
     */
    private static String baseFileName(String name) {
        if (name == null) return null;
        String baseName = new File(name).getName();
        return ".".equals(baseName) || "..".equals(baseName) ? null : baseName;
    }

    /**
     * Clears all messages from the conversation's local store through the chat SDK.
     */
    public static void clearConversation(String conversationId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId);
        conversation.clearAllMessages();
    }

    /**
     * Result channel of both download helpers. onSuccess gets the absolute path of the saved file.
     * onFailure is called after an HTTP or IO error and gets no detail.
     */
    public interface UploadCallback {
        void onSuccess(String filePath);

        void onFailure();
    }

    /**
     * Builds a text message addressed to userId and posts it as a SendMessageEvent; the subscriber
     * does the actual sending.
     */
    public static void sendTextMessage(String userId, String text) {
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        SendMessageEvent messageEvent = new SendMessageEvent(message);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * Forwards a favourite image. filePath holds the remote URL, which is downloaded first. The
     * local copy then becomes an image message with the original-image flag set to true. The
     * message is posted, and the activity is finished.
     */
    public static void sendImageMessage(final Activity activity, int type, final String userId, String filePath) {
        downloadCollectionFile(filePath, "", type, true, userId, activity, new UploadCallback() {
            @Override
            public void onSuccess(String filePath) {
                EMMessage message = EMMessage.createImageSendMessage(filePath, true, userId);
                message.setAttribute("type", "0");
                SendMessageEvent messageEvent = new SendMessageEvent(message);
                EventBus.getDefault().post(messageEvent);
                activity.finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Same download-then-post chain for voice. duration comes from the caller, since nothing here
     * reads it from the downloaded file.
     */
    public static void sendVoiceMessage(final Activity activity, int type, final String userId, String filePath, final int duration) {
        downloadCollectionFile(filePath, "", type, true, userId, activity, new UploadCallback() {
            @Override
            public void onSuccess(String filePath) {
                EMMessage message = EMMessage.createVoiceSendMessage(filePath, duration, userId);
                SendMessageEvent messageEvent = new SendMessageEvent(message);
                EventBus.getDefault().post(messageEvent);
                activity.finish();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * After the download, reads a thumbnail through FileUtils.saveVideoThumb and the length
     * through getVideoDuration before building the message. A missing file does nothing. A failed
     * thumbnail shows a toast and leaves the activity open.
     */
    public static void sendVideoMessage(final Activity activity, int type, final String userId, String filePath) {
        downloadCollectionFile(filePath, "", type, true, userId, activity, new UploadCallback() {
            @Override
            public void onSuccess(String filePath) {
                File file = new File(filePath);
                if (file.exists()) {
                    String fileInputPath = file.getAbsolutePath();
                    String imagePath = FileUtils.saveVideoThumb(fileInputPath);
                    if (StringUtils.isEmpty(imagePath)) {
                        ToastUtils.showToast(activity, "获取封面图失败，请重试...");
                        return;
                    }
                    EMMessage msg = EMMessage.createVideoSendMessage(filePath, imagePath, FileUtils.getVideoDuration(filePath), userId);
                    SendMessageEvent messageEvent = new SendMessageEvent(msg);
                    EventBus.getDefault().post(messageEvent);
                    activity.finish();
                }
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Builds a share card. The body is the fixed text [链接], and the card fields ride in
     * attributes. txt_msgType shareMsg is what collectMessage checks to treat it as a link. An
     * empty desc falls back to the title.
     */
    public static void sendLinkMessage(String userId, String url, String title, String desc, String imgUrl) {
        EMMessage sendNewsMsg = EMMessage.createTxtSendMessage("[链接]", userId);
        sendNewsMsg.setAttribute("urlTitle", title);
        sendNewsMsg.setAttribute("urlDesc", !TextUtils.isEmpty(desc) ? desc : title);
        sendNewsMsg.setAttribute("urlImg", imgUrl);
        sendNewsMsg.setAttribute("url", url);
        sendNewsMsg.setAttribute("txt_msgType", "shareMsg");
        SendMessageEvent messageEvent = new SendMessageEvent(sendNewsMsg);
        EventBus.getDefault().post(messageEvent);
    }

    /**
     * File variant; fileName is passed through so the saved copy keeps its original base name.
     */
    public static void sendFileMessage(final Activity activity, int type, final String userId, String filePath, String fileName) {
        downloadCollectionFile(filePath, fileName, type, true, userId, activity, new UploadCallback() {
            @Override
            public void onSuccess(String filePath) {
                EMMessage message = EMMessage.createFileSendMessage(filePath, userId);
                SendMessageEvent messageEvent = new SendMessageEvent(message);
                EventBus.getDefault().post(messageEvent);
                activity.finish();
            }

            @Override
            public void onFailure() {

            }
        });

    }

    /**
     * Saves a message to the favourites. A text body with txt_msgType is collected only when that
     * value is shareMsg, as HttpLink with the four url fields. Plain text is collected as
     * ChatRecords unless it is empty. Image, video, voice and file bodies are first uploaded from
     * their local path, and the returned URL fills the JSON inside onProgress. conversationId is
     * sent as target_id.
     */
    public static void collectMessage(final BaseTitleBarActivity activity, EMMessage message, int chatType) {
        final String conversationId = message.conversationId();
        try {
            final JSONObject json = new JSONObject();
            if (message.getBody() instanceof EMTextMessageBody) {
                // Any txt_msgType other than shareMsg, such as the recall and group notices above,
                // is silently not collected.
                if (message.ext().toString().contains("txt_msgType") && message.ext().containsKey("txt_msgType")) {
                    if (message.getStringAttribute("txt_msgType").equals("shareMsg")) { //链接
                        int CollectionType = CollectionTypeEnum.HttpLink.value;
                        json.put("urlTitle", message.getStringAttribute("urlTitle"));
                        json.put("urlDesc", message.getStringAttribute("urlDesc"));
                        json.put("urlImg", message.getStringAttribute("urlImg"));
                        json.put("url", message.getStringAttribute("url"));
                        postCollection(activity, CollectionType, chatType, conversationId, json);
                    }
                } else {  //文本消息
                    EMTextMessageBody emTextMessageBody = (EMTextMessageBody) message.getBody();
                    if (!TextUtils.isEmpty(emTextMessageBody.getMessage())) {
                        int CollectionType = CollectionTypeEnum.ChatRecords.value;
                        json.put("content", emTextMessageBody.getMessage());
                        postCollection(activity, CollectionType, chatType, conversationId, json);
                    }
                }
            } else if (message.getBody() instanceof EMImageMessageBody) { //图片
                final EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                // postCollection runs from onProgress, not onComplete, so it fires on every
                // onProgress call the uploader makes.
                QiniuUploader.getInstance().saveMessageFile(body.getLocalUrl(), activity, message, new ProgressCallback() {
                    @Override
                    public void onProgress(String url, String thumbUrl, long loadedSize) {
                        try {
                            AppLogger.logInfo("骑牛上传视频缩略图     url   " + thumbUrl);
                            json.put("imageUrl", url);
                            postCollection(activity, CollectionTypeEnum.Picture.value, chatType, conversationId, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(String key) {

                    }
                });
            } else if (message.getBody() instanceof EMVideoMessageBody) { //视频
                final EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                QiniuUploader.getInstance().saveMessageFile(body.getLocalUrl(), activity, message, new ProgressCallback() {
                    @Override
                    public void onProgress(String url, String thumbUrl, long loadedSize) {
                        try {
                            AppLogger.logInfo("骑牛上传视频缩略图     url   " + thumbUrl);
                            json.put("videoUrl", url);
                            json.put("thumbImage", thumbUrl);
                            // The video URL and thumbUrl come from the uploader; the duration
                            // comes from the original body.
                            json.put("duration", body.getDuration());
                            postCollection(activity, CollectionTypeEnum.Video.value, chatType, conversationId, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(String key) {

                    }
                });
            } else if (message.getBody() instanceof EMVoiceMessageBody) { //录音
                final EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
                QiniuUploader.getInstance().saveMessageFile(body.getLocalUrl(), activity, message, new ProgressCallback() {
                    @Override
                    public void onProgress(String url, String thumbUrl, long loadedSize) {
                        try {
                            json.put("voiceUrl", url);
                            json.put("duration", body.getLength());
                            postCollection(activity, CollectionTypeEnum.Voice.value, chatType, conversationId, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(String key) {

                    }
                });
            } else if (message.getBody() instanceof EMFileMessageBody) { //文件
                final EMFileMessageBody body = (EMFileMessageBody) message.getBody();
                QiniuUploader.getInstance().saveMessageFile(body.getLocalUrl(), activity, message, new ProgressCallback() {
                    @Override
                    public void onProgress(String url, String thumbUrl, long loadedSize) {
                        try {
                            // size is the loadedSize reported by the uploader, not a value read
                            // from the body.
                            json.put("size", loadedSize);
                            json.put("fileUrl", url);
                            AppLogger.logInfo("收藏文件  ，    " + body.displayName());
                            if (!TextUtils.isEmpty(body.displayName())) {
                                json.put("name", body.displayName());
                                // type keeps the extension with its dot, so report.pdf gives .pdf.
                                // A name without a dot gives an empty type. An empty name leaves
                                // both name and type out of the JSON.
                                if ((body.displayName().lastIndexOf(".")) != -1) {
                                    json.put("type", body.displayName().substring(body.displayName().lastIndexOf(".")));
                                } else {
                                    json.put("type", "");
                                }
                            }
                            postCollection(activity, CollectionTypeEnum.File.value, chatType, conversationId, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onComplete(String key) {

                    }
                });

            }
        } catch (Exception e) {
            // Catches JSONException from the text branches. Errors raised inside the upload
            // callbacks are caught in those callbacks.
            e.printStackTrace();
        }

    }

    /**
     * Posts one favourite to addCollectUrl with the type code, the JSON content as a string, the
     * chat type and the source conversation as target_id. Tagging with the activity lets OkGo
     * cancel the request by that tag. Only onSuccess is handled here: server success shows a
     * toast, and server failure shows its msg.
     */
    private static void postCollection(final BaseTitleBarActivity activity, int collectionType, int chatType, String userId, JSONObject json) {
        OkGo.<HiResponse<Object>>post(ApiUrls.CollectApi.addCollectUrl)
                .tag(activity)
                .params("type", collectionType)
                .params("content", json.toString())
                .params("target_type", chatType)
                .params("target_id", userId)  //记录的来源
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<?> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            ToastUtils.showToast(activity, "收藏成功");
                        } else {
                            ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }
                });
    }

    /**
     * Same request as postCollection, but the type is always Picture and the JSON is built by the
     * caller. Here target_id gets url and target_type gets type. The null checks let the toast be
     * skipped when no activity is given.
     */
    public static void addPictureCollection(final Activity activity, String url, int type, JSONObject json) {
        OkGo.<HiResponse<Object>>post(ApiUrls.CollectApi.addCollectUrl)
                .tag(activity)
                .params("type", CollectionTypeEnum.Picture.value)
                .params("content", json.toString())
                .params("target_type", type)
                .params("target_id", url)  //记录的来源
                .execute(new BaseJsonCallback<HiResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<HiResponse<Object>> response) {
                        HiResponse<?> hiResponse = response.body();
                        if (hiResponse.isSuccess()) {
                            if (activity != null) {
                                ToastUtils.showToast(activity, "收藏成功");
                            }
                        } else {
                            if (activity != null)
                                ToastUtils.showToast(activity, hiResponse.msg);
                        }
                    }
                });
    }


}
