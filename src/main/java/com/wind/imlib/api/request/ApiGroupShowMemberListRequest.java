/*
 * Adds no fields to GroupRequest. Its builder hands a new instance to Builder and can be created
 * only through anApiGroupShowMemberListRequest.
 */
package com.wind.imlib.api.request;

public class ApiGroupShowMemberListRequest extends GroupRequest {

    public static final class ApiGroupShowMemberListRequestBuilder extends Builder<ApiGroupShowMemberListRequestBuilder, ApiGroupShowMemberListRequest> {
        private ApiGroupShowMemberListRequestBuilder() {
            super(new ApiGroupShowMemberListRequest());
        }

        public static ApiGroupShowMemberListRequestBuilder anApiGroupShowMemberListRequest() {
            return new ApiGroupShowMemberListRequestBuilder();
        }
    }
}
