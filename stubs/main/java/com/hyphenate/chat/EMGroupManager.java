// Stand-in for the Hyphenate (easemob IM 3.x) SDK's EMGroupManager: the logged-in user's groups, read from the
// IM relay (im/groups) by loadAllGroups().
package com.hyphenate.chat;

import com.hyphenate.util.EMLog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new ConcurrentHashMap<>();

    EMGroupManager() {
    }

    public void loadAllGroups() {
        String user = EMClient.getInstance().currentUser;
        groups.clear();
        if (user == null) return;
        try {
            // Unlike the SDK, whose loadAllGroups reads its local database, this stub asks the
            // relay over HTTP on every call.
            JSONArray list = EMClient.get("groups?user=" + user).optJSONArray("groups");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject g = list.getJSONObject(i);
                groups.put(g.getString("groupId"), new EMGroup(g.optString("groupName")));
            }
        } catch (Exception e) {
            EMLog.e("EMGroupManager", "loading groups failed: " + e);
        }
    }

    public EMGroup getGroup(String groupId) {
        return groups.get(groupId);
    }
}
