/*
 * Keeps the backend's users, friend requests, groups, posts, wallet records, uploaded files and
 * outgoing IM queue as plain maps and lists, and supplies the helpers the route handlers share.
 * The lookups user, group, member and manager throw BackendServer.Fail with a user-facing message
 * rather than return null, so handlers can chain them. Money is held as long cents: yuan and cents
 * convert to and from decimal strings, and book changes a balance, refusing to go below zero, and
 * puts a bill record at the front of the list. expire returns pending transfers and unclaimed
 * red-packet shares past their expiry time to the sender, booking the money and sending a
 * payment-assistant notice. That notice goes through sendIm, which queues a JSON text message via
 * deliver under a rising imSeq. nextId hands out increasing ids, starting at 100001.
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

// Stand-in for the app's backend data: everything the replacement server keeps, in memory only.
// The HTTP handlers (UserApi, FriendApi, GroupApi, MomentApi, WalletApi, ImRelay) read and change it
// under the server's one lock.
public class Store {

    /** System IM accounts the app knows (SystemListActivity, PayAssistantActivity). */
    static final String SYSTEM_ACCOUNT = "60ccefdb05f4e32652543245c92a06647ee5";
    static final String PAY_ASSISTANT = "60ccefdb05f4e344c55fc92a06647ee5";

    /** How long red packets and transfers stay open before the rest goes back to the sender. */
    public long expireMillis = 24 * 3600 * 1000L;
    /** The newest app release the server offers (common/version). */
    public String versionName = "1.0";
    public int versionCode = 1;

    static class User {
        String accid, code, mobile, password, nickname = "", avatar = "", gender = "0", area = "";
        int codeDiy, idcardVali, forbiddenMobile, forbiddenCode;
        String idcard = "", realName = "", payPwd, gis, gisDesc = "", momentBg = "";
        long balance;
        final Set<String> friends = new LinkedHashSet<>();
        final Map<String, String> remarks = new HashMap<>(), sources = new HashMap<>(), chatBg = new HashMap<>();
        final Map<String, Boolean> black = new LinkedHashMap<>(); // accid -> was a friend
        final Map<String, Long> top = new LinkedHashMap<>();
        final Map<String, Integer> noDisturb = new LinkedHashMap<>();
        final List<Map<String, Object>> bills = new ArrayList<>();
        final List<Map<String, Object>> cards = new ArrayList<>();
    }

    static class FriendReq {
        String from, to, message, source;
        int status; // 0 pending, 20 accepted
        long time;
    }

    static class Member {
        String accid, nick = "";
        int admin, canAf;
        long joined, gapUntil;
    }

    static class Group {
        String id, code, name, avatar = "", owner, joinAmount = "0", chatTimeSlot = "", bg = "", creator;
        int isPublic, joinDirect, isInviteEach, isSetnameSelf, gapAll, maxMembers = 500, destroyed;
        long created;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Set<String> black = new LinkedHashSet<>();
        final Map<String, Object[]> applies = new LinkedHashMap<>(); // accid -> {hello, time millis}
        final List<Map<String, Object>> notices = new ArrayList<>(); // newest first
        // group assistant
        int activate, sayhello, clock, invite, lottery;
        long actStart, actEnd;
        final Map<String, Object> config = new LinkedHashMap<>();
        final Map<String, Integer> scores = new HashMap<>(), invites = new HashMap<>();
        final Map<String, Integer> clockIns = new HashMap<>(); // accid#day -> count
        final List<Map<String, Object>> lotteryRecords = new ArrayList<>();
    }

    static class Post { // a moment or a group news item
        String id, accid, groupId, contents, video, linkTitle, linkUrl, linkCover, gis, gisName, whoView;
        List<String> imgs = new ArrayList<>();
        Set<String> viewFriends = new LinkedHashSet<>(), praises = new LinkedHashSet<>();
        List<Map<String, Object>> comments = new ArrayList<>();
        long time;
        int views;
    }

    static class Transfer {
        String id, sn, from, to, desc;
        long amount, addTime, receivedTime, expireTime;
        int status; // 0 pending, 1 received, 2 refunded
        boolean expired;
    }

    static class Bonus {
        String id, from, toaccid = "", togid = "", desc;
        long amount, sendTime, expireTime;
        int type, num, expireNum;
        final List<Long> shares = new ArrayList<>();
        final List<Map<String, Object>> grabs = new ArrayList<>();
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();     // phone#scene -> code
    final Map<String, String> lastSms = new HashMap<>(); // phone -> code
    final List<FriendReq> friendReqs = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Post> moments = new ArrayList<>(), news = new ArrayList<>(); // newest first
    final List<Map<String, Object>> collections = new ArrayList<>(), feedback = new ArrayList<>(),
            reports = new ArrayList<>(), recommends = new ArrayList<>();
    final Map<String, Transfer> transfers = new LinkedHashMap<>();
    final Map<String, Bonus> bonuses = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    final Map<String, String> uploadTokens = new HashMap<>(); // token -> key
    final Set<String> imUploadTokens = new HashSet<>(); // IM logins' tokens, for keys under im/
    final Map<String, byte[]> files = new HashMap<>();
    final List<Object[]> im = new ArrayList<>(); // {seq, user, message JsonObject or recalled msgId String}
    long imSeq;
    private long nextId = 100000;
    final Random random = new Random();

    String nextId() {
        return String.valueOf(++nextId);
    }

    // ---- helpers -------------------------------------------------------------------------------

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String yuan(long cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
    }

    static long cents(String yuan) {
        try {
            long c = new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.DOWN).longValueExact();
            if (c > 0) return c;
        } catch (Exception ignored) {
        }
        throw new BackendServer.Fail("金额不正确");
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    static String fmt(long millis) {
        return fmt(millis, "yyyy-MM-dd HH:mm:ss");
    }

    static String ago(long millis) {
        long s = (now() - millis) / 1000;
        if (s < 60) return "刚刚";
        if (s < 3600) return s / 60 + "分钟前";
        if (s < 86400) return s / 3600 + "小时前";
        return s < 30 * 86400L ? s / 86400 + "天前" : fmt(millis, "yyyy-MM-dd");
    }

    static List<String> ids(String commaList) {
        List<String> list = new ArrayList<>();
        for (String s : commaList.split(",")) if (!s.trim().isEmpty()) list.add(s.trim());
        return list;
    }

    /** Full URL of a stored key (keys are what the app sends; URLs are what it gets back). */
    static String url(String root, String key) {
        if (key == null || key.isEmpty() || key.startsWith("http://") || key.startsWith("https://")) return key == null ? "" : key;
        return root + "files/" + key;
    }

    // ---- users ---------------------------------------------------------------------------------

    User user(String accid) {
        User u = users.get(accid);
        if (u == null) throw new BackendServer.Fail("用户不存在");
        return u;
    }

    User byMobileOrCode(String s) {
        for (User u : users.values()) if (s.equals(u.mobile) || s.equals(u.code)) return u;
        return null;
    }

    User byMobile(String mobile) {
        for (User u : users.values()) if (mobile.equals(u.mobile)) return u;
        return null;
    }

    String issueSms(String phone, String scene) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone + "#" + scene, code);
        lastSms.put(phone, code);
        return code;
    }

    void checkSms(String phone, String scene, String code) {
        if (code.isEmpty() || !code.equals(sms.get(phone + "#" + scene))) throw new BackendServer.Fail("验证码错误");
        sms.remove(phone + "#" + scene);
    }

    void checkPayPwd(User u, String pwd) {
        if (u.payPwd == null) throw new BackendServer.Fail("请先设置支付密码");
        if (!u.payPwd.equals(pwd)) throw new BackendServer.Fail("支付密码错误");
    }

    String name(User u) {
        return u.nickname;
    }

    /** What the viewer calls the user: the viewer's remark, else the nickname. */
    String nameFor(User viewer, User u) {
        String r = viewer == null ? null : viewer.remarks.get(u.accid);
        return r == null || r.isEmpty() ? u.nickname : r;
    }

    Map<String, Object> brief(String root, User u) {
        return m("accid", u.accid, "code", u.code, "username", u.nickname, "nickname", u.nickname,
                "avatar", url(root, u.avatar), "gender", u.gender, "area_str", u.area, "mobile", u.mobile,
                "idcard_vali", u.idcardVali, "is_seal", 0);
    }

    Map<String, Object> friendInfo(String root, User me, User u) {
        return m("displayName", nameFor(me, u),
                "isfriend", me.friends.contains(u.accid) ? 1 : 0,
                "source", me.sources.containsKey(u.accid) ? me.sources.get(u.accid) : "",
                "is_shop", 0, "have_shop", 0, "gg_chat_bg", url(root, me.chatBg.get(u.accid)),
                "get_friend_info", brief(root, u));
    }

    void befriend(User a, User b, String source) {
        a.friends.add(b.accid);
        b.friends.add(a.accid);
        a.sources.put(b.accid, source);
        b.sources.put(a.accid, source);
    }

    // ---- wallet --------------------------------------------------------------------------------

    /** Books a change of balance; amount is positive for income, negative for spending. */
    void book(User u, long amount, int type, String desc) {
        if (u.balance + amount < 0) throw new BackendServer.Fail("余额不足");
        long before = u.balance;
        u.balance += amount;
        u.bills.add(0, m("log_id", Long.parseLong(nextId()), "accid", u.accid, "user_money", yuan(Math.abs(amount)),
                "change_before", yuan(before), "change_after", yuan(u.balance), "frozen_money", 0,
                "change_time", now() / 1000, "change_desc", desc, "change_type", type,
                "log_sn", fmt(now(), "yyyyMMddHHmmss") + nextId(), "inout", amount >= 0 ? "in" : "out"));
    }

    /** A payment-assistant notice (PayAssistantAdapter reads these ext fields). */
    void payNotice(String to, String title, String category, long amount, String... more) {
        Map<String, Object> ext = m("txt_msgType", "PAY:Trade", "title", title, "category", category, "channel", "零钱",
                "amount", yuan(amount), "time_at", fmt(now()));
        for (int i = 0; i < more.length; i += 2) ext.put(more[i], more[i + 1]);
        sendIm(PAY_ASSISTANT, to, title, ext);
    }

    /** Refunds what has expired: open red packets and pending transfers. */
    void expire() {
        long t = now();
        for (Transfer tr : transfers.values()) {
            if (tr.status == 0 && tr.expireTime <= t) {
                tr.status = 2;
                tr.expired = true;
                tr.expireTime = t;
                book(users.get(tr.from), tr.amount, 12, "转账退还");
                payNotice(tr.from, "转账退款到账", "zhuangzhang_tuihuan", tr.amount, "time_begin", fmt(tr.addTime),
                        "time_end", fmt(t), "descnote", "对方超时未收款");
            }
        }
        for (Bonus b : bonuses.values()) {
            if (b.expireNum == 0 && !b.shares.isEmpty() && b.expireTime <= t) {
                long rest = 0;
                for (long s : b.shares) rest += s;
                b.expireNum = b.shares.size();
                b.shares.clear();
                book(users.get(b.from), rest, 2, "红包退款");
                payNotice(b.from, "红包退款到账", "hongbao_tuihuan", rest, "time_begin", fmt(b.sendTime),
                        "time_end", fmt(t), "descnote", "红包超时未被领完");
            }
        }
    }

    // ---- groups --------------------------------------------------------------------------------

    Group group(String id) {
        Group g = groups.get(id);
        if (g == null || g.destroyed == 1) throw new BackendServer.Fail("群组不存在");
        return g;
    }

    Member member(Group g, String accid) {
        Member mb = g.members.get(accid);
        if (mb == null) throw new BackendServer.Fail("你不是该群成员");
        return mb;
    }

    /** Owner, or an admin: the one who may manage the group. */
    Member manager(Group g, String accid) {
        Member mb = member(g, accid);
        if (!accid.equals(g.owner) && mb.admin != 1) throw new BackendServer.Fail("没有权限");
        return mb;
    }

    Member addMember(Group g, String accid) {
        if (g.members.size() >= g.maxMembers) throw new BackendServer.Fail("群成员已满");
        Member mb = new Member();
        mb.accid = accid;
        mb.joined = now();
        g.members.put(accid, mb);
        g.black.remove(accid);
        g.applies.remove(accid);
        return mb;
    }

    /** The join fee goes from the new member to the owner. */
    void chargeFee(Group g, User u) {
        long fee = new BigDecimal(g.joinAmount.isEmpty() ? "0" : g.joinAmount).movePointRight(2).longValue();
        if (fee <= 0 || u.accid.equals(g.owner)) return;
        book(u, -fee, 5, "入群费用");
        book(users.get(g.owner), fee, 5, "入群收入");
    }

    boolean muted(Member mb) {
        return mb.gapUntil > now();
    }

    Map<String, Object> groupInfo(String root, Group g, User me) {
        Member mine = g.members.get(me.accid);
        boolean owner = me.accid.equals(g.owner);
        Object lastRead = g.notices.isEmpty() ? null : ((Set<?>) g.notices.get(0).get("readers")).contains(me.accid);
        return m("id", g.id, "code", g.code, "name", g.name, "portraitUri", url(root, g.avatar),
                "time_create", String.valueOf(g.created / 1000), "is_seal", 0, "is_public", g.isPublic,
                "join_direct", g.joinDirect, "join_amount", g.joinAmount, "is_setname_self", g.isSetnameSelf,
                "is_invite_each", g.isInviteEach, "gap_all", g.gapAll, "chat_gap_status", g.gapAll,
                "chat_time_slot", g.chatTimeSlot, "memberCount", g.members.size(), "maxMemberCount", g.maxMembers,
                "creatorId", g.creator, "type", 1, "is_destory", g.destroyed,
                "gg_content", g.notices.isEmpty() ? "" : g.notices.get(0).get("content"),
                "gg_read", lastRead == null || (Boolean) lastRead ? "1" : "0",
                "gg_bg", url(root, g.bg), "gg_chat_bg", url(root, me.chatBg.get(g.id)),
                "current_user_gap_status", mine != null && muted(mine) ? 1 : 0,
                "myDisplayName", mine == null ? "" : mine.nick, "iam_joined", mine == null ? 0 : 1,
                "iam_owner", owner ? 1 : 0, "iam_admin", mine != null && mine.admin == 1 ? 1 : 0,
                "iam_canaf", owner || mine != null && mine.canAf == 1 ? 1 : 0);
    }

    Map<String, Object> memberEntry(String root, Group g, Member mb) {
        User u = users.get(mb.accid);
        boolean owner = mb.accid.equals(g.owner);
        return m("displayName", mb.nick.isEmpty() ? u.nickname : mb.nick, "role", owner ? 2 : mb.admin,
                "is_owner", owner ? 1 : 0, "is_admin", mb.admin, "can_af", owner ? 1 : mb.canAf,
                "user", m("accid", u.accid, "nickname", u.nickname, "portraitUri", url(root, u.avatar)));
    }

    // ---- IM ------------------------------------------------------------------------------------

    void deliver(String user, JsonObject msg) {
        im.add(new Object[]{++imSeq, user, msg});
    }

    /** A text message the backend itself sends (system account, payment assistant). */
    void sendIm(String from, String to, String text, Map<String, Object> ext) {
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", "srv" + UUID.randomUUID().toString().replace("-", ""));
        msg.addProperty("from", from);
        msg.addProperty("to", to);
        msg.addProperty("chatType", "Chat");
        msg.addProperty("type", "TXT");
        msg.addProperty("time", now());
        JsonObject body = new JsonObject();
        body.addProperty("msg", text);
        msg.add("body", body);
        msg.add("ext", BackendServer.GSON.toJsonTree(ext));
        deliver(to, msg);
    }
}
