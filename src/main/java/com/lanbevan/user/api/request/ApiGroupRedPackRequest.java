package com.lanbevan.user.api.request;

/**
 * A red pack to a group: money in cents in all, in count shares, equal (redType 1) or random (2).
 */
public class ApiGroupRedPackRequest {
    private long money;
    private String comment;
    private long groupId;
    private int redType;
    private int count;

    public void setMoney(long money) {
        this.money = money;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setRedType(int redType) {
        this.redType = redType;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
