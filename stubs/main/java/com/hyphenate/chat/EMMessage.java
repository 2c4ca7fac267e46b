// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMMessage: one chat message (sender, receiver, body,
// attributes, status). It travels to the relay as JSON (toJson/fromJson); it parcels as its id and is looked
// up again in the chat manager when unparcelled.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {

    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum ChatType {Chat, GroupChat}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private Direct direct = Direct.SEND;
    private Status status = Status.CREATE;
    private boolean unread;
    private EMMessageBody body;
    private final Map<String, Object> attributes = new HashMap<>();
    EMCallBack callback;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMClient.getInstance().currentUser;
        return message;
    }

    private static EMMessage create(Type type, String to, EMMessageBody body) {
        EMMessage message = createSendMessage(type);
        message.to = to;
        message.body = body;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return create(Type.TXT, to, new EMTextMessageBody(content));
    }

    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginalImage, String to) {
        // sendOriginalImage is ignored in this stub, which always sends the file as given. In the
        // SDK, false makes it send a compressed copy of the picture.
        return create(Type.IMAGE, to, new EMImageMessageBody(imagePath));
    }

    public static EMMessage createVoiceSendMessage(String filePath, int timeLength, String to) {
        return create(Type.VOICE, to, new EMVoiceMessageBody(filePath, timeLength));
    }

    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int timeLength, String to) {
        return create(Type.VIDEO, to, new EMVideoMessageBody(videoPath, thumbPath, timeLength));
    }

    public static EMMessage createFileSendMessage(String filePath, String to) {
        return create(Type.FILE, to, new EMNormalFileMessageBody(filePath));
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String to) {
        return create(Type.LOCATION, to, new EMLocationMessageBody(locationAddress, latitude, longitude));
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public Direct direct() {
        return direct;
    }

    public void setDirection(Direct direct) {
        this.direct = direct;
    }

    public Status status() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    /** The peer for a chat (the other user), the group id for a group chat. */
    public String conversationId() {
        return chatType == ChatType.Chat && direct == Direct.RECEIVE ? from : to;
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONArray value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) throw new HyphenateException(1, "attribute " + key + " not found");
        return value.toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : Boolean.parseBoolean(value.toString());
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) return (JSONObject) value;
        try {
            return new JSONObject(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException(1, "attribute " + key + " is not a JSON object");
        }
    }

    public JSONArray getJSONArrayAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONArray) return (JSONArray) value;
        try {
            return new JSONArray(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException(1, "attribute " + key + " is not a JSON array");
        }
    }

    /** The message as the relay's im/send takes it. */
    JSONObject toJson() throws JSONException {
        JSONObject b = new JSONObject();
        if (body instanceof EMTextMessageBody) {
            b.put("msg", ((EMTextMessageBody) body).message);
        } else if (body instanceof EMCmdMessageBody) {
            b.put("action", ((EMCmdMessageBody) body).action);
        } else if (body instanceof EMLocationMessageBody) {
            EMLocationMessageBody l = (EMLocationMessageBody) body;
            b.put("latitude", l.latitude).put("longitude", l.longitude).put("address", l.address);
        } else if (body instanceof EMFileMessageBody) {
            b.put("remoteUrl", ((EMFileMessageBody) body).remoteUrl);
            if (body instanceof EMImageMessageBody) {
                EMImageMessageBody i = (EMImageMessageBody) body;
                b.put("thumbnailUrl", i.thumbnailUrl).put("width", i.width).put("height", i.height).put("fileName", i.fileName);
            } else if (body instanceof EMVoiceMessageBody) {
                b.put("length", ((EMVoiceMessageBody) body).length);
            } else if (body instanceof EMVideoMessageBody) {
                EMVideoMessageBody v = (EMVideoMessageBody) body;
                b.put("thumbnailUrl", v.thumbnailUrl).put("duration", v.duration).put("fileLength", v.fileLength);
            } else if (body instanceof EMNormalFileMessageBody) {
                EMNormalFileMessageBody f = (EMNormalFileMessageBody) body;
                b.put("fileName", f.fileName).put("fileSize", f.fileSize);
            }
        }
        JSONObject ext = new JSONObject();
        for (Map.Entry<String, Object> e : attributes.entrySet()) ext.put(e.getKey(), e.getValue());
        return new JSONObject().put("msgId", msgId).put("from", from).put("to", to).put("chatType", chatType.name())
                .put("type", type.name()).put("time", msgTime).put("body", b).put("ext", ext);
    }

    /** A message fetched from the relay: received, delivered, unread. */
    static EMMessage fromJson(JSONObject o) {
        EMMessage m = new EMMessage(Type.valueOf(o.optString("type")));
        m.msgId = o.optString("msgId");
        m.from = o.optString("from");
        m.to = o.optString("to");
        m.chatType = ChatType.valueOf(o.optString("chatType", "Chat"));
        m.msgTime = o.optLong("time");
        m.direct = Direct.RECEIVE;
        m.status = Status.SUCCESS;
        m.unread = true;
        JSONObject b = o.optJSONObject("body");
        if (b == null) b = new JSONObject();
        switch (m.type) {
            case TXT:
                m.body = new EMTextMessageBody(b.optString("msg"));
                break;
            case CMD:
                m.body = new EMCmdMessageBody(b.optString("action"));
                break;
            case LOCATION:
                m.body = new EMLocationMessageBody(b.optString("address"), b.optDouble("latitude"), b.optDouble("longitude"));
                break;
            case IMAGE:
                EMImageMessageBody i = new EMImageMessageBody(null);
                i.thumbnailUrl = b.optString("thumbnailUrl", null);
                i.width = b.optInt("width");
                i.height = b.optInt("height");
                i.fileName = b.optString("fileName", null);
                m.body = i;
                break;
            case VOICE:
                m.body = new EMVoiceMessageBody(null, b.optInt("length"));
                break;
            case VIDEO:
                EMVideoMessageBody v = new EMVideoMessageBody(null, null, b.optInt("duration"));
                v.thumbnailUrl = b.optString("thumbnailUrl", null);
                v.fileLength = b.optLong("fileLength");
                // its thumbnail's local path, like the attachment's below (nothing there yet)
                v.localThumb = new File(System.getProperty("java.io.tmpdir"), "easemob/" + m.msgId + "_thumb.jpg").getPath();
                m.body = v;
                break;
            case FILE:
                EMNormalFileMessageBody f = new EMNormalFileMessageBody(null);
                f.fileName = b.optString("fileName", null);
                f.fileSize = b.optLong("fileSize");
                m.body = f;
                break;
        }
        if (m.body instanceof EMFileMessageBody) {
            EMFileMessageBody fb = (EMFileMessageBody) m.body;
            fb.remoteUrl = b.optString("remoteUrl", null);
            if (fb.fileName == null && fb.remoteUrl != null) fb.fileName = new File(fb.remoteUrl).getName();
            // As in the SDK, a received attachment has the local path it would be downloaded to (nothing there yet).
            fb.localUrl = new File(System.getProperty("java.io.tmpdir"), "easemob/" + m.msgId + "_" + fb.fileName).getPath();
        }
        JSONObject ext = o.optJSONObject("ext");
        if (ext != null) {
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String key = keys.next();
                m.attributes.put(key, ext.opt(key));
            }
        }
        return m;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel source) {
            return EMClient.getInstance().chatManager().getMessage(source.readString());
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
