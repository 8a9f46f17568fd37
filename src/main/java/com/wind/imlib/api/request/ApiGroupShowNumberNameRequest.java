/*
 * Sends only what GroupRequest holds. The private builder constructor makes
 * anApiGroupShowNumberNameRequest the sole way to start one.
 */
package com.wind.imlib.api.request;

public class ApiGroupShowNumberNameRequest extends GroupRequest {

    public static final class ApiGroupShowNumberNameRequestBuilder extends Builder<ApiGroupShowNumberNameRequestBuilder, ApiGroupShowNumberNameRequest> {
        private ApiGroupShowNumberNameRequestBuilder() {
            super(new ApiGroupShowNumberNameRequest());
        }

        public static ApiGroupShowNumberNameRequestBuilder anApiGroupShowNumberNameRequest() {
            return new ApiGroupShowNumberNameRequestBuilder();
        }
    }
}
