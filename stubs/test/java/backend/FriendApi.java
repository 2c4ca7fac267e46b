/*
 * Each handler runs inside BackendServer.api under the store lock and edits Store's users and
 * friendReqs in place. Where the other side's app must refresh, it pushes an IM CMD message
 * through cmd. A Fail becomes a 400 answer with its text, an Ok carries its own msg, and any other
 * return value (a list or null) becomes data.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Ok;
import backend.Store.FriendReq;
import backend.Store.User;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static backend.Store.m;

// Stand-in for the backend's friend calls (ApiUrls.FriendApi): search, profiles, requests, remarks,
// blacklist and people nearby.
class FriendApi {

    static final String[] SOURCES = {"", "扫一扫", "手机号搜索", "账号搜索", "群聊", "附近的人"};

    static void routes(BackendServer b) {
        b.on("friend/search", q -> {
            String key = q.need("mobileAcc");
            for (User u : q.s.users.values()) {
                if (key.equals(u.mobile) && u.forbiddenMobile == 0 || key.equals(u.code) && u.forbiddenCode == 0)
                    return m("id", u.accid, "username", u.nickname, "portraitUri", q.url(u.avatar));
            }
            throw new Fail("该用户不存在");
        });
        b.on("friend/profile", q -> q.s.friendInfo(q.root, q.u, q.s.user(q.need("friend_id"))));
        b.on("friend/invite", q -> {
            User to = q.s.user(q.need("to_id"));
            if (to == q.u) throw new Fail("不能添加自己为好友");
            if (q.u.friends.contains(to.accid)) throw new Fail("你们已经是好友了");
            if (to.black.containsKey(q.u.accid)) throw new Fail("对方拒绝了你的好友申请");
            q.s.friendReqs.removeIf(r -> r.from.equals(q.u.accid) && r.to.equals(to.accid) && r.status == 0);
            FriendReq r = new FriendReq();
            r.from = q.u.accid;
            r.to = to.accid;
            r.message = q.p("message");
            int source = q.i("source");
            r.source = source > 0 && source < SOURCES.length ? SOURCES[source] : "";
            r.time = Store.now();
            q.s.friendReqs.add(0, r);
            cmd(q.s, q.u.accid, to.accid, "friend.apply.refresh");
            return new Ok("好友申请已发送", null);
        });
        b.on("friend/latest", q -> {
            List<Object> list = new ArrayList<>();
            for (FriendReq r : q.s.friendReqs) {
                boolean mine = r.from.equals(q.u.accid);
                if (!mine && !r.to.equals(q.u.accid)) continue;
                list.add(m("status", r.status == 20 ? 20 : mine ? 10 : 0, "source", r.source, "message", r.message,
                        "get_friend_info", q.s.brief(q.root, q.s.users.get(mine ? r.to : r.from))));
            }
            return list;
        });
        b.on("friend/agree", q -> {
            String from = q.need("to_id");
            for (FriendReq r : q.s.friendReqs) {
                if (r.from.equals(from) && r.to.equals(q.u.accid) && r.status == 0) {
                    r.status = 20;
                    q.s.befriend(q.s.user(from), q.u, r.source);
                    cmd(q.s, q.u.accid, from, "friend.sync.refresh");
                    return new Ok("已添加好友", null);
                }
            }
            throw new Fail("好友申请不存在");
        });
        b.on("friend/ignore", q -> {
            String from = q.need("friend_id");
            q.s.friendReqs.removeIf(r -> r.from.equals(from) && r.to.equals(q.u.accid) || r.to.equals(from) && r.from.equals(q.u.accid));
            return null;
        });
        b.on("friend/all", q -> {
            List<Object> list = new ArrayList<>();
            for (String f : q.u.friends) list.add(q.s.friendInfo(q.root, q.u, q.s.users.get(f)));
            return list;
        });
        b.on("friend/delete", q -> {
            User f = q.s.users.get(q.need("friend_id"));
            if (f == null || !q.u.friends.contains(f.accid)) throw new Fail("好友关系不存在");
            q.u.friends.remove(f.accid);
            f.friends.remove(q.u.accid);
            cmd(q.s, q.u.accid, f.accid, "friend.sync.refresh");
            return new Ok("已删除好友", null);
        });
        b.on("friend/remark", q -> {
            q.s.user(q.need("friend_id"));
            q.u.remarks.put(q.p("friend_id"), q.p("displayName"));
            return new Ok("修改成功", null);
        });
        b.on("friend/addBlack", q -> {
            User f = q.s.user(q.need("friend_id"));
            q.u.black.put(f.accid, q.u.friends.remove(f.accid));
            return new Ok("已加入黑名单", null);
        });
        b.on("friend/blackList", q -> {
            List<Object> list = new ArrayList<>();
            for (String id : q.u.black.keySet()) {
                User u = q.s.users.get(id);
                list.add(m("bid", id, "displayName", q.s.nameFor(q.u, u), "get_friend_info", q.s.brief(q.root, u)));
            }
            return list;
        });
        b.on("friend/deleteBlack", q -> {
            Boolean wasFriend = q.u.black.remove(q.need("friend_id"));
            if (wasFriend == null) throw new Fail("该用户不在黑名单中");
            User f = q.s.user(q.p("friend_id"));
            if (wasFriend && f.friends.contains(q.u.accid)) q.u.friends.add(f.accid);
            return new Ok("已移出黑名单", null);
        });
        b.on("friend/nearby", q -> {
            String[] gis = q.need("gis").split(",");
            if (gis.length != 2) throw new Fail("位置信息不正确");
            q.u.gis = q.p("gis");
            q.u.gisDesc = q.p("gisdesc");
            double lng = Double.parseDouble(gis[0]), lat = Double.parseDouble(gis[1]);
            List<Object[]> found = new ArrayList<>();
            for (User u : q.s.users.values()) {
                if (u == q.u || u.gis == null) continue;
                String[] o = u.gis.split(",");
                found.add(new Object[]{distance(lat, lng, Double.parseDouble(o[1]), Double.parseDouble(o[0])), u});
            }
            found.sort((x, y) -> Double.compare((Double) x[0], (Double) y[0]));
            List<Object> list = new ArrayList<>();
            for (Object[] f : found) {
                User u = (User) f[1];
                double d = (Double) f[0];
                // The note rounds short distances to hundreds with a floor of 100: 349 m gives
                // round(3.49)·100 = 300米以内, and 30 m gives max(100, 0) = 100米以内. From 1000 m on,
                // it shows kilometres to one decimal.
                list.add(m("accid", u.accid, "username", u.nickname, "avatar", q.url(u.avatar), "gender", u.gender,
                        "isFriend", q.u.friends.contains(u.accid) ? 1 : 0,
                        "note", d < 1000 ? Math.max(100, Math.round(d / 100) * 100) + "米以内" : String.format("%.1f公里", d / 1000)));
            }
            return list;
        });
        b.on("friend/clearGeo", q -> {
            q.u.gis = null;
            q.u.gisDesc = "";
            return null;
        });
    }

    /** An IM CMD message the backend sends to tell the app to refresh (ChatHelper's actions); ext in name/value pairs. */
    static void cmd(Store s, String from, String to, String action, String... ext) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", "srv" + UUID.randomUUID().toString().replace("-", ""));
        msg.addProperty("from", from);
        msg.addProperty("to", to);
        msg.addProperty("chatType", "Chat");
        msg.addProperty("type", "CMD");
        msg.addProperty("time", Store.now());
        JsonObject body = new JsonObject();
        body.addProperty("action", action);
        msg.add("body", body);
        JsonObject extras = new JsonObject();
        for (int i = 0; i < ext.length; i += 2) extras.addProperty(ext[i], ext[i + 1]);
        msg.add("ext", extras);
        s.deliver(to, msg);
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // This is the haversine formula on a sphere of radius 6371000 m. Points 0.01° of latitude
        // apart come out at about 1112 m, which friend/nearby shows as 1.1公里.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
