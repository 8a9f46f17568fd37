// Stand-in IM server: chat messages (send, read receipts, withdrawal; a group's reach its members, unless the sender is
// muted), each user's queue of events with its long-poll pull, and the users' collected emotions.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import server.WindServer.ApiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MessageHandlers {
    private static final long PULL_WAIT = 8000;

    static void register(WindServer server) {
        State state = server.state;

        // The user's events after seq, which the user is done with; waits a while for one where there is none.
        server.route("/api/message/pull", r -> {
            long me = r.user().id;
            long seq = Long.parseLong(r.str("seq"));
            synchronized (state) {
                List<Map<String, Object>> queue = state.queues.computeIfAbsent(me, id -> new ArrayList<>());
                queue.removeIf(event -> (long) event.get("seq") <= seq);
                long end = System.currentTimeMillis() + PULL_WAIT;
                try {
                    while (queue.isEmpty() && System.currentTimeMillis() < end) {
                        state.wait(end - System.currentTimeMillis());
                    }
                } catch (InterruptedException e) {
                    throw new ApiError(500, "服务器错误");
                }
                return new ArrayList<>(queue);
            }
        });

        server.route("/api/message/send", r -> {
            State.User me = r.user();
            State.Message message = WindServer.GSON.fromJson(r.body, State.Message.class);
            message.fromId = me.id;
            message.read = false;
            if (message.messageId == null || message.type == null) {
                throw new ApiError(400, "消息内容不完整");
            }
            synchronized (state) {
                if (!message.isGroup) {
                    State.User to = state.users.get(message.toId);
                    if (to == null) {
                        throw new ApiError(400, "用户不存在");
                    }
                    if (to.relations.containsKey(me.id) && to.relations.get(me.id).relation == 3) {
                        throw new ApiError(400, "消息已发出，但被对方拒收了");
                    }
                    state.queue(to.id, "message", WindServer.GSON.toJsonTree(message));
                } else {
                    GroupHandlers.Group group = state.groups.get(message.toId);
                    GroupHandlers.Member member = group == null ? null : group.members.get(me.id);
                    if (member == null) {
                        throw new ApiError(400, "你不是群成员");
                    }
                    if (member.role == GroupHandlers.MEMBER && group.settings.contains("forbidSpeak")) {
                        throw new ApiError(400, "全员禁言中");
                    }
                    if (member.forbidUntil == -1 || member.forbidUntil > System.currentTimeMillis()) {
                        throw new ApiError(400, "你已被禁言");
                    }
                    message.readers.add(me.id);
                    for (long id : group.members.keySet()) {
                        if (id != me.id) {
                            state.queue(id, "message", WindServer.GSON.toJsonTree(message));
                        }
                    }
                }
                state.messages.removeIf(old -> old.messageId.equals(message.messageId));
                state.messages.add(message);
            }
            return null;
        });

        // Read receipts of messages the user received; each reaches the message's sender once: a group's message once
        // all its other members have read it.
        server.route("/api/message/read", r -> {
            long me = r.user().id;
            synchronized (state) {
                for (JsonElement id : r.body.getAsJsonArray("messageIds")) {
                    State.Message message = state.message(id.getAsString());
                    if (message == null || message.read || message.fromId == me) {
                        continue;
                    }
                    GroupHandlers.Group group = message.isGroup ? state.groups.get(message.toId) : null;
                    if (group != null && group.members.containsKey(me)) {
                        message.readers.add(me);
                        message.read = message.readers.containsAll(group.members.keySet());
                    } else {
                        message.read = !message.isGroup && message.toId == me;
                    }
                    if (message.read) {
                        state.queue(message.fromId, "read", ids(message));
                    }
                }
            }
            return null;
        });

        // The messages of a chat record by their ids, each with its sender's name.
        server.route("/api/message/zip", r -> {
            r.user();
            List<JsonObject> messages = new ArrayList<>();
            synchronized (state) {
                for (JsonElement id : r.body.getAsJsonArray("messageIds")) {
                    State.Message message = state.message(id.getAsString());
                    if (message != null) {
                        JsonObject json = WindServer.GSON.toJsonTree(message).getAsJsonObject();
                        json.addProperty("name", state.users.get(message.fromId).name);
                        messages.add(json);
                    }
                }
            }
            return messages;
        });

        server.route("/api/message/withdraw/user", r -> {
            long me = r.user().id;
            synchronized (state) {
                State.Message message = state.message(r.str("messageId"));
                if (message == null || message.isGroup || message.fromId != me || message.toId != r.integer("toUserId")) {
                    throw new ApiError(400, "消息不存在");
                }
                message.type = "Withdrawal";
                state.queue(me, "user_withdraw", ids(message));
                state.queue(message.toId, "user_withdraw", ids(message));
            }
            return null;
        });

        // A group's members all hear of a withdrawal from the group's chat.
        server.route("/api/message/withdraw/group", r -> {
            long me = r.user().id;
            synchronized (state) {
                GroupHandlers.Group group = state.groups.get((long) r.integer("groupId"));
                State.Message message = state.message(r.str("messageId"));
                if (group == null || message == null || !message.isGroup || message.toId != group.id || message.fromId != me) {
                    throw new ApiError(400, "消息不存在");
                }
                message.type = "Withdrawal";
                Map<String, Object> revert = new HashMap<>();
                revert.put("groupId", group.id);
                revert.put("messageId", message.messageId);
                for (long member : group.members.keySet()) {
                    state.queue(member, "group_withdraw", revert);
                }
            }
            return null;
        });

        server.route("/api/emotion/list", r -> r.user().emotions);

        server.route("/api/emotion/collect", r -> {
            State.User me = r.user();
            String image = r.str("imagePath");
            synchronized (state) {
                if (image == null || me.emotions.stream().anyMatch(e -> e.get("imagePath").getAsString().equals(image))) {
                    throw new ApiError(400, image == null ? "图片不存在" : "已经收藏过了");
                }
                JsonObject emotion = r.body.deepCopy();
                emotion.addProperty("id", state.nextEmotionId++);
                me.emotions.add(emotion);
            }
            return me.emotions;
        });

        server.route("/api/emotion/delete", r -> {
            State.User me = r.user();
            synchronized (state) {
                me.emotions.removeIf(e -> e.get("id").getAsLong() == r.integer("id"));
            }
            return me.emotions;
        });
    }

    /**
     * Names a one-to-one message: its sender, its receiver and its id.
     */
    private static Map<String, Object> ids(State.Message message) {
        Map<String, Object> event = new HashMap<>();
        event.put("fromId", message.fromId);
        event.put("toId", message.toId);
        event.put("messageId", message.messageId);
        return event;
    }
}
