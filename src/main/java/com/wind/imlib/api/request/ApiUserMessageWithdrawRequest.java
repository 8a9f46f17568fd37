/*
 * Names the message to withdraw and the user it went to. A fluent builder fills both fields and
 * returns its one instance.
 */
package com.wind.imlib.api.request;

public class ApiUserMessageWithdrawRequest {
    /**
     * Defaults to 0 if withToUserId is skipped.
     */
    private long toUserId;
    private String messageId;

    public static final class ApiUserMessageWithdrawRequestBuilder {
        private final ApiUserMessageWithdrawRequest request = new ApiUserMessageWithdrawRequest();

        public static ApiUserMessageWithdrawRequestBuilder anApiUserMessageWithdrawRequest() {
            return new ApiUserMessageWithdrawRequestBuilder();
        }

        public ApiUserMessageWithdrawRequestBuilder withToUserId(long toUserId) {
            request.toUserId = toUserId;
            return this;
        }

        public ApiUserMessageWithdrawRequestBuilder withMessageId(String messageId) {
            request.messageId = messageId;
            return this;
        }

        /**
         * No copy is made, so the builder should be dropped after build.
         */
        public ApiUserMessageWithdrawRequest build() {
            return request;
        }
    }
}
