/*
 * Joins the first candidate word of each dictation segment into one string with org.json.
 */
package com.pelbenor.youyou.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 讯飞听写结果解析
 */
public class VoiceResultParser {

    /**
     * The dictation JSON holds the words under "ws", each with its candidates under "cw"; the first
     * candidate's "w" of every word is joined: {"ws":[{"cw":[{"w":"今天"}]},{"cw":[{"w":"好"}]}]}
     * gives "今天好". Text without that shape gives the words read before the mismatch, "" at worst.
     */
    public static String parse(String json) {
        // Built outside the try, so the catch path still returns whatever was appended.
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only index 0 of cw is read; any further candidates are ignored.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
