package com.wind.imlib.api.response;

/**
 * A pending request of a user (uid) to join a group the logged-in user manages, with its reason.
 */
public class ApiGroupJoinRequestResponse {
    private long groupId;
    private String groupName;
    private long uid;
    private String name;
    private String avatar;
    private String reason;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getReason() {
        return reason;
    }
}
