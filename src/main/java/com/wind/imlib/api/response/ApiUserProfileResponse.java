package com.wind.imlib.api.response;

/**
 * A user as the server shows them to the logged-in user: the profile, and the relation to them
 * (1 stranger, 2 friend, 3 blacklisted) with the alias, description and friend group given them.
 */
public class ApiUserProfileResponse extends ApiLoginResponse {
    private int relation;
    private String alias;
    private String longAlias;
    private long friendTagId;
    private boolean top;
    private boolean mute;
    private long createTime;
    private long version;

    public int getRelation() {
        return relation;
    }

    public String getAlias() {
        return alias;
    }

    public String getLongAlias() {
        return longAlias;
    }

    public long getFriendTagId() {
        return friendTagId;
    }

    public boolean isTop() {
        return top;
    }

    public boolean isMute() {
        return mute;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getVersion() {
        return version;
    }
}
