package com.lanbevan.user.api.request;

/**
 * Blacklists (relationType 3) a friend, or takes them off the blacklist (2).
 */
public class ApiBlankUserRequest {
    private long friendUserId;
    private int relationType;

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }
}
