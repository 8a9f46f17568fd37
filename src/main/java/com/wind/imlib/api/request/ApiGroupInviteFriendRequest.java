/*
 * Declares no fields beyond those of GroupRequest. Its builder can be obtained only from
 * anApiGroupInviteFriendRequest, because the constructor is private.
 */
package com.wind.imlib.api.request;

public class ApiGroupInviteFriendRequest extends GroupRequest {

    public static final class ApiGroupInviteFriendRequestBuilder extends Builder<ApiGroupInviteFriendRequestBuilder, ApiGroupInviteFriendRequest> {
        private ApiGroupInviteFriendRequestBuilder() {
            super(new ApiGroupInviteFriendRequest());
        }

        public static ApiGroupInviteFriendRequestBuilder anApiGroupInviteFriendRequest() {
            return new ApiGroupInviteFriendRequestBuilder();
        }
    }
}
