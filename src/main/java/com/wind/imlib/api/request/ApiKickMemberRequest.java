/*
 * Carries only GroupRequest fields. The builder wraps a new instance and is created only through
 * anApiKickMemberRequest.
 */
package com.wind.imlib.api.request;

public class ApiKickMemberRequest extends GroupRequest {

    public static final class ApiKickMemberRequestBuilder extends Builder<ApiKickMemberRequestBuilder, ApiKickMemberRequest> {
        private ApiKickMemberRequestBuilder() {
            super(new ApiKickMemberRequest());
        }

        public static ApiKickMemberRequestBuilder anApiKickMemberRequest() {
            return new ApiKickMemberRequestBuilder();
        }
    }
}
