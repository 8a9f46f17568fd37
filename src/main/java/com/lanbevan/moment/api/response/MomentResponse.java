package com.lanbevan.moment.api.response;

import java.util.List;

/**
 * A moment as the user sees it, with its comments.
 */
public class MomentResponse {
    private MomentBean moment;
    private List<MomentCommentsBean> momentComments;

    public MomentBean getMoment() {
        return moment;
    }

    public List<MomentCommentsBean> getMomentComments() {
        return momentComments;
    }

    /**
     * image is a JSON array of image URLs, video a KitMomentVideo as JSON; like tells whether the user likes it,
     * likes who does.
     */
    public static class MomentBean {
        private long id;
        private long userId;
        private String name;
        private String avatar;
        private String content;
        private String image;
        private String video;
        private long createTime;
        private boolean like;
        private String likes;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public long getCreateTime() {
            return createTime;
        }

        public boolean isLike() {
            return like;
        }

        public String getLikes() {
            return likes;
        }
    }

    /**
     * commentId is the comment this one replies to (0 for none), written by toName.
     */
    public static class MomentCommentsBean {
        private long id;
        private long userId;
        private long momentId;
        private long commentId;
        private String name;
        private String toName;
        private String content;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
        }

        public long getMomentId() {
            return momentId;
        }

        public long getCommentId() {
            return commentId;
        }

        public String getName() {
            return name;
        }

        public String getToName() {
            return toName;
        }

        public String getContent() {
            return content;
        }

        /**
         * What follows the writer's name: the reply's target, if any, and the text.
         */
        public String getShownText() {
            return (toName == null ? "" : "回复" + toName) + "：" + content;
        }
    }
}
