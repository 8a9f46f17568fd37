/*
 * Carries the user whose chat is pinned or unpinned and the change code. The builder fills both
 * and returns its one instance.
 */
package com.wind.imlib.api.request;

/**
 * Pins (change 1) or unpins (2) the chat with a user.
 */
public class ApiUserUpdateFriendTopRequest {
    private long userId;
    /**
     * Left at 0 when withChange is skipped, which is neither 1 nor 2.
     */
    private int change;

    public static final class ApiUserUpdateFriendTopRequestBuilder {
        private final ApiUserUpdateFriendTopRequest request = new ApiUserUpdateFriendTopRequest();

        public static ApiUserUpdateFriendTopRequestBuilder anApiUserUpdateFriendTopRequest() {
            return new ApiUserUpdateFriendTopRequestBuilder();
        }

        public ApiUserUpdateFriendTopRequestBuilder withUserId(long userId) {
            request.userId = userId;
            return this;
        }

        public ApiUserUpdateFriendTopRequestBuilder withChange(int change) {
            request.change = change;
            return this;
        }

        /**
         * Returns the same object on every call, not a copy.
         */
        public ApiUserUpdateFriendTopRequest build() {
            return request;
        }
    }
}
