package com.lanbevan.user.api.request;

/**
 * A red pack to a user; money in cents.
 */
public class ApiUserRedPackRequest {
    private String comment;
    private long money;
    private long toUserId;

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }
}
