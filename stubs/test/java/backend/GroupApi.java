/*
 * Serves the group, announcement and group-assistant calls by registering one handler per path on
 * the BackendServer, each of which reads its parameters from the Req, finds the group through g
 * (groupId, else gid) and checks the caller's role with owner, the Store's manager check or target
 * before changing the in-memory Group. Errors are thrown as Fail with a message; success returns
 * an Ok or a plain map or list. After changes that other members should see, tell sends each other
 * member a command action naming the group. The assistant calls are gated by active, which needs
 * both the activate flag and an end time still in the future. They read their settings through
 * cfg, which fills in defaults the first time, so later handlers can cast its values without null
 * checks.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Ok;
import backend.BackendServer.Req;
import backend.Store.Group;
import backend.Store.Member;
import backend.Store.User;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.m;

// Stand-in for the backend's group calls: ApiUrls.GroupApi (groups, members, admins, mute, blacklist,
// join applications, ownership), GroupBackgroundApi (settings, mute window, background),
// GroupAnnouncementApi and GtoolApi (the group assistant: sign-in, lucky draw, invitations, points).
class GroupApi {

    static final String[] GTOOL_FLAGS = {"sayhello_flg", "clock_flg", "invite_flg", "lottery_flg"};

    static Group g(Req q) {
        return q.s.group(q.p("groupId").isEmpty() ? q.need("gid") : q.p("groupId"));
    }

    static void owner(Group g, Req q) {
        if (!q.u.accid.equals(g.owner)) throw new Fail("只有群主可以操作");
    }

    /** Accounts named in applyer_accounts (or memberIds). */
    static List<String> accounts(Req q) {
        return Store.ids(q.p("applyer_accounts").isEmpty() ? q.need("memberIds") : q.p("applyer_accounts"));
    }

    /** The manager may act on that member: the owner on anyone but himself, an admin on plain members. */
    static Member target(Group g, Req q, String accid) {
        Member mb = q.s.member(g, accid);
        q.s.manager(g, q.u.accid);
        if (accid.equals(g.owner) || accid.equals(q.u.accid) || mb.admin == 1 && !q.u.accid.equals(g.owner))
            throw new Fail("没有权限");
        return mb;
    }

    static void validAmount(String amount) {
        try {
            if (new BigDecimal(amount).signum() >= 0) return;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("金额不正确");
    }

    static void routes(BackendServer b) {
        b.on("group/create", q -> {
            Group g = new Group();
            g.id = q.s.nextId();
            g.code = g.id;
            g.name = q.need("groupName");
            g.owner = g.creator = q.u.accid;
            g.isPublic = q.i("is_public");
            g.joinDirect = q.i("join_direct");
            g.joinAmount = q.p("join_amount").isEmpty() ? "0" : q.p("join_amount");
            validAmount(g.joinAmount);
            g.isInviteEach = q.i("is_invite_each");
            g.isSetnameSelf = q.i("is_setname_self");
            g.gapAll = q.i("gap_all");
            if (!q.p("start_time").isEmpty() && !q.p("end_time").isEmpty()) g.chatTimeSlot = q.p("start_time") + "-" + q.p("end_time");
            g.created = Store.now();
            q.s.addMember(g, q.u.accid);
            for (String id : Store.ids(q.p("groupMemberList"))) if (q.s.users.containsKey(id) && !g.members.containsKey(id)) q.s.addMember(g, id);
            q.s.groups.put(g.id, g);
            return new Ok("创建成功", m("groupId", g.id));
        });
        b.on("group/info", q -> {
            if (q.p("groupId").isEmpty()) { // StateFragment: my recommendation requests
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> r : q.s.recommends) if (r.get("accid").equals(q.u.accid)) list.add(r.get("model"));
                return list;
            }
            Group g = q.s.groups.get(q.p("groupId"));
            if (g == null) throw new Fail("群组不存在");
            return m("group_info", q.s.groupInfo(q.root, g, q.u));
        });
        b.on("group/list", q -> {
            List<Object> list = new ArrayList<>();
            for (Group g : q.s.groups.values()) if (g.destroyed == 0 && g.members.containsKey(q.u.accid)) list.add(q.s.groupInfo(q.root, g, q.u));
            return list;
        });
        b.on("group/users", q -> {
            Group g = g(q);
            List<Object> list = new ArrayList<>();
            for (Member mb : g.members.values()) list.add(q.s.memberEntry(q.root, g, mb));
            return m("action", list);
        });
        b.on("group/memberInfo", q -> {
            Group g = g(q);
            User u = q.s.user(q.need("account"));
            Member mb = g.members.get(u.accid), me = g.members.get(q.u.accid);
            boolean iOwner = q.u.accid.equals(g.owner), iAdmin = me != null && me.admin == 1;
            boolean isOwner = u.accid.equals(g.owner), isAdmin = mb != null && mb.admin == 1;
            int canManage = !u.accid.equals(q.u.accid) && (iOwner || iAdmin && !isOwner && !isAdmin) ? 1 : 0;
            return m("groupName", g.name, "id", u.accid, "displayName", mb == null || mb.nick.isEmpty() ? u.nickname : mb.nick,
                    "portraitUri", q.url(u.avatar), "isblack", g.black.contains(u.accid) ? 1 : 0,
                    "isgap", mb != null && q.s.muted(mb) ? 1 : 0, "isfriend", q.u.friends.contains(u.accid) ? 1 : 0,
                    "owner_accid", g.owner, "is_owner", isOwner ? 1 : 0, "is_admin", isAdmin ? 1 : 0,
                    "can_af", isOwner ? 1 : mb == null ? 0 : mb.canAf,
                    "can_invite", g.isInviteEach == 1 || iOwner || iAdmin ? 1 : 0, "can_black", canManage, "can_gap", canManage,
                    "can_setname", iOwner || iAdmin || u.accid.equals(q.u.accid) && g.isSetnameSelf == 1 ? 1 : 0);
        });
        b.on("group/addMember", q -> {
            Group g = g(q);
            Member me = q.s.member(g, q.u.accid);
            if (g.isInviteEach == 0 && me.admin == 0 && !q.u.accid.equals(g.owner)) throw new Fail("只有群主和管理员可以邀请成员");
            int added = 0;
            for (String id : accounts(q)) {
                if (!q.s.users.containsKey(id) || g.members.containsKey(id)) continue;
                q.s.addMember(g, id);
                added++;
            }
            if (added > 0 && active(g) && g.invite == 1) {
                g.invites.merge(q.u.accid, added, Integer::sum);
                g.scores.merge(q.u.accid, added * (Integer) cfg(g).get("invite_score"), Integer::sum);
            }
            return new Ok("邀请成功", String.valueOf(added));
        });
        b.on("group/apply", q -> {
            Group g = g(q);
            if (g.members.containsKey(q.u.accid)) throw new Fail("你已经是群成员了");
            if (g.black.contains(q.u.accid)) throw new Fail("你已被禁止加入该群");
            if (g.members.size() >= g.maxMembers) throw new Fail("群成员已满");
            if (new BigDecimal(g.joinAmount).signum() > 0) {
                q.s.checkPayPwd(q.u, q.p("paypwd"));
                if (q.u.balance < new BigDecimal(g.joinAmount).movePointRight(2).longValue()) throw new Fail("余额不足");
            }
            if (g.joinDirect == 1) {
                q.s.chargeFee(g, q.u);
                q.s.addMember(g, q.u.accid);
                return new Ok("加群成功", null);
            }
            g.applies.put(q.u.accid, new Object[]{q.p("hello"), Store.now()});
            for (Member mb : g.members.values()) {
                if (!mb.accid.equals(g.owner) && mb.canAf != 1) continue;
                q.s.sendIm(Store.SYSTEM_ACCOUNT, mb.accid, q.u.nickname + "申请加入" + g.name, m("userId", q.u.accid,
                        "groupId", g.id, "message", q.p("hello"), "nickname", q.u.nickname, "avatar", q.url(q.u.avatar)));
            }
            return new Ok("申请已发送，等待群主审核", null);
        });
        b.on("group/agree", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            String id = accounts(q).get(0);
            if (!g.applies.containsKey(id)) throw new Fail("入群申请不存在");
            q.s.chargeFee(g, q.s.user(id));
            q.s.addMember(g, id);
            return new Ok("已同意", null);
        });
        b.on("group/refuse", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            if (g.applies.remove(accounts(q).get(0)) == null) throw new Fail("入群申请不存在");
            return new Ok("已拒绝", null);
        });
        b.on("group/ignore", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            if (g.applies.remove(accounts(q).get(0)) == null) throw new Fail("入群申请不存在");
            return new Ok("已忽略", null);
        });
        b.on("group/bagList", q -> {
            Group g = g(q);
            List<Object> black = new ArrayList<>(), apply = new ArrayList<>(), gap = new ArrayList<>();
            for (String id : g.black) black.add(who(q, id));
            for (Map.Entry<String, Object[]> e : g.applies.entrySet()) {
                Map<String, Object> w = who(q, e.getKey());
                w.put("apply_time", Store.fmt((Long) e.getValue()[1]));
                apply.add(w);
            }
            for (Member mb : g.members.values()) if (q.s.muted(mb)) gap.add(who(q, mb.accid));
            return m("black_list", black, "apply_list", apply, "gap_list", gap);
        });
        b.on("group/removeGap", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            for (String id : accounts(q)) if (g.members.containsKey(id)) g.members.get(id).gapUntil = 0;
            return new Ok("已解除禁言", null);
        });
        b.on("group/removeBlack", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            g.black.removeAll(accounts(q));
            return new Ok("已移出黑名单", null);
        });
        b.on("group/setAdmin", q -> {
            Group g = g(q);
            owner(g, q);
            for (String id : accounts(q)) {
                Member mb = q.s.member(g, id);
                if (id.equals(g.owner)) throw new Fail("不能设置群主为管理员");
                mb.admin = 1;
                mb.canAf = q.i("canAF");
            }
            tell(q, g, "group.admin.refresh");
            return new Ok("设置成功", null);
        });
        b.on("group/cancelAdmin", q -> {
            Group g = g(q);
            owner(g, q);
            for (String id : accounts(q)) {
                Member mb = q.s.member(g, id);
                mb.admin = 0;
                mb.canAf = 0;
            }
            tell(q, g, "group.admin.refresh");
            return new Ok("已取消管理员", null);
        });
        b.on("group/addBlack", q -> {
            Group g = g(q);
            for (String id : accounts(q)) {
                target(g, q, id);
                g.members.remove(id);
                g.black.add(id);
            }
            return new Ok("已加入群黑名单", null);
        });
        BackendServer.Handler remove = q -> {
            Group g = g(q);
            for (String id : accounts(q)) {
                target(g, q, id);
                g.members.remove(id);
            }
            return new Ok("已移出群聊", null);
        };
        b.on("group/removeMember", remove);
        b.on("group/kick", remove);
        b.on("group/mute", q -> {
            Group g = g(q);
            long minutes = Long.parseLong(q.need("minute"));
            for (String id : accounts(q)) target(g, q, id).gapUntil = Store.now() + minutes * 60000;
            return new Ok("已禁言", null);
        });
        b.on("group/unmute", q -> {
            Group g = g(q);
            for (String id : accounts(q)) target(g, q, id).gapUntil = 0;
            return new Ok("已解除禁言", null);
        });
        b.on("group/transfer", q -> {
            Group g = g(q);
            owner(g, q);
            Member to = q.s.member(g, q.need("toaccid"));
            if (to.accid.equals(g.owner)) throw new Fail("不能转让给自己");
            to.admin = 0;
            to.canAf = 0;
            g.owner = to.accid;
            tell(q, g, "group.admin.refresh");
            return new Ok("群已转让", null);
        });
        b.on("group/quit", q -> {
            Group g = g(q);
            q.s.member(g, q.u.accid);
            if (q.u.accid.equals(g.owner)) throw new Fail("群主不能退出群聊，请先转让群或解散群");
            g.members.remove(q.u.accid);
            return new Ok("已退出群聊", null);
        });
        b.on("group/dismiss", q -> {
            Group g = g(q);
            owner(g, q);
            g.destroyed = 1;
            return new Ok("群已解散", null);
        });
        b.on("group/setName", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            g.name = q.need("groupName");
            tell(q, g, "group.info.refresh");
            return new Ok("修改成功", null);
        });
        b.on("group/setNick", q -> {
            Group g = g(q);
            q.s.member(g, q.u.accid).nick = q.p("nickName");
            return new Ok("修改成功", null);
        });
        b.on("group/upgrade", q -> {
            Group g = g(q);
            owner(g, q);
            // GroupUpgradeActivity: 500 -> 1000 -> 2000 -> 3000, once the members reach 80% of the limit
            if (g.maxMembers >= 3000 || g.members.size() * 5 < g.maxMembers * 4) throw new Fail("群成员人数未达到上限的八成");
            g.maxMembers = g.maxMembers < 1000 ? 1000 : g.maxMembers + 1000;
            return new Ok("群已升级为" + g.maxMembers + "人群", null);
        });
        b.on("group/search", q -> {
            String key = q.need("searchkey");
            List<Object> list = new ArrayList<>();
            for (Group g : q.s.groups.values()) {
                if (g.destroyed == 1 || g.isPublic != 1 || !g.code.equals(key) && !g.name.contains(key)) continue;
                list.add(m("id", g.id, "code", g.code, "name", g.name, "portraitUri", q.url(g.avatar), "memberCount", g.members.size(),
                        "join_amount", g.joinAmount, "join_direct", g.joinDirect, "joined", g.members.containsKey(q.u.accid) ? 1 : 0));
            }
            return list;
        });
        b.on("group/searchRecommend", q -> {
            List<Object> list = new ArrayList<>();
            Set<String> seen = new HashSet<>();
            List<Group> order = new ArrayList<>();
            for (Map<String, Object> r : q.s.recommends) if (seen.add((String) r.get("gid"))) order.add(q.s.groups.get(r.get("gid")));
            // the others nearest first, by where their owner was last seen (friend/nearby); owners never seen last
            List<Group> rest = new ArrayList<>();
            for (Group g : q.s.groups.values()) if (seen.add(g.id)) rest.add(g);
            String[] here = q.p("locationStr").split(",");
            if (here.length == 2) rest.sort(Comparator.comparingDouble(g -> away(q.s.users.get(g.owner), here)));
            order.addAll(rest);
            for (Group g : order) {
                if (g.destroyed == 1 || g.isPublic != 1) continue;
                String remark = g.notices.isEmpty() ? "" : (String) g.notices.get(0).get("content");
                for (Map<String, Object> r : q.s.recommends) if (r.get("gid").equals(g.id)) remark = (String) r.get("gdesc");
                list.add(m("target", g.id, "name", g.name, "icon", q.url(g.avatar), "remark", remark, "join_amount", g.joinAmount,
                        "join_direct", g.joinDirect, "joined", g.members.containsKey(q.u.accid) ? 1 : 0));
            }
            return list;
        });
        b.on("group/recommend", q -> {
            Group g = q.s.group(q.need("gid"));
            owner(g, q);
            q.s.recommends.add(0, m("accid", q.u.accid, "gid", g.id, "gdesc", q.p("gdesc"), "realname", q.p("realname"), "tel", q.p("tel"),
                    "model", m("type", "group", "target", Integer.parseInt(g.id), "name", g.name, "join_amount", g.joinAmount,
                            "join_direct", g.joinDirect, "icon", q.url(g.avatar), "remark", q.p("gdesc"), "status", 0,
                            "createtime", Store.fmt(Store.now()))));
            return new Ok("提交成功", null);
        });

        // ---- GroupBackgroundApi and the news-room background (GroupNewsApi)
        b.on("group/config", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            String key = q.need("key");
            int v = q.i("value");
            switch (key) {
                case "is_public": g.isPublic = v; break;
                case "join_direct": g.joinDirect = v; break;
                case "is_setname_self": g.isSetnameSelf = v; break;
                case "is_invite_each": g.isInviteEach = v; break;
                case "gap_all": g.gapAll = v; break;
                case "join_amount": validAmount(q.p("value")); g.joinAmount = q.p("value"); break;
                default: throw new Fail("不支持的设置" + key);
            }
            tell(q, g, "group.info.refresh");
            return new Ok("设置成功", null);
        });
        b.on("group/gapTime", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            g.chatTimeSlot = q.p("start_time").isEmpty() ? "" : q.p("start_time") + "-" + q.p("end_time");
            tell(q, g, "group.info.refresh");
            return new Ok("设置成功", null);
        });
        BackendServer.Handler setBg = q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            g.bg = q.need("bgUrl");
            return m("newsbg", q.url(g.bg));
        };
        b.on("group/background", setBg);
        b.on("news/updateBackground", setBg);
        b.on("news/background", q -> m("newsbg", q.url(g(q).bg)));

        // ---- GroupAnnouncementApi
        b.on("notice/list", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> n : g(q).notices) list.add(notice(n));
            return list;
        });
        b.on("notice/send", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            g.notices.add(0, m("ggid", q.s.nextId(), "content", q.need("content"), "time", Store.now(), "readers", new HashSet<String>()));
            tell(q, g, "group.info.refresh");
            return new Ok("发布成功", null);
        });
        b.on("notice/edit", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            for (Map<String, Object> n : g.notices) {
                if (!n.get("ggid").equals(q.p("gid"))) continue;
                n.put("content", q.need("content"));
                n.put("time", Store.now());
                tell(q, g, "group.info.refresh");
                return new Ok("修改成功", null);
            }
            throw new Fail("公告不存在");
        });
        b.on("notice/delete", q -> {
            List<String> ids = Store.ids(q.need("ggIds"));
            for (Group g : q.s.groups.values()) {
                if (g.notices.stream().noneMatch(n -> ids.contains(n.get("ggid")))) continue;
                q.s.manager(g, q.u.accid);
                g.notices.removeIf(n -> ids.contains(n.get("ggid")));
                tell(q, g, "group.info.refresh");
            }
            return new Ok("删除成功", null);
        });
        b.on("notice/active", q -> {
            Group g = q.s.groups.get(q.need("groupId"));
            if (g == null) throw new Fail("群组不存在");
            Map<String, Object> n = g.notices.isEmpty() ? null : g.notices.get(0);
            return m("owner_accid", g.owner, "members", g.members.size(), "maxmembers", g.maxMembers, "is_destory", g.destroyed,
                    "gonggao", n == null ? null : m("ggid", n.get("ggid"), "ggcontent", n.get("content")));
        });
        b.on("notice/read", q -> {
            for (Group g : q.s.groups.values())
                for (Map<String, Object> n : g.notices)
                    if (n.get("ggid").equals(q.p("gartid"))) {
                        @SuppressWarnings("unchecked") Set<String> readers = (Set<String>) n.get("readers");
                        readers.add(q.u.accid);
                        return null;
                    }
            throw new Fail("公告不存在");
        });

        // ---- GtoolApi
        b.on("gtool/info", q -> {
            Group g = g(q);
            return m("info", m("activate", active(g) ? 1 : 0, "act_starttime", g.actStart == 0 ? "" : Store.fmt(g.actStart, "yyyy-MM-dd"),
                    "act_endtime", g.actEnd == 0 ? "" : Store.fmt(g.actEnd, "yyyy-MM-dd"), "sayhello_flg", g.sayhello,
                    "clock_flg", g.clock, "invite_flg", g.invite, "lottery_flg", g.lottery), "config", cfg(g));
        });
        b.on("gtool/activate", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            int type = q.i("type");
            if (type < 1 || type > 3) throw new Fail("请选择开通时长");
            long[] days = {15, 90, 365}, price = {0, 1500, 5000};
            q.s.checkPayPwd(q.u, q.p("pay_pwd"));
            if (price[type - 1] > 0) q.s.book(q.u, -price[type - 1], 6, "开通群助手");
            if (!active(g)) g.actStart = g.actEnd = Store.now();
            g.actEnd += days[type - 1] * 86400000L;
            g.activate = 1;
            return new Ok("开通成功", null);
        });
        b.on("gtool/config", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            for (String flag : GTOOL_FLAGS) {
                if (!q.params.containsKey(flag)) continue;
                int v = q.i(flag);
                if (flag.equals("sayhello_flg")) g.sayhello = v;
                else if (flag.equals("clock_flg")) g.clock = v;
                else if (flag.equals("invite_flg")) g.invite = v;
                else g.lottery = v;
                return new Ok("设置成功", null);
            }
            throw new Fail("参数错误");
        });
        b.on("gtool/helloStr", q -> setCfg(q, "hellostr", q.p("helloStr"), "hellostr_per_cnt", q.i("helloStrPerCnt")));
        b.on("gtool/clockInfo", q -> setCfg(q, "clock_cnt", q.i("clock_cnt"), "clock_score", q.i("clock_score")));
        b.on("gtool/inviteScore", q -> setCfg(q, "invite_score", q.i("invite_score")));
        b.on("gtool/lotteryConfig", q -> setCfg(q, "lottery_cnt", Math.max(1, q.i("lottery_cnt")), "lottery_score", q.i("lottery_score"),
                "lottery_probability", q.i("lottery_probability"), "lottery_starttime", q.p("lottery_starttime"),
                "lottery_endtime", q.p("lottery_endtime")));
        b.on("gtool/scoreList", q -> {
            Group g = g(q);
            List<Object> list = new ArrayList<>();
            for (Member mb : g.members.values()) {
                Map<String, Object> w = who(q, mb.accid);
                w.put("score", g.scores.getOrDefault(mb.accid, 0));
                list.add(w);
            }
            return list;
        });
        b.on("gtool/setScore", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            String accid = q.s.member(g, q.need("accid")).accid;
            int add;
            try {
                add = Integer.parseInt(q.need("score"));
            } catch (NumberFormatException e) {
                throw new Fail("积分不正确");
            }
            g.scores.merge(accid, add, Integer::sum);
            return new Ok("设置成功", null);
        });
        b.on("gtool/clearScore", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            g.scores.clear();
            return new Ok("积分已清空", null);
        });
        b.on("gtool/lotteryRecord", q -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> r : g(q).lotteryRecords) {
                Map<String, Object> w = who(q, (String) r.get("accid"));
                w.put("lottery_time", r.get("lottery_time"));
                w.put("pay_status", r.get("pay_status"));
                list.add(w);
            }
            return list;
        });
        b.on("gtool/lotterySend", q -> {
            Group g = g(q);
            q.s.manager(g, q.u.accid);
            for (Map<String, Object> r : g.lotteryRecords) if (r.get("accid").equals(q.p("accid"))) r.put("pay_status", q.i("status"));
            return new Ok("设置成功", null);
        });
        b.on("gtool/clockIn", q -> {
            Group g = g(q);
            q.s.member(g, q.u.accid);
            if (!active(g) || g.clock != 1) throw new Fail("群签到未开启");
            String day = q.u.accid + "#" + Store.fmt(Store.now(), "yyyyMMdd");
            if (g.clockIns.getOrDefault(day, 0) >= (Integer) cfg(g).get("clock_cnt")) throw new Fail("今天已签到");
            g.clockIns.merge(day, 1, Integer::sum);
            int score = (Integer) cfg(g).get("clock_score");
            g.scores.merge(q.u.accid, score, Integer::sum);
            String msg = "签到成功，获得" + score + "积分";
            return new Ok(msg, msg);
        });
        b.on("gtool/lottery", q -> {
            Group g = g(q);
            q.s.member(g, q.u.accid);
            Map<String, Object> c = cfg(g);
            if (!active(g) || g.lottery != 1) throw new Fail("抽奖未开启");
            String hm = Store.fmt(Store.now(), "HH:mm"), from = (String) c.get("lottery_starttime"), to = (String) c.get("lottery_endtime");
            if (!from.isEmpty() && !to.isEmpty() && (hm.compareTo(from) < 0 || hm.compareTo(to) > 0)) throw new Fail("不在抽奖时间内");
            int cost = (Integer) c.get("lottery_score");
            if (g.scores.getOrDefault(q.u.accid, 0) < cost) throw new Fail("积分不足");
            g.scores.merge(q.u.accid, -cost, Integer::sum);
            if (q.s.random.nextInt(100) >= (Integer) c.get("lottery_probability")) return new Ok("很遗憾，没有中奖", "很遗憾，没有中奖");
            g.lotteryRecords.add(0, m("accid", q.u.accid, "lottery_time", Store.fmt(Store.now()), "pay_status", 0));
            return new Ok("恭喜你中奖了", "恭喜你中奖了");
        });
        b.on("gtool/myInvite", q -> {
            Group g = g(q);
            q.s.member(g, q.u.accid);
            String msg = "已邀请" + g.invites.getOrDefault(q.u.accid, 0) + "人，当前积分" + g.scores.getOrDefault(q.u.accid, 0);
            return new Ok(msg, msg);
        });
    }

    /** Metres from here ("lng","lat") to where the user was last seen; unseen users are farthest. */
    static double away(User u, String[] here) {
        if (u.gis == null) return Double.MAX_VALUE;
        String[] there = u.gis.split(",");
        return FriendApi.distance(Double.parseDouble(here[1]), Double.parseDouble(here[0]), Double.parseDouble(there[1]), Double.parseDouble(there[0]));
    }

    /** Tells the other members' apps that the group changed (ChatHelper's CMD actions, ext groupId). */
    static void tell(Req q, Group g, String action) {
        for (String id : g.members.keySet()) if (!id.equals(q.u.accid)) FriendApi.cmd(q.s, q.u.accid, id, action, "groupId", g.id);
    }

    static boolean active(Group g) {
        return g.activate == 1 && g.actEnd > Store.now();
    }

    static Map<String, Object> cfg(Group g) {
        if (g.config.isEmpty()) g.config.putAll(m("hellostr_per_cnt", 1, "hellostr", "", "clock_cnt", 1, "clock_score", 1,
                "invite_score", 1, "lottery_cnt", 1, "lottery_score", 1, "lottery_probability", 10, "lottery_starttime", "", "lottery_endtime", ""));
        return g.config;
    }

    static Object setCfg(Req q, Object... kv) {
        Group g = g(q);
        q.s.manager(g, q.u.accid);
        cfg(g).putAll(m(kv));
        return new Ok("设置成功", null);
    }

    static Map<String, Object> who(Req q, String accid) {
        User u = q.s.users.get(accid);
        return m("accid", accid, "username", u.nickname, "nickname", u.nickname, "avatar", q.url(u.avatar));
    }

    static Map<String, Object> notice(Map<String, Object> n) {
        return m("ggid", n.get("ggid"), "content", n.get("content"), "time_add", Store.fmt((Long) n.get("time"), "yyyy-MM-dd HH:mm"),
                "read_count", String.valueOf(((Set<?>) n.get("readers")).size()));
    }
}
