/*
 * Holds just the inherited GroupRequest fields. A builder wrapping a fresh instance is created
 * only by anApiGroupRejectMemberQuitRequest, as its constructor is private.
 */
package com.wind.imlib.api.request;

public class ApiGroupRejectMemberQuitRequest extends GroupRequest {

    public static final class ApiGroupRejectMemberQuitRequestBuilder extends Builder<ApiGroupRejectMemberQuitRequestBuilder, ApiGroupRejectMemberQuitRequest> {
        private ApiGroupRejectMemberQuitRequestBuilder() {
            super(new ApiGroupRejectMemberQuitRequest());
        }

        public static ApiGroupRejectMemberQuitRequestBuilder anApiGroupRejectMemberQuitRequest() {
            return new ApiGroupRejectMemberQuitRequestBuilder();
        }
    }
}
