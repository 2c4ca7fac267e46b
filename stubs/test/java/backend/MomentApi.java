/*
 * Registers the moment and news handlers on a BackendServer, working on Store's moments and news
 * lists, which stay newest-first because new posts are inserted at index 0. Each handler reads
 * parameters through Req, looks up posts by id with moment() or news(), and checks visibility or
 * group membership. It then returns maps built by post(), an Ok message, or throws Fail with a
 * user-facing message. List routes filter every post first and then page the matches, ten per page
 * for posts and twenty for comments, treating a page number below 1 as 1. Posting sends refresh
 * commands through FriendApi.cmd, and praising toggles the user in the post's praise set.
 */
package backend;

import backend.BackendServer.Fail;
import backend.BackendServer.Ok;
import backend.BackendServer.Req;
import backend.Store.Group;
import backend.Store.Member;
import backend.Store.Post;
import backend.Store.User;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Store.m;

// Stand-in for the backend's moments (ApiUrls.MomentApi: feed, likes, comments, cover image) and
// group news (GroupNewsApi: the news of the groups one belongs to).
class MomentApi {

    static final int PAGE = 10;

    static void routes(BackendServer b) {
        b.on("moment/list", q -> {
            String type = q.p("type"), user = q.p("user").isEmpty() ? q.u.accid : q.p("user");
            List<Object> list = new ArrayList<>();
            for (Post p : q.s.moments) {
                boolean show = type.equals("all") ? p.accid.equals(q.u.accid) || q.u.friends.contains(p.accid) && visible(q, p)
                        : type.equals("my") ? p.accid.equals(q.u.accid) : p.accid.equals(user) && visible(q, p);
                if (show) list.add(p);
            }
            List<Object> out = new ArrayList<>();
            for (Object p : page(q, list, PAGE)) out.add(post(q, (Post) p));
            return out;
        });
        b.on("moment/share", q -> {
            Post p = newPost(q);
            if (p.contents.isEmpty() && p.imgs.isEmpty() && p.video.isEmpty() && p.linkUrl.isEmpty()) throw new Fail("内容不能为空");
            p.whoView = q.p("who_view").isEmpty() ? "all" : q.p("who_view");
            p.viewFriends.addAll(Store.ids(q.p("view_friends")));
            q.s.moments.add(0, p);
            for (String f : q.u.friends) if (p.viewFriends.isEmpty() || p.viewFriends.contains(f)) FriendApi.cmd(q.s, q.u.accid, f, "moment.new.refresh");
            return new Ok("发布成功", null);
        });
        b.on("moment/delete", q -> {
            Post p = moment(q);
            if (!p.accid.equals(q.u.accid)) throw new Fail("只能删除自己的动态");
            q.s.moments.remove(p);
            return new Ok("删除成功", null);
        });
        b.on("moment/praise", q -> praise(q, moment(q)));
        b.on("moment/comments", q -> {
            Post p = moment(q);
            List<Object> out = new ArrayList<>();
            for (Object c : page(q, new ArrayList<>(p.comments), 20)) {
                Map<String, Object> cm = (Map<String, Object>) c;
                User u = q.s.users.get((String) cm.get("accid"));
                out.add(m("comment_id", cm.get("comment_id"), "nid", p.id, "accid", u.accid, "nickname", q.s.nameFor(q.u, u),
                        "avatar", q.url(u.avatar), "comment", cm.get("comment"), "reply_accid", cm.get("reply_accid"),
                        "create_time_desc", Store.ago((Long) cm.get("time"))));
            }
            return out;
        });
        b.on("moment/addComment", q -> {
            Post p = moment(q);
            if (!visible(q, p)) throw new Fail("动态不存在");
            p.comments.add(m("comment_id", q.s.nextId(), "accid", q.u.accid, "comment", q.need("comment"),
                    "reply_accid", q.p("reply_accid"), "time", Store.now()));
            return new Ok("评论成功", null);
        });
        b.on("moment/deleteComment", q -> {
            Post p = moment(q);
            for (Map<String, Object> c : p.comments) {
                if (!c.get("comment_id").equals(q.p("comment_id"))) continue;
                if (!c.get("accid").equals(q.u.accid) && !p.accid.equals(q.u.accid)) throw new Fail("没有权限");
                p.comments.remove(c);
                return new Ok("删除成功", null);
            }
            throw new Fail("评论不存在");
        });
        b.on("moment/read", q -> {
            moment(q).views++;
            return null;
        });
        b.on("moment/getConfig", q -> {
            User u = q.s.user(q.need("accid"));
            return m("accid", u.accid, "bgimg", q.url(u.momentBg));
        });
        b.on("moment/config", q -> {
            q.u.momentBg = q.need("bgimg");
            return m("accid", q.u.accid, "bgimg", q.url(q.u.momentBg));
        });

        // ---- GroupNewsApi (the news-room background is in GroupApi)
        b.on("news/list", q -> {
            List<Object> list = new ArrayList<>();
            for (Post p : q.s.news) {
                Group g = q.s.groups.get(p.groupId);
                boolean room = q.p("type").equals("group"); // NewsRoomPresenter: one group's news
                if (g.destroyed == 0 && g.members.containsKey(q.u.accid) && (!room || g.id.equals(q.p("groupId")))) list.add(p);
            }
            List<Object> out = new ArrayList<>();
            for (Object o : page(q, list, PAGE)) {
                Post p = (Post) o;
                Group g = q.s.groups.get(p.groupId);
                Member me = g.members.get(q.u.accid);
                Map<String, Object> item = post(q, p);
                item.put("newsId", p.id);
                item.put("groupId", g.id);
                item.put("groupName", g.name);
                item.put("groupPortrait", q.url(g.avatar));
                item.put("groupMembers", g.members.size());
                item.put("me_owner", q.u.accid.equals(g.owner) ? 1 : 0);
                item.put("me_admin", me.admin);
                item.put("time_add_desc", item.get("create_time_desc"));
                out.add(item);
            }
            return out;
        });
        b.on("news/add", q -> {
            int count = 0;
            Set<String> told = new HashSet<>();
            for (String gid : Store.ids(q.need("groupIds"))) {
                Group g = q.s.group(gid);
                q.s.member(g, q.u.accid);
                Post p = newPost(q);
                p.groupId = g.id;
                q.s.news.add(0, p);
                for (String id : g.members.keySet()) if (!id.equals(q.u.accid) && told.add(id)) FriendApi.cmd(q.s, q.u.accid, id, "news.new.refresh");
                count++;
            }
            if (count == 0) throw new Fail("请选择群");
            return new Ok("发布成功", null);
        });
        b.on("news/praise", q -> praise(q, news(q, q.need("newsId"))));
        b.on("news/delete", q -> {
            Post p = news(q, q.need("news_id"));
            if (!p.accid.equals(q.u.accid)) q.s.manager(q.s.group(p.groupId), q.u.accid);
            q.s.news.remove(p);
            return new Ok("删除成功", null);
        });
        b.on("news/read", q -> {
            news(q, q.need("newsId")).views++;
            return null;
        });
    }

    static Post newPost(Req q) {
        Post p = new Post();
        p.id = q.s.nextId();
        p.accid = q.u.accid;
        p.contents = q.p("contents");
        p.imgs.addAll(Store.ids(q.p("imgs_url")));
        p.video = q.p("video_url");
        p.linkTitle = q.p("link_title");
        p.linkUrl = q.p("link_url");
        p.linkCover = q.p("link_cover");
        p.gis = q.p("gis");
        p.gisName = q.p("gis_name");
        p.time = Store.now();
        return p;
    }

    /** Whether the signed-in user may see the moment: its author, or who its visibility lets in. */
    static boolean visible(Req q, Post p) {
        User author = q.s.users.get(p.accid);
        if (p.accid.equals(q.u.accid)) return true;
        if (author.black.containsKey(q.u.accid)) return false;
        if (!p.viewFriends.isEmpty()) return p.viewFriends.contains(q.u.accid);
        return "all".equals(p.whoView) || author.friends.contains(q.u.accid);
    }

    static Post moment(Req q) {
        for (Post p : q.s.moments) if (p.id.equals(q.p("nid"))) return p;
        throw new Fail("动态不存在");
    }

    static Post news(Req q, String id) {
        for (Post p : q.s.news) if (p.id.equals(id)) return p;
        throw new Fail("动态不存在");
    }

    static Object praise(Req q, Post p) {
        if (!p.praises.remove(q.u.accid)) p.praises.add(q.u.accid);
        return m("my_praise", p.praises.contains(q.u.accid) ? 1 : 0);
    }

    static List<Object> page(Req q, List<Object> all, int size) {
        int from = (Math.max(1, q.i("page")) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + size));
    }

    static Map<String, Object> post(Req q, Post p) {
        User u = q.s.users.get(p.accid);
        List<String> urls = new ArrayList<>();
        for (String k : p.imgs) urls.add(q.url(k));
        return m("nid", p.id, "accid", u.accid, "nickname", q.s.nameFor(q.u, u), "avatar", q.url(u.avatar), "contents", p.contents,
                "imgs_url", String.join(",", urls), "imgs_count", urls.size(), "video_url", q.url(p.video),
                "video_cover", p.video.isEmpty() ? "" : q.url(p.video) + "?vframe/jpg/offset/1", "link_url", p.linkUrl,
                "link_title", p.linkTitle, "link_cover", q.url(p.linkCover), "gis", p.gis, "gis_name", p.gisName,
                "create_time_desc", Store.ago(p.time), "time_add", p.time / 1000, "my_praise", p.praises.contains(q.u.accid) ? 1 : 0,
                "praise_count", p.praises.size(), "comment_count", p.comments.size(), "views", p.views);
    }
}
