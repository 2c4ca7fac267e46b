/*
 * Builds the short preview text shown for a message in the conversation list, and maps integer
 * codes to conversation types. getMessageDigest switches on the message type. Most types map to a
 * string resource through getResString. Text messages are tested against custom attributes (call
 * flags, the big-expression flag, txt_msgType values, the sender and remindIds) in a fixed order,
 * so the first match wins. Nothing is cached, and each call reads the message and SettingsStore
 * again.
 */
package com.pelbenor.youyou.utils.easeui;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.EMLog;
import com.pelbenor.youyou.R;
import com.pelbenor.youyou.utils.SettingsStore;
import com.pelbenor.youyou.utils.StringUtils;
import com.pelbenor.youyou.utils.ResourceUtils;

public class ChatCommonUtils {

    /**
     * get digest of the message which will be shown in conversation list item
     */
    public static String getMessageDigest(EMMessage message, Context context){
        String digest = "";
        switch (message.getType()) {
        case LOCATION: // 位置消息
            // Received and sent locations use different resources; the received branch returns at
            // once, which gives the same result as breaking.
            if (message.direct() == EMMessage.Direct.RECEIVE) {
                digest = getResString(R.string.location_msg);
                return digest;
            } else {
                digest = getResString(R.string.location_msg_my);
            }
            break;
        case IMAGE: // 图片消息
            // A "type" attribute of "1" or "2" selects second_msg; any other value, including the
            // missing-attribute default "", selects picture_msg.
            String digestType = message.getStringAttribute("type","");
            if (digestType.equals("1") || digestType.equals("2")) {
                digest = getResString(R.string.second_msg);
            } else {
                digest = getResString(R.string.picture_msg);
            }
            break;
        case VOICE: // 语音消息
            digest = getResString(R.string.voice_msg);
            break;
        case VIDEO: // 视频消息
          digest = getResString(R.string.video_msg);
            break;
        case TXT: // 文本消息
            EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
            // Branch order matters: a message flagged as a voice or video call gets the call label
            // even if it also carries a txt_msgType.
            if (message.getBooleanAttribute("is_voice_call", false)){
                // The label is joined straight to the body, so a body of "05:12" ends up right
                // after the label with no separator.
                digest=getResString(R.string.voice_call_msg) + txtBody.getMessage();
            }else if(message.getBooleanAttribute("is_video_call", false)){
                digest=getResString(R.string.video_call_msg) + txtBody.getMessage();
            }else if (message.getBooleanAttribute("em_is_big_expression", false)) {
                //for catch bigexpression mojing type message,if exist bigexpression,not to show the name of message
                if(!TextUtils.isEmpty(txtBody.getMessage())) {
                    // Non-empty body text is shown as it is; an empty body falls back to the
                    // bqmm_msg resource.
                    digest = txtBody.getMessage();
                }else{
                    digest = getResString(R.string.bqmm_msg);
                }
            } else  if (message.getStringAttribute("txt_msgType","").equals("redPkgMsg")){
                digest = "[红包]";
            }else if(message.getStringAttribute("txt_msgType","").equals("group.redpkstatus.refresh")||
                    message.getStringAttribute("txt_msgType","").contains("group.redpkstatus.refresh")){
                // The earlier contains test also accepts any txt_msgType that merely embeds this
                // refresh string. Group chats show the body, while other chats prefer the
                // "message" attribute and fall back to the body when it is empty.
                EMTextMessageBody txtBody2 = (EMTextMessageBody) message.getBody();
                if (message.getChatType().equals(EMMessage.ChatType.GroupChat)){
                    digest = txtBody2.getMessage();
                }else {
                    digest = message.getStringAttribute("message","");
                    if (TextUtils.isEmpty(digest)){
                        digest = txtBody2.getMessage();
                    }
                }
            }else if(message.getStringAttribute("txt_msgType","").equals("transferMsg")){
                digest = "[转账]";
            }else  if (message.getStringAttribute("txt_msgType","").equals("cardMsg")){
                digest = "[名片]";
            }else if (message.getStringAttribute("txt_msgType","").equals("shareMsg")){
                digest = "[链接]";
            }else if (message.getFrom().equals("60ccefdb05f4e344c55fc92a06647ee6")) {
                EMTextMessageBody txtBody2 = (EMTextMessageBody)message.getBody();
                String mssage = txtBody2.getMessage();
                if (mssage.length()>20)
                    digest = mssage.substring(0,20).replace("\n","");
                else
                    digest = "群助手:"+txtBody2.getMessage().replace("\n","");
            }else if (message.getStringAttribute("txt_msgType","").equals("RC:InfoNtf")){
                EMTextMessageBody txtBody2 = (EMTextMessageBody) message.getBody();
                // The "message" attribute is preferred, and the body is the fallback when the
                // attribute is empty or missing.
                digest = message.getStringAttribute("message","");
                if (TextUtils.isEmpty(digest)){
                    digest = txtBody2.getMessage();
                }
            }else if (message.getStringAttribute("txt_msgType","").equals("ZH:GrpNtf")){
                EMTextMessageBody txtBody2 = (EMTextMessageBody) message.getBody();
                // Same fallback, but this type reads the "content" attribute.
                digest = message.getStringAttribute("content","");
                if (TextUtils.isEmpty(digest)){
                    digest = txtBody2.getMessage();
                }
            }else {
                // Plain text path, reached only when no earlier attribute or sender check matched.
                digest = txtBody.getMessage();
                // With remindIds present, the mention label is prefixed only if the text contains
                // the current user's nickname and remindIds contains the user id. Both are
                // substring tests; otherwise the plain body stays.
                if (!StringUtils.isEmpty(message.getStringAttribute("remindIds", ""))) {
                    String remindIds = message.getStringAttribute("remindIds", "");
                    if (digest.contains(SettingsStore.getInstance().getUserNick()) && remindIds.contains(SettingsStore.getInstance().getUserId()))
                        digest = "[有人@我]"+ txtBody.getMessage();
                } else {
                    // Without remindIds, a non-empty "message" attribute wins over the body; if
                    // both are empty the digest is "".
                    digest = message.getStringAttribute("message","");
                    if (StringUtils.isEmpty(digest)){
                        if (StringUtils.isEmpty(txtBody.getMessage()))
                            digest = "";
                        else
                            digest = txtBody.getMessage();
                    }
                }
            }
            break;
        case FILE: //普通文件消息
            digest = getResString(R.string.file_msg);
            break;
        default:
            // Unknown types are logged and get a fixed bracketed label instead of an empty digest.
            EMLog.e("ChatCommonUtils", "error, unknow type");
            return "[未知消息]";
        }

        return digest;
    }

    /**
     * Resolves the text through ResourceUtils, so no Context is passed along.
     */
    static String getResString(int resId){
      return ResourceUtils.getString(resId);
    }
    /**
     * change int type to type of EMConversation.EMConversationType
     * 1: single chat 2: group chat, anything else: chat room
     *
     * @param type int
     *  @return EMConversationType
     */
    public static EMConversation.EMConversationType toConversationType(int type){
        if(type == 1){
            return EMConversation.EMConversationType.Chat;
        }else if(type == 2){
            return EMConversation.EMConversationType.GroupChat;
        }else{
            return EMConversation.EMConversationType.ChatRoom;
        }
    }
}
