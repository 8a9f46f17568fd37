package com.wind.imlib.api.response;

/**
 * A friend request the logged-in user received: the sender, the message, and when it was sent.
 */
public class ApiGetAddFriendsResponse extends ApiUserProfileResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
