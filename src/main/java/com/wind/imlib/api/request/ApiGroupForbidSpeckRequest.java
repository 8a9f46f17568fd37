/*
 * Adds no fields of its own and carries only what GroupRequest holds. The builder's private
 * constructor leaves anApiGroupForbidSpeckRequest as its one entry point.
 */
package com.wind.imlib.api.request;

public class ApiGroupForbidSpeckRequest extends GroupRequest {

    public static final class ApiGroupForbidSpeckRequestBuilder extends Builder<ApiGroupForbidSpeckRequestBuilder, ApiGroupForbidSpeckRequest> {
        private ApiGroupForbidSpeckRequestBuilder() {
            super(new ApiGroupForbidSpeckRequest());
        }

        public static ApiGroupForbidSpeckRequestBuilder anApiGroupForbidSpeckRequest() {
            return new ApiGroupForbidSpeckRequestBuilder();
        }
    }
}
