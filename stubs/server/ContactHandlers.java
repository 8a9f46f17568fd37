// Stand-in IM server: users as others see them, friends, friend requests, friend groups, the blacklist, two-way withdraw
// (the peer's history goes too, through its queue).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.WindServer.ApiError;
import server.WindServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

class ContactHandlers {

    static void register(WindServer server) {
        State state = server.state;

        server.route("/api/friend/list", r -> {
            State.User me = r.user();
            Map<Long, Long> known = new HashMap<>();
            for (JsonElement held : r.body.getAsJsonArray("friendVersionList")) {
                known.put(held.getAsJsonObject().get("uid").getAsLong(), held.getAsJsonObject().get("version").getAsLong());
            }
            List<JsonObject> friends = new ArrayList<>();
            synchronized (state) {
                me.relations.forEach((id, rel) -> {
                    if (rel.relation == 2 && rel.version > known.getOrDefault(id, 0L)) {
                        friends.add(view(me, state.users.get(id)));
                    }
                });
            }
            return friends;
        });

        server.route("/api/user/search", r -> {
            State.User user = state.findAccount(r.str("key"));
            if (user == null) {
                throw new ApiError(400, "用户不存在");
            }
            return view(r.user(), user);
        });

        server.route("/api/friend/profile", r -> view(r.user(), other(state, r, "uid")));

        server.route("/api/user/online", r -> {
            r.user();
            State.User user = other(state, r, "uid");
            Map<String, Object> online = new HashMap<>();
            online.put("status", state.sessions.containsValue(user));
            online.put("lastOnlineTime", String.valueOf(user.lastLogin));
            return online;
        });

        server.route("/api/friend/add", r -> {
            State.User me = r.user();
            State.User other = other(state, r, "remoteId");
            if (other == me) {
                throw new ApiError(400, "不能添加自己为好友");
            }
            if (me.relations.containsKey(other.id) && me.relations.get(other.id).relation == 2) {
                throw new ApiError(400, "对方已经是你的好友");
            }
            State.FriendRequest request = new State.FriendRequest();
            request.fromId = me.id;
            request.toId = other.id;
            request.message = r.str("message");
            request.alias = r.str("alias");
            request.friendTagId = r.integer("friendTagId");
            synchronized (state) {
                state.friendRequests.removeIf(q -> q.fromId == me.id && q.toId == other.id);
                state.friendRequests.add(0, request);
            }
            return null;
        });

        server.route("/api/friend/requests", r -> {
            State.User me = r.user();
            List<JsonObject> requests = new ArrayList<>();
            synchronized (state) {
                for (State.FriendRequest request : state.friendRequests) {
                    if (request.toId == me.id) {
                        JsonObject json = view(me, state.users.get(request.fromId));
                        json.addProperty("message", request.message);
                        json.addProperty("createTime", request.createTime);
                        json.addProperty("relation", request.passed ? 2 : 1);
                        requests.add(json);
                    }
                }
            }
            return requests;
        });

        server.route("/api/friend/accept", r -> {
            State.User me = r.user();
            State.User other = other(state, r, "uid");
            synchronized (state) {
                State.FriendRequest request = null;
                for (State.FriendRequest q : state.friendRequests) {
                    request = q.fromId == other.id && q.toId == me.id && !q.passed ? q : request;
                }
                if (request == null) {
                    throw new ApiError(400, "好友请求不存在");
                }
                request.passed = true;
                befriend(state, me, other, "", 0);
                befriend(state, other, me, request.alias, other.friendGroups.containsKey(request.friendTagId) ? request.friendTagId : 0);
            }
            return view(me, other);
        });

        server.route("/api/friend/delete", r -> {
            State.User me = r.user();
            State.User other = other(state, r, "uid");
            synchronized (state) {
                me.relations.remove(other.id);
                other.relations.remove(me.id);
            }
            return view(me, other);
        });

        server.route("/api/friend/alias", r -> change(state, r, "friendUserId", rel -> rel.alias = r.str("alias")));
        server.route("/api/friend/alias/desc", r -> change(state, r, "friendUserId", rel -> rel.longAlias = r.str("longAlias")));
        server.route("/api/friend/top", r -> change(state, r, "userId", rel -> rel.top = r.integer("change") == 1));
        server.route("/api/friend/mute", r -> change(state, r, "userId", rel -> rel.mute = r.integer("change") == 1));
        server.route("/api/friend/blank", r -> change(state, r, "friendUserId", rel -> rel.relation = r.integer("relationType")));

        server.route("/api/friend/verify", r -> {
            long tag = r.integer("friendTagId");
            if (tag != 0) {
                group(r.user(), tag);
            }
            return change(state, r, "friendUserId", rel -> {
                rel.alias = r.str("alias");
                rel.friendTagId = tag;
            });
        });

        server.route("/api/friend/blank/list", r -> {
            State.User me = r.user();
            List<JsonObject> users = new ArrayList<>();
            synchronized (state) {
                me.relations.forEach((id, rel) -> {
                    if (rel.relation == 3) {
                        users.add(view(me, state.users.get(id)));
                    }
                });
            }
            return users;
        });

        server.route("/api/message/withdraw/each", r -> {
            long me = r.user().id;
            long other = r.integer("toUserId");
            synchronized (state) {
                state.messages.removeIf(m -> !m.isGroup && (m.fromId == me && m.toId == other || m.fromId == other && m.toId == me));
                state.queue(other, "user_clear", Collections.singletonMap("uid", me));
            }
            return null;
        });

        server.route("/api/friend/group/list", r -> groups(r.user()));

        server.route("/api/friend/group/create", r -> {
            State.User me = r.user();
            String name = groupName(me, r);
            synchronized (state) {
                me.friendGroups.put(state.nextFriendGroupId++, name);
            }
            return groups(me);
        });

        server.route("/api/friend/group/name", r -> {
            State.User me = r.user();
            long nid = group(me, r.integer("friendTagId"));
            me.friendGroups.put(nid, groupName(me, r));
            return groups(me);
        });

        server.route("/api/friend/group/delete", r -> {
            State.User me = r.user();
            long nid = group(me, r.integer("friendTagId"));
            synchronized (state) {
                me.friendGroups.remove(nid);
                for (State.Relation rel : me.relations.values()) {
                    if (rel.friendTagId == nid) {
                        rel.friendTagId = 0;
                        rel.version = ++state.friendVersion;
                    }
                }
            }
            return groups(me);
        });
    }

    /**
     * The user as another (me) sees them: the profile with me's relation to them.
     */
    private static JsonObject view(State.User me, State.User other) {
        JsonObject json = WindServer.GSON.toJsonTree(other.profile()).getAsJsonObject();
        State.Relation rel = me.relations.getOrDefault(other.id, new State.Relation());
        WindServer.GSON.toJsonTree(rel).getAsJsonObject().entrySet().forEach(e -> json.add(e.getKey(), e.getValue()));
        return json;
    }

    private static State.User other(State state, Request r, String field) throws ApiError {
        State.User user = state.users.get((long) r.integer(field));
        if (user == null) {
            throw new ApiError(400, "用户不存在");
        }
        return user;
    }

    private static void befriend(State state, State.User user, State.User friend, String alias, long friendTagId) {
        State.Relation rel = new State.Relation();
        rel.relation = 2;
        rel.alias = alias == null ? "" : alias;
        rel.friendTagId = friendTagId;
        rel.version = ++state.friendVersion;
        user.relations.put(friend.id, rel);
    }

    /**
     * Changes the relation to a friend or blacklisted user, and answers the user as changed.
     */
    private static JsonObject change(State state, Request r, String field, Consumer<State.Relation> change) throws ApiError {
        State.User me = r.user();
        State.User other = other(state, r, field);
        State.Relation rel = me.relations.get(other.id);
        if (rel == null) {
            throw new ApiError(400, "对方不是你的好友");
        }
        synchronized (state) {
            change.accept(rel);
            rel.version = ++state.friendVersion;
        }
        return view(me, other);
    }

    private static long group(State.User me, long nid) throws ApiError {
        if (!me.friendGroups.containsKey(nid)) {
            throw new ApiError(400, "分组不存在");
        }
        return nid;
    }

    private static String groupName(State.User me, Request r) throws ApiError {
        String name = r.str("name");
        if (name == null || name.trim().isEmpty()) {
            throw new ApiError(400, "请输入分组名称");
        }
        if (me.friendGroups.containsValue(name)) {
            throw new ApiError(400, "分组已存在");
        }
        return name;
    }

    private static List<Map<String, Object>> groups(State.User me) {
        List<Map<String, Object>> groups = new ArrayList<>();
        me.friendGroups.forEach((nid, name) -> {
            Map<String, Object> group = new HashMap<>();
            group.put("nid", nid);
            group.put("name", name);
            groups.add(group);
        });
        return groups;
    }
}
