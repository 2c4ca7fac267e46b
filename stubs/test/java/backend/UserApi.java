/*
 * Registers account, common, chat and favourites routes on a BackendServer, each a lambda that
 * reads request parameters from q and reads or changes the shared in-memory Store q.s. Routes
 * added with open never read q.u, while those added with on act on q.u, the requesting user. Login
 * and register both end in token, which maps a fresh random token to the user's accid in s.tokens;
 * SMS-guarded routes pass checkSms a scene string, such as "1" for register and "2" for password
 * reset. A handler reports an error by throwing Fail with a message, and otherwise returns an Ok
 * with a message, a map or list, null, or, for user/globalData, the bytes of a zip holding three
 * JSON entries. Favourites are inserted at index 0, so collect/list returns each user's entries
 * newest first.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Ok;
import backend.Store.Group;
import backend.Store.User;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static backend.Store.m;

// Stand-in for the backend's account calls (ApiUrls.UserApi) and the small ones around them:
// CommonApi (upload tokens, version, SMS, QR, reports, chat backgrounds), ChatApi (pinned and muted
// conversations) and CollectApi (favourites).
class UserApi {

    static void routes(BackendServer b) {
        b.open("user/login", q -> {
            User u = q.s.byMobileOrCode(q.need("mobile"));
            if (u == null || !u.password.equals(q.p("password"))) throw new Fail("账号或密码错误");
            return token(q.s, u);
        });
        b.open("user/register", q -> {
            String mobile = q.need("mobile");
            if (q.s.byMobile(mobile) != null) throw new Fail("该手机号已注册");
            if (q.p("password").length() < 6) throw new Fail("密码至少6位");
            q.s.checkSms(mobile, "1", q.p("sms_code"));
            User u = new User();
            u.accid = Store.md5(mobile + System.nanoTime());
            u.code = q.s.nextId();
            u.mobile = mobile;
            u.nickname = q.p("username").isEmpty() ? mobile : q.p("username");
            u.password = q.p("password");
            u.avatar = q.p("avatar");
            q.s.users.put(u.accid, u);
            return new Ok("注册成功", token(q.s, u));
        });
        b.on("user/info", q -> {
            User u = q.u;
            return m("accid", u.accid, "code", u.code, "mobile", u.mobile, "avatar", q.url(u.avatar), "nickname", u.nickname,
                    "area_str", u.area, "gender", u.gender, "code_isdiy", u.codeDiy, "idcard_vali", u.idcardVali,
                    "has_pay_pwd", u.payPwd == null ? 0 : 1, "forbidden_code", u.forbiddenCode,
                    "forbidden_mobile", u.forbiddenMobile, "idcard", m("idcard", u.idcard, "name", u.realName));
        });
        b.on("user/profile", q -> {
            User u = q.u;
            if (q.params.containsKey("gender")) u.gender = q.p("gender");
            if (q.params.containsKey("username")) u.nickname = q.need("username");
            if (q.params.containsKey("area")) u.area = q.p("area");
            if (q.params.containsKey("code")) {
                String code = q.need("code");
                if (u.codeDiy == 1) throw new Fail("账号只能设置一次");
                if (q.s.byMobileOrCode(code) != null) throw new Fail("该账号已被使用");
                u.code = code;
                u.codeDiy = 1;
            }
            return new Ok("修改成功", null);
        });
        b.on("user/portrait", q -> {
            q.u.avatar = q.need("portraitUri");
            return m("portraitUri", q.url(q.u.avatar));
        });
        b.on("user/editPwd", q -> {
            if (!q.u.password.equals(q.p("old_password"))) throw new Fail("原密码错误");
            if (q.p("password").length() < 6) throw new Fail("密码至少6位");
            if (!q.p("password").equals(q.p("password_confirmation"))) throw new Fail("两次输入的密码不一致");
            q.u.password = q.p("password");
            return new Ok("修改成功", null);
        });
        b.open("user/resetPwd", q -> {
            User u = q.s.byMobile(q.need("mobile"));
            if (u == null) throw new Fail("该手机号未注册");
            if (q.p("password").length() < 6) throw new Fail("密码至少6位");
            q.s.checkSms(u.mobile, "2", q.p("sms_code"));
            u.password = q.p("password");
            return new Ok("密码已重置", null);
        });
        b.on("user/sendSms", q -> {
            String scene = q.need("scene");
            String mobile = q.p("mobile").isEmpty() ? q.u.mobile : q.p("mobile");
            if (scene.equals("5") && q.s.byMobile(mobile) != null) throw new Fail("该手机号已注册");
            q.s.issueSms(mobile, scene);
            return new Ok("验证码已发送", null);
        });
        b.on("user/checkPrevMobile", q -> {
            q.s.checkSms(q.u.mobile, "7", q.p("sms_code"));
            return null;
        });
        b.on("user/changeMobile", q -> {
            String mobile = q.need("mobile");
            if (q.s.byMobile(mobile) != null) throw new Fail("该手机号已注册");
            q.s.checkSms(mobile, "5", q.p("sms_code"));
            q.u.mobile = mobile;
            return new Ok("手机号已更换", null);
        });
        b.on("user/forbidden", q -> {
            if (q.p("key").equals("mobile")) q.u.forbiddenMobile = q.i("value");
            else if (q.p("key").equals("code")) q.u.forbiddenCode = q.i("value");
            else throw new Fail("参数错误");
            return null;
        });
        b.on("user/feedback", q -> {
            q.s.feedback.add(m("accid", q.u.accid, "params", q.params, "time", Store.now()));
            return new Ok("感谢您的反馈", null);
        });
        b.on("user/idCardAuth", q -> {
            String idcard = q.need("idcard");
            if (idcard.length() != 18 && idcard.length() != 15) throw new Fail("身份证号码不正确");
            q.u.realName = q.need("name");
            q.u.idcard = idcard;
            q.u.idcardVali = 1;
            return new Ok("认证成功", null);
        });
        b.on("user/setPayPwd", q -> {
            String pwd = q.p("paypwd").isEmpty() ? q.p("newpwd") : q.p("paypwd");
            if (pwd.isEmpty()) throw new Fail("请输入支付密码");
            if (q.u.payPwd != null) throw new Fail("已设置支付密码");
            q.u.payPwd = pwd;
            return new Ok("设置成功", null);
        });
        b.on("user/editPayPwd", q -> {
            if (q.u.payPwd == null || !q.u.payPwd.equals(q.p("oldpaypwd"))) throw new Fail("旧支付密码错误");
            q.u.payPwd = q.need("newpaypwd");
            return new Ok("修改成功", null);
        });
        b.on("user/findPayPwd", q -> {
            String pwd = q.p("paypwd").isEmpty() ? q.p("password1") : q.p("paypwd");
            q.s.checkSms(q.u.mobile, "6", q.p("sms_code").isEmpty() ? q.p("code") : q.p("sms_code"));
            if (pwd.isEmpty()) throw new Fail("请输入支付密码");
            q.u.payPwd = pwd;
            return new Ok("支付密码已重置", null);
        });
        b.on("user/globalData", q -> {
            List<Object> friends = new ArrayList<>(), groups = new ArrayList<>();
            Map<String, Object> members = m();
            for (String f : q.u.friends) friends.add(q.s.friendInfo(q.root, q.u, q.s.users.get(f)));
            for (Group g : q.s.groups.values()) {
                if (g.destroyed == 1 || !g.members.containsKey(q.u.accid)) continue;
                groups.add(q.s.groupInfo(q.root, g, q.u));
                List<Object> list = new ArrayList<>();
                for (Store.Member mb : g.members.values()) list.add(q.s.memberEntry(q.root, g, mb));
                members.put(g.id, list);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                Object[] entries = {"friend.all.json", friends, "group.all.json", groups, "group.members.json", members};
                for (int i = 0; i < entries.length; i += 2) {
                    zip.putNextEntry(new ZipEntry((String) entries[i]));
                    zip.write(BackendServer.GSON.toJson(entries[i + 1]).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return out.toByteArray();
        });

        // ---- CommonApi
        b.open("common/uploadToken", q -> {
            String suffix = q.p("suffix");
            String key = (q.p("category").isEmpty() ? "file" : q.p("category")) + "/" + Store.fmt(Store.now(), "yyyyMMdd") + "/"
                    + UUID.randomUUID().toString().replace("-", "") + (suffix.isEmpty() ? "" : "." + suffix);
            String policy = "{\"scope\":\"youyou:" + key + "\",\"deadline\":" + (Store.now() / 1000 + 3600) + "}";
            String token = "youyou:" + Store.md5(policy + System.nanoTime()) + ":"
                    + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
            q.s.uploadTokens.put(token, key);
            return m("UploadToken", token, "key", key);
        });
        b.open("common/version", q -> m("server_version", q.s.versionName, "version_code", String.valueOf(q.s.versionCode), "force_update", "0",
                "update_content", "", "update_url", q.root + "files/app/youyou.apk"));
        b.open("common/sendSms", q -> {
            String mobile = q.need("mobile"), scene = q.need("scene");
            if (scene.equals("1") && q.s.byMobile(mobile) != null) throw new Fail("该手机号已注册");
            if (scene.equals("2") && q.s.byMobile(mobile) == null) throw new Fail("该手机号未注册");
            q.s.issueSms(mobile, scene);
            return new Ok("验证码已发送", null);
        });
        b.on("common/qrCode", q -> {
            String type = q.p("type").equals("group") ? "group" : "user";
            return m("imgurl", q.root + "qr/" + type + "/" + q.need("target") + ".png");
        });
        b.on("common/report", q -> {
            q.s.reports.add(m("accid", q.u.accid, "type", q.p("type"), "target", q.p("target"), "content", q.p("content"),
                    "imgurls", Store.ids(q.p("imgurls")), "time", Store.now()));
            return new Ok("举报成功", null);
        });
        b.on("common/setChatBg", q -> {
            q.u.chatBg.put(q.need("conversation_id"), q.need("img_url"));
            return m("img_url", q.url(q.p("img_url")));
        });
        b.on("common/deleteChatBg", q -> {
            q.u.chatBg.remove(q.need("conversation_id"));
            return null;
        });

        // ---- ChatApi
        b.on("chat/setTop", q -> {
            q.u.top.put(q.need("chat_id"), Store.now() / 1000);
            return null;
        });
        b.on("chat/unsetTop", q -> {
            q.u.top.remove(q.need("chat_id"));
            return null;
        });
        b.on("chat/setNoDisturb", q -> {
            q.u.noDisturb.put(q.need("chat_id"), q.i("chat_type"));
            return null;
        });
        b.on("chat/unsetNoDisturb", q -> {
            q.u.noDisturb.remove(q.need("chat_id"));
            return null;
        });
        b.on("chat/topList", q -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Long> e : q.u.top.entrySet()) list.add(m("chat_id", e.getKey(), "create_time", String.valueOf(e.getValue())));
            return list;
        });
        b.on("chat/noDisturbList", q -> {
            List<Object> list = new ArrayList<>();
            for (Map.Entry<String, Integer> e : q.u.noDisturb.entrySet()) list.add(m("chat_id", e.getKey(), "chat_type", e.getValue()));
            return list;
        });

        // ---- CollectApi
        b.on("collect/add", q -> {
            String target = q.p("target_id");
            Group g = q.s.groups.get(target);
            User u = q.s.users.get(target);
            String from = g != null ? g.name : u != null ? q.s.nameFor(q.u, u) : "";
            q.s.collections.add(0, m("id", Long.parseLong(q.s.nextId()), "accid", q.u.accid, "type", q.i("type"),
                    "content", q.need("content"), "target_type", q.i("target_type"), "target_id", target,
                    "from", from, "create_time", Store.now() / 1000));
            return new Ok("收藏成功", null);
        });
        b.on("collect/list", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> c : q.s.collections) {
                if (!c.get("accid").equals(q.u.accid) || q.i("type") != 0 && !c.get("type").equals(q.i("type"))) continue;
                Map<String, Object> item = m();
                item.putAll(c);
                Object content;
                try {
                    content = com.google.gson.JsonParser.parseString((String) c.get("content")).getAsJsonObject();
                } catch (RuntimeException e) {
                    content = m("content", c.get("content"));
                }
                item.put("messageContent", content);
                list.add(item);
            }
            return list;
        });
        b.on("collect/delete", q -> {
            for (Iterator<Map<String, Object>> it = q.s.collections.iterator(); it.hasNext(); ) {
                Map<String, Object> c = it.next();
                if (c.get("accid").equals(q.u.accid) && String.valueOf(c.get("id")).equals(q.p("id"))) {
                    it.remove();
                    return new Ok("删除成功", null);
                }
            }
            throw new Fail("收藏不存在");
        });
    }

    static Map<String, Object> token(Store s, User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u.accid);
        return m("token", token, "accid", u.accid);
    }
}
