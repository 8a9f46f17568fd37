/*
 * Relies entirely on GroupRequest fields. Its builder, reached only by anApiInviteFriendsRequest,
 * wraps one new instance.
 */
package com.wind.imlib.api.request;

public class ApiInviteFriendsRequest extends GroupRequest {

    public static final class ApiInviteFriendsRequestBuilder extends Builder<ApiInviteFriendsRequestBuilder, ApiInviteFriendsRequest> {
        private ApiInviteFriendsRequestBuilder() {
            super(new ApiInviteFriendsRequest());
        }

        public static ApiInviteFriendsRequestBuilder anApiInviteFriendsRequest() {
            return new ApiInviteFriendsRequestBuilder();
        }
    }
}
