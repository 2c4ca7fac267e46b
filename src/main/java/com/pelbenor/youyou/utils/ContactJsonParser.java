/*
 * Turns server JSON strings into lists of FriendData, GroupData and GroupUserData records. Each
 * parse method logs the raw input, builds a fresh list entry by entry, and catches every
 * exception, so a failure part way through returns the entries added before it instead of
 * throwing. Group lists are first screened by isJsonArray, then each element is mapped through
 * GroupInfoBean before being copied field by field. Group member input is an object keyed by group
 * id, and each member's record id comes from the GroupMemberManager singleton.
 */
package com.pelbenor.youyou.utils;

import android.text.TextUtils;

import com.pelbenor.youyou.bean.response.GroupInfoBean;
import com.pelbenor.youyou.db.dao.GroupMemberManager;
import com.pelbenor.youyou.db.model.FriendData;
import com.pelbenor.youyou.db.model.GroupData;
import com.pelbenor.youyou.db.model.GroupUserData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ContactJsonParser
 * @Description: 解析联系人相关的json
 */
public class ContactJsonParser {

    /**
     * @Title: parseFriendList
     * @Description: 解析 好友列表 好友数据
     */

    public static List<FriendData> parseFriendList(String resu) {
        // Returned in every case, including after an exception, so callers get an empty or partial
        // list rather than null.
        List<FriendData> friendListData = new ArrayList<FriendData>();
        try {
            AppLogger.logInfo("zip解析数据 --- 解析 --- 好友列表 json " + resu);

            // Unlike parseGroupList there is no isJsonArray pre-check, so input that is not an
            // array throws here and the catch returns the empty list.
            JSONArray jsonArray = new JSONArray(resu);
            for (int i = 0; i < jsonArray.length(); i++) {
                FriendData friendData = new FriendData();
                // getJSONObject throws if an element is not an object, which ends the whole loop;
                // elements before it stay in the list.
                JSONObject jsonObjectTmp = jsonArray.getJSONObject(i);

                // Each has() check keeps a missing key from throwing, so absent fields keep
                // FriendData's defaults instead of aborting the parse.
                if (jsonObjectTmp.has("source")) {
                    friendData.setSource(jsonObjectTmp.getString("source"));
                }
                if (jsonObjectTmp.has("displayName")) {
                    friendData.setDisplayName(jsonObjectTmp.getString("displayName"));
                }

                if (jsonObjectTmp.has("gg_chat_bg")) {
                    friendData.setChatBackground(jsonObjectTmp.getString("gg_chat_bg"));
                }
                // optJSONObject gives null when the key is absent or not an object, so the nested
                // block is skipped rather than throwing.
                JSONObject getFriendInfo = jsonObjectTmp.optJSONObject("get_friend_info");
                if (getFriendInfo != null) {
                    if (getFriendInfo.has("accid")) {
                        friendData.setAccid(getFriendInfo.getString("accid"));
                    }
                    if (getFriendInfo.has("code")) {
                        friendData.setCode(getFriendInfo.getString("code"));
                    }
                    if (getFriendInfo.has("gender")) {
                        friendData.setGender(getFriendInfo.getString("gender"));
                    }
                    if (getFriendInfo.has("username")) {
                        friendData.setUsername(getFriendInfo.getString("username"));
                    }
                    if (getFriendInfo.has("mobile")) {
                        friendData.setMobile(getFriendInfo.getString("mobile"));
                    }
                    if (getFriendInfo.has("avatar")) {
                        friendData.setAddress(getFriendInfo.getString("avatar"));
                    }
                    if (getFriendInfo.has("area_str")) {
                        friendData.setAreaStr(getFriendInfo.getString("area_str"));
                    }
                    if (getFriendInfo.has("is_seal")) {
                        // getInt throws if the value can't be read as a number, and that ends the
                        // parse of this and all later friends.
                        friendData.setIsSeal(getFriendInfo.getInt("is_seal"));
                    }
                    if (getFriendInfo.has("idcard_vali")) {
                        // Only the value 1 counts as validated; 0, 2 or any other number gives
                        // false.
                        friendData.setIdcardValidated(getFriendInfo.getInt("idcard_vali") == 1);
                    }
                }

                // Every parsed entry gets status 1 and starts unchecked, whatever the JSON says.
                friendData.setFriendStatus(1);
                friendData.setChecked(false);

                // optString logs an empty string when displayName is absent, and the entry is
                // still added.
                AppLogger.logInfo("zip解析数据 --- 解析 --- 好友列表 好友昵称  " + jsonObjectTmp.optString("displayName") + "   好友=   " + friendData.getSummary());

                friendListData.add(friendData);
            }

        } catch (Exception e) {
            // Example: if the third element is malformed, the list returned below holds the first
            // two friends.
            e.printStackTrace();
            AppLogger.logInfo("zip解析数据 --- 解析 --- 好友列表 json  Exception" + e.getMessage());
        }
        return friendListData;
    }

    /**
     * @Title: parseGroupList
     * @Description: 解析 群列表 群数据
     */

    public static List<GroupData> parseGroupList(String resu) {
        // Returned empty when the input is not a JSON array, and partially filled if an element
        // fails mid-loop.
        List<GroupData> groupData = new ArrayList<GroupData>();
        try {
            AppLogger.logInfo("zip解析数据 --- 解析  群列表 json " + resu);
            // Parses the string once only to test its shape, so bad input returns quietly without
            // reaching the exception log.
            if (!isJsonArray(resu)) {
                return groupData;
            }
            // The string is parsed a second time here, because isJsonArray discards its result.
            JSONArray jsonArray = new JSONArray(resu);
            AppLogger.logInfo("zip解析数据 --- 解析  群列表  JSONArray 群数量 " + jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                GroupData data = new GroupData();
                JSONObject json = jsonArray.getJSONObject(i);
                // Each element is serialised back to text and handed to
                // GroupInfoBean.objectFromData, so key mapping follows that bean, not this method.
                GroupInfoBean bean = GroupInfoBean.objectFromData(json.toString());
                // String fields are copied only when non-empty, so null or empty values keep
                // GroupData's defaults; the numeric fields below are copied unconditionally.
                if (!TextUtils.isEmpty(bean.getId())) {
                    data.setId(bean.getId());
                    data.setName(bean.getId());
                }
                if (!TextUtils.isEmpty(bean.getCode())) {
                    data.setCode(bean.getCode());
                }
                data.setMemberCount(bean.getChat_gap_status());

                if (!TextUtils.isEmpty(bean.getName())) {
                    data.setPortrait(bean.getName());
                }
                data.setIsPublic(bean.getIs_public());
                data.setJoinDirect(bean.getJoin_direct());
                data.setJoinAmount(bean.getJoin_amount());
                data.setIsSetnameSelf(bean.getIs_setname_self());
                data.setIsInviteEach(bean.getIs_invite_each());
                data.setGapAll(bean.getGap_all());

                if (!TextUtils.isEmpty(bean.getPortraitUri())) {
                    data.setPortraitUri(bean.getPortraitUri());
                }
                data.setVerifyType(bean.getMemberCount());
                data.setMaxMemberCount(bean.getMaxMemberCount());
                if (!TextUtils.isEmpty(bean.getCreatorId())) {
                    data.setCreatorId(bean.getCreatorId());
                }
                data.setType(bean.getType());

                data.setIsDestroy(bean.getIs_destory());

                AppLogger.logInfo("zip解析数据 --- 解析  群列表 群名称   " + bean.getName() + "    是否销毁  " + bean.getIs_destory());
                // The create time is stored only in the form DateUtils2.formatTime returns, and
                // only when present; the log line calls formatTime a second time.
                if (!TextUtils.isEmpty(bean.getTime_create())) {
                    AppLogger.logInfo("zip解析数据 --- 解析  群列表 群名称   " + bean.getName() + "    创建UTC 时间   " + bean.getTime_create() + "    创建时间   " + DateUtils2.formatTime(bean.getTime_create()));
                    data.setTimeCreate(DateUtils2.formatTime(bean.getTime_create()));
                }

                if (!TextUtils.isEmpty(bean.getGg_content())) {
                    data.setGgContent(bean.getGg_content());
                }
                // The read flag is stored as text, so a value of 1 is saved as "1".
                data.setGgRead(String.valueOf(bean.getGg_read()));
                data.setCurrentUserGapStatus(bean.getCurrent_user_gap_status());

                if (!TextUtils.isEmpty(bean.getMyDisplayName())) {
                    data.setMyDisplayName(bean.getMyDisplayName());
                }
                data.setIamJoined(bean.getIam_joined());
                data.setIamOwner(bean.getIam_owner());
                data.setIamAdmin(bean.getIam_admin());
                data.setIamCanaf(bean.getIam_canaf());

                if (!TextUtils.isEmpty(bean.getGg_bg())) {
                    data.setGgBg(bean.getGg_bg());
                }
                if (!TextUtils.isEmpty(bean.getGg_chat_bg())) {
                    data.setGgChatBg(bean.getGg_chat_bg());
                }
                // optString logs an empty string if name or time_create is missing from the raw
                // object, matching the optional bean fields above.
                AppLogger.logInfo("zip解析数据 ---   群列表  群名称 " + json.optString("name"));
                AppLogger.logInfo("zip解析数据 ---   群列表 创建时间  " + json.optString("time_create"));
                groupData.add(data);
            }
        } catch (Exception e) {
            // A failing element ends the loop, keeping groups already added.
            e.printStackTrace();
            AppLogger.logInfo("zip解析数据 ---   群列表  异常  " + e.getLocalizedMessage());
        }
        return groupData;
    }

    /**
     * @Title: parseGroupUserList
     * @Description: 解析所有群的 群成员列表
     */

    public static List<GroupUserData> parseGroupUserList(String resu) {
        List<GroupUserData> groupMemberList = new ArrayList<GroupUserData>();
        try {
            AppLogger.logInfo("zip解析数据 --- 解析  群成员 json " + resu);
            // Expects an object mapping each group id to an array of member objects, for example
            // {"g1":[{"user":{"accid":"a"}}]}.
            JSONObject jsonObjectTmp = new JSONObject(resu);
            Iterator iterator = jsonObjectTmp.keys();
            while (iterator.hasNext()) {
                String groupIdKey = (String) iterator.next();
                // getJSONArray throws if a group's value is not an array, which stops parsing for
                // that group and every group after it.
                JSONArray members = jsonObjectTmp.getJSONArray(groupIdKey);
                AppLogger.logInfo("zip解析数据 --- 解析  群成员 群id   " + groupIdKey + "  群成员数量 array   " + members.length());
                for (int i = 0; i < members.length(); i++) {
                    JSONObject json = members.getJSONObject(i);
                    GroupUserData data = new GroupUserData();
                    data.setGroupId(groupIdKey);
                    if (json.has("is_owner")) {
                        data.setIsOwner(json.getInt("is_owner"));
                    }
                    if (json.has("is_admin")) {
                        data.setIsAdmin(json.getInt("is_admin"));
                    }
                    if (json.has("can_af")) {
                        data.setCanAf(json.getInt("can_af"));
                    }
                    if (json.has("displayName")) {
                        data.setDisplayName(json.getString("displayName"));
                        AppLogger.logInfo("zip解析数据 --- 解析  群成员 群id   " + groupIdKey + "  群成员昵称    " + json.getString("displayName"));
                    }
                    // getJSONObject throws if "user" is present but not an object, ending the
                    // parse.
                    if (json.has("user")) {
                        JSONObject user = json.getJSONObject("user");
                        if (user.has("accid")) {
                            data.setUserId(user.getString("accid"));
                        }
                        if (user.has("nickname")) {
                            data.setEmail(user.getString("nickname"));
                        }
                        if (user.has("portraitUri")) {
                            data.setPortraitUri(user.getString("portraitUri"));
                        }
                    }
                    AppLogger.logInfo("zip解析数据 --- 解析  群成员  群id " + groupIdKey + "  用户id  " + data.getUserId());
                    // Members without a user id, or under an empty group key, are dropped; in the
                    // example above a member with "user":{} adds nothing.
                    if (!TextUtils.isEmpty(groupIdKey) && !TextUtils.isEmpty(data.getUserId())) {
                        // The id from generateGroupUserId(groupId, userId) is also stored as the
                        // nickname, and each kept member starts with state 0.
                        String groupMemberId = GroupMemberManager.getInstance().generateGroupUserId(groupIdKey, data.getUserId());
                        data.setId(groupMemberId);
                        data.setNickname(groupMemberId);
                        data.setState(0);
                        groupMemberList.add(data);
                        AppLogger.logInfo("zip解析数据 --- 解析  群成员  群id " + groupIdKey + "    groupMemberList.add 成员数量   " + groupMemberList.size());
                    }
                }
            }
        } catch (Exception e) {
            // Unlike the other parsers only the stack trace is printed; the members collected so
            // far are still returned.
            e.printStackTrace();
        }
        return groupMemberList;
    }


    //	判断是否符合json数组格式
    private static boolean isJsonArray(String json) {
        // Returns true only if the text parses as a JSON array; a JSON object such as {} or any
        // other parse failure gives false.
        try {
            new JSONArray(json);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
