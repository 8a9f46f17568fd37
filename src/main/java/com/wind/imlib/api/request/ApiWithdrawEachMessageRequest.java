/*
 * A request that names one user by toUserId, which can be set only through the nested builder. The
 * builder fills a single instance and build() returns that same one, so a withToUserId call made
 * after build() changes the request already returned.
 */
package com.wind.imlib.api.request;

public class ApiWithdrawEachMessageRequest {
    private long toUserId;

    public long getToUserId() {
        return toUserId;
    }

    public static final class ApiWithdrawEachMessageRequestBuilder {
        private final ApiWithdrawEachMessageRequest request = new ApiWithdrawEachMessageRequest();

        public static ApiWithdrawEachMessageRequestBuilder anApiWithdrawEachMessageRequest() {
            return new ApiWithdrawEachMessageRequestBuilder();
        }

        public ApiWithdrawEachMessageRequestBuilder withToUserId(long toUserId) {
            request.toUserId = toUserId;
            return this;
        }

        public ApiWithdrawEachMessageRequest build() {
            return request;
        }
    }
}
