/*
 * Carries the user to mute or unmute and the change code. A fluent builder fills both and returns
 * the one instance it holds.
 */
package com.wind.imlib.api.request;

/**
 * Mutes (change 1) or unmutes (2) a user's messages.
 */
public class ApiUserUpdateMuteRequest {
    private long userId;
    /**
     * Stays 0 if withChange is never called, matching neither documented value.
     */
    private int change;

    public static final class ApiUserUpdateMuteRequestBuilder {
        private final ApiUserUpdateMuteRequest request = new ApiUserUpdateMuteRequest();

        public static ApiUserUpdateMuteRequestBuilder anApiUserUpdateMuteRequest() {
            return new ApiUserUpdateMuteRequestBuilder();
        }

        public ApiUserUpdateMuteRequestBuilder withUserId(long userId) {
            request.userId = userId;
            return this;
        }

        public ApiUserUpdateMuteRequestBuilder withChange(int change) {
            request.change = change;
            return this;
        }

        /**
         * Returns the builder's own instance, so reuse would alter a request already built.
         */
        public ApiUserUpdateMuteRequest build() {
            return request;
        }
    }
}
