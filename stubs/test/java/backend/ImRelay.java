/*
 * Handles the IM relay calls by switching on op and answering every one with a map, including
 * unknown calls and errors. All traffic for every user shares one log, s.im, whose entries hold a
 * sequence number, a recipient and either a message object or a recalled message id. Send passes
 * messages to s.deliver, while recall appends id entries to the log under new numbers from
 * s.imSeq. Fetch returns, for one user, the entries whose number is above the given "after", along
 * with the highest number seen, so a client polls by passing back that "last" value.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// Stand-in for the Hyphenate (easemob) IM service: the relay the com.hyphenate client stand-in uses,
// under <server>/im/. JSON in, JSON out, always HTTP 200.
//   POST im/login  {"username":accid,"password":md5(login password)} -> {"ok":true,"uploadToken"} | {"ok":false,"error"}
//   POST im/send   {"msgId","from","to","chatType":"Chat"|"GroupChat","type","time","body":{},"ext":{}}
//                  -> {"ok":true,"msgId","time":server millis}; kept for `to`, or for every member of group `to` but the sender
//   GET  im/fetch?user=U&after=N -> {"messages":[{"seq",...message}],"recalled":["msgId"],"last":N}
//   POST im/recall {"msgId","user"} -> {"ok":true}; the recipients get the id in "recalled"
//   GET  im/groups?user=U -> {"groups":[{"groupId","groupName"}]}
// The backend's own messages (Store.sendIm) are TXT messages with body {"msg":text}.
class ImRelay {

    static Object handle(Store s, String op, Map<String, String> query, String body) {
        JsonObject in = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        switch (op) {
            case "login": {
                Store.User u = s.users.get(str(in, "username"));
                if (u == null) return Store.m("ok", false, "error", "user not found");
                if (!Store.md5(u.password).equalsIgnoreCase(str(in, "password"))) return Store.m("ok", false, "error", "invalid password");
                String token = "im-" + java.util.UUID.randomUUID();
                s.imUploadTokens.add(token);
                return Store.m("ok", true, "uploadToken", token);
            }
            case "send": {
                String from = str(in, "from"), to = str(in, "to");
                long time = Store.now();
                in.addProperty("time", time);
                if ("GroupChat".equals(str(in, "chatType"))) {
                    Store.Group g = s.groups.get(to);
                    if (g == null || g.destroyed == 1) return Store.m("ok", false, "error", "group not found");
                    if (!g.members.containsKey(from)) return Store.m("ok", false, "error", "not a group member");
                    for (String member : g.members.keySet()) if (!member.equals(from)) s.deliver(member, in);
                } else {
                    Store.User u = s.users.get(to);
                    if (u == null) return Store.m("ok", false, "error", "user not found");
                    if (!u.black.containsKey(from)) s.deliver(to, in);
                }
                return Store.m("ok", true, "msgId", str(in, "msgId"), "time", time);
            }
            case "fetch": {
                String user = query.get("user");
                long after = query.containsKey("after") ? Long.parseLong(query.get("after")) : 0;
                JsonArray messages = new JsonArray();
                List<String> recalled = new ArrayList<>();
                long last = after;
                for (Object[] item : s.im) {
                    long seq = (Long) item[0];
                    if (seq <= after || !item[1].equals(user)) continue;
                    last = Math.max(last, seq);
                    if (item[2] instanceof String) {
                        recalled.add((String) item[2]);
                    } else {
                        JsonObject msg = ((JsonObject) item[2]).deepCopy();
                        msg.addProperty("seq", seq);
                        messages.add(msg);
                    }
                }
                return Store.m("messages", messages, "recalled", recalled, "last", last);
            }
            case "recall": {
                String msgId = str(in, "msgId"), user = str(in, "user");
                List<String> recipients = new ArrayList<>();
                for (Object[] item : s.im) {
                    if (item[2] instanceof JsonObject && msgId.equals(str((JsonObject) item[2], "msgId"))
                            && user.equals(str((JsonObject) item[2], "from"))) recipients.add((String) item[1]);
                }
                if (recipients.isEmpty()) return Store.m("ok", false, "error", "message not found");
                for (String r : recipients) s.im.add(new Object[]{++s.imSeq, r, msgId});
                return Store.m("ok", true);
            }
            case "groups": {
                List<Object> groups = new ArrayList<>();
                for (Store.Group g : s.groups.values())
                    if (g.destroyed == 0 && g.members.containsKey(query.get("user"))) groups.add(Store.m("groupId", g.id, "groupName", g.name));
                return Store.m("groups", groups);
            }
            default:
                return Store.m("ok", false, "error", "unknown call " + op);
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
