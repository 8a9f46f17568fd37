/*
 * Assigns an alias to the friend with friendUserId, filled through a fluent builder.
 */
package com.wind.imlib.api.request;

public class ApiUserUpdateFriendAliasRequest {
    private long friendUserId;
    /**
     * Stored as given with no check, so an empty string is kept as is.
     */
    private String alias;

    public static final class ApiUserUpdateFriendAliasRequestBuilder {
        private final ApiUserUpdateFriendAliasRequest request = new ApiUserUpdateFriendAliasRequest();

        public static ApiUserUpdateFriendAliasRequestBuilder anApiUserUpdateFriendAliasRequest() {
            return new ApiUserUpdateFriendAliasRequestBuilder();
        }

        public ApiUserUpdateFriendAliasRequestBuilder withFriendUserId(long friendUserId) {
            request.friendUserId = friendUserId;
            return this;
        }

        public ApiUserUpdateFriendAliasRequestBuilder withAlias(String alias) {
            request.alias = alias;
            return this;
        }

        /**
         * Returns the builder's single instance, so each further with call changes that same
         * object.
         */
        public ApiUserUpdateFriendAliasRequest build() {
            return request;
        }
    }
}
