// Stand-in for BQMM's BQMMMessageHelper: turns a face or a text/emoji mix into the message text
// (emoji as "[code]") and its data array ([[text or code, "0" text / "1" emoji]]).
package com.melink.bqmmsdk.sdk;

import com.melink.bqmmsdk.bean.Emoji;

import org.json.JSONArray;

import java.util.List;

public class BQMMMessageHelper {
    public static String getFaceMessageString(Emoji emoji) {
        return "[" + emoji.getEmoText() + "]";
    }

    public static JSONArray getFaceMessageData(Emoji emoji) {
        return new JSONArray().put(new JSONArray().put(emoji.getEmoCode()).put("1"));
    }

    public static String getMixedMessageString(List<Object> message) {
        StringBuilder text = new StringBuilder();
        for (Object part : message) {
            text.append(part instanceof Emoji ? getFaceMessageString((Emoji) part) : String.valueOf(part));
        }
        return text.toString();
    }

    public static JSONArray getMixedMessageData(List<Object> message) {
        JSONArray data = new JSONArray();
        for (Object part : message) {
            if (part instanceof Emoji) {
                data.put(new JSONArray().put(((Emoji) part).getEmoCode()).put("1"));
            } else {
                data.put(new JSONArray().put(String.valueOf(part)).put("0"));
            }
        }
        return data;
    }

    public static boolean isMixedMessage(List<Object> message) {
        for (Object part : message) {
            if (part instanceof Emoji) return true;
        }
        return false;
    }
}
