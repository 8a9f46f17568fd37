/*
 * The server's answer to opening a group red pack: the pack itself and the list of shares taken
 * from it, read through getters only.
 */
package com.lanbevan.message.api.response;

import java.util.List;

/**
 * A group red pack as opened: the pack, and who took which share (money in cents).
 */
public class OpenGroupRedPackResponse {
    private GroupRedPackBean groupRedPack;
    private List<GroupRedPackReceivesBean> groupRedPackReceives;

    public GroupRedPackBean getGroupRedPack() {
        return groupRedPack;
    }

    public List<GroupRedPackReceivesBean> getGroupRedPackReceives() {
        return groupRedPackReceives;
    }

    /**
     * status: 1 shares left, 2 all taken, 3 expired.
     */
    public static class GroupRedPackBean {
        private long fromUserId;
        private int status;
        private int count;
        /**
         * In cents, like each share's money; 1234 stands for 12.34.
         */
        private long money;
        private String comment;

        public long getFromUserId() {
            return fromUserId;
        }

        public int getStatus() {
            return status;
        }

        public int getCount() {
            return count;
        }

        public long getMoney() {
            return money;
        }

        public String getComment() {
            return comment;
        }
    }

    /**
     * One share taken: who took it, with name and avatar for display, and how much in cents.
     */
    public static class GroupRedPackReceivesBean {
        private long userId;
        private String name;
        private String avatar;
        private long money;

        public long getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public long getMoney() {
            return money;
        }
    }
}
