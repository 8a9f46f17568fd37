// Stand-in IM server: groups with roles (1 owner, 2 admin, 3 member), members and their mutes, the nine settings,
// the announcement, the QR code's token and join requests. Each call checks the caller's role.
package server;

import com.google.gson.JsonElement;
import server.WindServer.ApiError;
import server.WindServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class GroupHandlers {
    static final int OWNER = 1;
    static final int ADMIN = 2;
    static final int MEMBER = 3;
    static final List<String> SETTINGS = Arrays.asList("forbidAddingFriends", "hideGroupMemberList", "hideGroupMemberListAll",
            "allowInviteFromNormalMember", "hideMemberNameWithNumber", "allowShowQRCode", "verifyJoinRequest", "forbidSpeak", "rejectMemberQuit");

    static class Group {
        long id;
        String name;
        String avatar;
        String announcement = "";
        boolean announcementTop;
        String qrToken = UUID.randomUUID().toString();
        final Set<String> settings = new HashSet<>();
        final Map<Long, Member> members = new LinkedHashMap<>();
        // the pending join requests: the user's id and reason
        final Map<Long, String> requests = new LinkedHashMap<>();
    }

    static class Member {
        int role;
        // 0 not muted, -1 muted for ever, else muted until then (ms)
        long forbidUntil;
        boolean top;

        Member(int role) {
            this.role = role;
        }
    }

    /**
     * What a call does to the group, as the caller (me, null for a user outside it); the answer is sent, or the group when null.
     */
    interface Answer {
        Object apply(Request r, Group group, Member me) throws ApiError;
    }

    static void register(WindServer server) {
        State state = server.state;

        server.route("/api/group/create", r -> {
            State.User me = r.user();
            Group group = new Group();
            group.name = name(r);
            group.avatar = r.str("avatar");
            group.members.put(me.id, new Member(OWNER));
            synchronized (state) {
                group.id = state.groups.size() + 1;
                state.groups.put(group.id, group);
                return view(state, group, me.id);
            }
        });

        route(server, "profile", 0, (r, g, me) -> null);
        route(server, "update", ADMIN, (r, g, me) -> {
            g.name = name(r);
            g.avatar = r.str("avatar");
            return null;
        });
        route(server, "avatar", ADMIN, (r, g, me) -> {
            g.avatar = state.storeFile("group", r.bytes, r.baseUrl);
            return null;
        });
        route(server, "announcement", ADMIN, (r, g, me) -> {
            g.announcement = r.str("announcement");
            g.announcementTop = r.integer("announcementTop") == 1;
            return null;
        });

        route(server, "invite", MEMBER, (r, g, me) -> {
            State.User user = r.user();
            boolean member = me.role == MEMBER;
            if (member && !g.settings.contains("allowInviteFromNormalMember")) {
                throw new ApiError(400, "群主已关闭群成员邀请");
            }
            for (long id : ids(r)) {
                State.Relation rel = user.relations.get(id);
                if (rel == null || rel.relation != 2) {
                    throw new ApiError(400, "只能邀请好友入群");
                }
                if (member && g.settings.contains("verifyJoinRequest")) {
                    g.requests.put(id, user.name + "邀请入群");
                } else {
                    g.members.putIfAbsent(id, new Member(MEMBER));
                }
            }
            return null;
        });

        route(server, "kick", ADMIN, (r, g, me) -> {
            List<Long> ids = ids(r);
            for (long id : ids) {
                outrank(me, member(g, id));
            }
            ids.forEach(g.members::remove);
            return null;
        });

        route(server, "admin", OWNER, (r, g, me) -> {
            Member member = member(g, r.integer("remoteId"));
            outrank(me, member);
            member.role = Boolean.parseBoolean(r.str("admin")) ? ADMIN : MEMBER;
            return null;
        });

        route(server, "forbid", ADMIN, (r, g, me) -> {
            Member member = member(g, r.integer("remoteId"));
            outrank(me, member);
            long time = Long.parseLong(r.str("forbidTime"));
            member.forbidUntil = !on(r, "forbid") ? 0 : time < 0 ? -1 : System.currentTimeMillis() + time;
            return null;
        });

        route(server, "setting/", ADMIN, (r, g, me) -> {
            String setting = r.path.substring(r.path.lastIndexOf('/') + 1);
            if (!SETTINGS.contains(setting)) {
                throw new ApiError(400, "没有这项设置");
            }
            if (on(r, "change")) {
                g.settings.add(setting);
            } else {
                g.settings.remove(setting);
            }
            return null;
        });

        route(server, "top", MEMBER, (r, g, me) -> {
            me.top = on(r, "change");
            return null;
        });

        route(server, "owner", OWNER, (r, g, me) -> {
            Member member = member(g, r.integer("remoteId"));
            outrank(me, member);
            member.role = OWNER;
            me.role = MEMBER;
            return null;
        });

        route(server, "qrcode", MEMBER, (r, g, me) -> {
            if (me.role == MEMBER && !g.settings.contains("allowShowQRCode")) {
                throw new ApiError(400, "群主已关闭群二维码");
            }
            return g.qrToken;
        });
        route(server, "qrcode/reset", ADMIN, (r, g, me) -> g.qrToken = UUID.randomUUID().toString());

        route(server, "join", 0, (r, g, me) -> {
            if (me != null) {
                throw new ApiError(400, "你已经是群成员");
            }
            if (g.settings.contains("verifyJoinRequest")) {
                g.requests.put(r.user().id, r.str("reason"));
                return "已发送入群申请，请等待审核";
            }
            g.members.put(r.user().id, new Member(MEMBER));
            return "已加入群聊";
        });

        server.route("/api/group/requests", r -> {
            long me = r.user().id;
            List<Map<String, Object>> requests = new ArrayList<>();
            synchronized (state) {
                for (Group g : state.groups.values()) {
                    Member member = g.members.get(me);
                    if (member != null && member.role <= ADMIN) {
                        g.requests.forEach((uid, reason) -> {
                            Map<String, Object> request = user(state, uid);
                            request.put("groupId", g.id);
                            request.put("groupName", g.name);
                            request.put("reason", reason);
                            requests.add(request);
                        });
                    }
                }
            }
            return requests;
        });
        route(server, "request/approve", ADMIN, (r, g, me) -> {
            long uid = request(g, r);
            g.members.putIfAbsent(uid, new Member(MEMBER));
            return null;
        });
        route(server, "request/reject", ADMIN, (r, g, me) -> {
            request(g, r);
            return null;
        });
    }

    /**
     * Routes a call on the group groupId for callers of that rank or higher (0: anyone).
     */
    private static void route(WindServer server, String action, int rank, Answer answer) {
        server.route("/api/group/" + action, r -> {
            long uid = r.user().id;
            synchronized (server.state) {
                Group group = server.state.groups.get((long) r.integer("groupId"));
                if (group == null) {
                    throw new ApiError(400, "群不存在");
                }
                Member me = group.members.get(uid);
                if (rank > 0 && (me == null || me.role > rank)) {
                    throw new ApiError(400, me == null ? "你不是群成员" : "没有权限");
                }
                Object result = answer.apply(r, group, me);
                return result != null ? result : view(server.state, group, uid);
            }
        });
    }

    /**
     * The group as the user sees it: its profile and settings, and its members for a member.
     */
    private static Map<String, Object> view(State state, Group g, long uid) {
        Map<String, Object> json = new HashMap<>();
        json.put("gid", g.id);
        json.put("name", g.name);
        json.put("avatar", g.avatar);
        json.put("announcement", g.announcement);
        json.put("announcementTop", g.announcementTop);
        for (String setting : SETTINGS) {
            json.put(setting, g.settings.contains(setting));
        }
        Member me = g.members.get(uid);
        json.put("top", me != null && me.top);
        List<Map<String, Object>> members = new ArrayList<>();
        long now = System.currentTimeMillis();
        if (me != null) {
            g.members.forEach((id, member) -> {
                Map<String, Object> m = user(state, id);
                m.put("groupRole", member.role);
                m.put("forbidSpeak", member.forbidUntil == -1 || member.forbidUntil > now);
                members.add(m);
            });
        }
        json.put("members", members);
        return json;
    }

    private static Map<String, Object> user(State state, long uid) {
        State.User user = state.users.get(uid);
        Map<String, Object> json = new HashMap<>();
        json.put("uid", uid);
        json.put("name", user.name);
        json.put("avatar", user.avatar);
        return json;
    }

    private static String name(Request r) throws ApiError {
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, "请输入群名称");
        }
        return name;
    }

    private static List<Long> ids(Request r) {
        List<Long> ids = new ArrayList<>();
        for (JsonElement id : r.body.getAsJsonArray("remoteIds")) {
            ids.add(id.getAsLong());
        }
        return ids;
    }

    private static Member member(Group g, long uid) throws ApiError {
        Member member = g.members.get(uid);
        if (member == null) {
            throw new ApiError(400, "对方不是群成员");
        }
        return member;
    }

    /**
     * Only a higher rank may act on a member.
     */
    private static void outrank(Member me, Member member) throws ApiError {
        if (me.role >= member.role) {
            throw new ApiError(400, member.role == OWNER ? "不能对群主操作" : "没有权限");
        }
    }

    /**
     * Takes the pending request of the user remoteId off the list.
     */
    private static long request(Group g, Request r) throws ApiError {
        long uid = r.integer("remoteId");
        if (g.requests.remove(uid) == null) {
            throw new ApiError(400, "申请不存在");
        }
        return uid;
    }

    private static boolean on(Request r, String field) {
        String value = r.str(field);
        return "true".equals(value) || "1".equals(value);
    }
}
