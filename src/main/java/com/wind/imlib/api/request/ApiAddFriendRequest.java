/*
 * Holds the body of a friend request, filled in through its fluent builder.
 */
package com.wind.imlib.api.request;

/**
 * A friend request to remoteId with its message, and the alias and group the sender gives the new friend.
 */
public class ApiAddFriendRequest {
    private String alias;
    private String message;
    private long remoteId;
    /**
     * Left unset, the friend tag id goes out as 0, the default of a long.
     */
    private long friendTagId;

    /**
     * Each builder wraps a single request and build hands back that same object. With calls made
     * after build still change it, so each request needs a fresh builder.
     */
    public static final class ApiAddFriendRequestBuilder {
        private final ApiAddFriendRequest request = new ApiAddFriendRequest();

        public static ApiAddFriendRequestBuilder anApiAddFriendRequest() {
            return new ApiAddFriendRequestBuilder();
        }

        public ApiAddFriendRequestBuilder withAlias(String alias) {
            request.alias = alias;
            return this;
        }

        public ApiAddFriendRequestBuilder withMessage(String message) {
            request.message = message;
            return this;
        }

        public ApiAddFriendRequestBuilder withRemoteId(long remoteId) {
            request.remoteId = remoteId;
            return this;
        }

        public ApiAddFriendRequestBuilder withFriendTagId(long friendTagId) {
            request.friendTagId = friendTagId;
            return this;
        }

        public ApiAddFriendRequest build() {
            return request;
        }
    }
}
