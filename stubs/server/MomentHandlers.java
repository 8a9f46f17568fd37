// Stand-in IM server: moments of a user and their friends, newest first and paged by the last id, with likes,
// comments and replies, and the user's moment cover.
package server;

import server.WindServer.ApiError;
import server.WindServer.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

class MomentHandlers {
    private static final int PAGE = 10;

    static void register(WindServer server) {
        State state = server.state;

        server.route("/api/moment/list", r -> {
            State.User me = r.user();
            int next = r.integer("next");
            List<Map<String, Object>> page = new ArrayList<>();
            synchronized (state) {
                for (int i = state.moments.size() - 1; i >= 0 && page.size() < PAGE; i--) {
                    State.Moment moment = state.moments.get(i);
                    if ((next <= 0 || moment.id < next) && visible(me, moment)) {
                        page.add(view(state, me, moment));
                    }
                }
            }
            return page;
        });

        server.route("/api/moment/info", r -> {
            State.User me = r.user();
            synchronized (state) {
                return view(state, me, moment(state, r, me));
            }
        });

        server.route("/api/moment/post", r -> {
            State.User me = r.user();
            State.Moment moment = new State.Moment();
            moment.userId = me.id;
            moment.content = r.str("content");
            moment.image = r.str("image");
            moment.video = r.str("video");
            if (blank(moment.content) && (blank(moment.image) || moment.image.equals("[]")) && blank(moment.video)) {
                throw new ApiError(400, "请输入内容或选择图片");
            }
            synchronized (state) {
                moment.id = state.nextMomentId++;
                state.moments.add(moment);
                return view(state, me, moment).get("moment");
            }
        });

        server.route("/api/moment/delete", r -> {
            State.User me = r.user();
            synchronized (state) {
                State.Moment moment = moment(state, r, me);
                if (moment.userId != me.id) {
                    throw new ApiError(400, "只能删除自己的动态");
                }
                state.moments.remove(moment);
            }
            return null;
        });

        server.route("/api/moment/like", r -> {
            State.User me = r.user();
            synchronized (state) {
                State.Moment moment = moment(state, r, me);
                if (!moment.likes.remove(me.id)) {
                    moment.likes.add(me.id);
                }
                return view(state, me, moment);
            }
        });

        server.route("/api/moment/comment", r -> {
            State.User me = r.user();
            State.Comment comment = new State.Comment();
            comment.userId = me.id;
            comment.commentId = r.integer("commentId");
            comment.content = r.str("content");
            if (blank(comment.content)) {
                throw new ApiError(400, "请输入评论内容");
            }
            synchronized (state) {
                State.Moment moment = moment(state, r, me);
                if (comment.commentId != 0 && find(moment, comment.commentId) == null) {
                    throw new ApiError(400, "评论不存在");
                }
                comment.id = state.nextCommentId++;
                moment.comments.add(comment);
                return view(state, me, moment);
            }
        });

        server.route("/api/moment/comment/delete", r -> {
            State.User me = r.user();
            synchronized (state) {
                State.Moment moment = moment(state, r, me);
                State.Comment comment = find(moment, r.integer("commentId"));
                if (comment == null) {
                    throw new ApiError(400, "评论不存在");
                }
                if (comment.userId != me.id) {
                    throw new ApiError(400, "只能删除自己的评论");
                }
                moment.comments.remove(comment);
                return view(state, me, moment);
            }
        });

        server.route("/api/moment/cover", r -> {
            State.User me = r.user();
            if (r.bytes.length == 0) {
                throw new ApiError(400, "文件为空");
            }
            me.momentCover = state.storeFile("cover", r.bytes, r.baseUrl);
            return me.profile();
        });
    }

    private static boolean blank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * A user sees their own moments and their friends'.
     */
    private static boolean visible(State.User me, State.Moment moment) {
        State.Relation relation = me.relations.get(moment.userId);
        return moment.userId == me.id || relation != null && relation.relation == 2;
    }

    private static State.Moment moment(State state, Request r, State.User me) throws ApiError {
        int id = r.integer("momentId");
        for (State.Moment moment : state.moments) {
            if (moment.id == id && visible(me, moment)) {
                return moment;
            }
        }
        throw new ApiError(400, "动态不存在");
    }

    private static State.Comment find(State.Moment moment, long id) {
        for (State.Comment comment : moment.comments) {
            if (comment.id == id) {
                return comment;
            }
        }
        return null;
    }

    /**
     * The moment as the user sees it: its author, whether the user likes it, who likes it, and its comments.
     */
    private static Map<String, Object> view(State state, State.User me, State.Moment moment) {
        State.User author = state.users.get(moment.userId);
        Map<String, Object> bean = new HashMap<>();
        bean.put("id", moment.id);
        bean.put("userId", moment.userId);
        bean.put("name", author.name);
        bean.put("avatar", author.avatar);
        bean.put("content", moment.content);
        bean.put("image", moment.image);
        bean.put("video", moment.video);
        bean.put("createTime", moment.createTime);
        bean.put("like", moment.likes.contains(me.id));
        StringJoiner likes = new StringJoiner("，");
        moment.likes.forEach(id -> likes.add(state.users.get(id).name));
        bean.put("likes", likes.toString());
        List<Map<String, Object>> comments = new ArrayList<>();
        for (State.Comment comment : moment.comments) {
            Map<String, Object> item = new HashMap<>();
            item.put("id", comment.id);
            item.put("userId", comment.userId);
            item.put("momentId", moment.id);
            item.put("commentId", comment.commentId);
            item.put("name", state.users.get(comment.userId).name);
            item.put("content", comment.content);
            State.Comment replied = find(moment, comment.commentId);
            if (replied != null) {
                item.put("toName", state.users.get(replied.userId).name);
            }
            comments.add(item);
        }
        Map<String, Object> view = new HashMap<>();
        view.put("moment", bean);
        view.put("momentComments", comments);
        return view;
    }
}
