/*
 * Sets a longer alias text for one friend, filled through two setters rather than a builder.
 */
package com.wind.imlib.api.request;

public class ApiUserUpdateFriendAliasDescRequest {
    private long friendUserId;
    private String longAlias;

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public void setLongAlias(String longAlias) {
        this.longAlias = longAlias;
    }
}
