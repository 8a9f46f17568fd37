/*
 * Adds the id of the message to withdraw to the GroupRequest fields. Its builder extends the
 * shared Builder base.
 */
package com.wind.imlib.api.request;

/**
 * Withdraws a message (messageId) from a group's chat.
 */
public class ApiGroupMessageWithDrawRequest extends GroupRequest {
    private String messageId;

    public static final class ApiGroupMessageWithDrawRequestBuilder extends Builder<ApiGroupMessageWithDrawRequestBuilder, ApiGroupMessageWithDrawRequest> {
        /**
         * Private, so anApiGroupMessageWithDrawRequest is the only way to obtain a builder.
         */
        private ApiGroupMessageWithDrawRequestBuilder() {
            super(new ApiGroupMessageWithDrawRequest());
        }

        public static ApiGroupMessageWithDrawRequestBuilder anApiGroupMessageWithDrawRequest() {
            return new ApiGroupMessageWithDrawRequestBuilder();
        }

        /**
         * Stored as given, and null if never called.
         */
        public ApiGroupMessageWithDrawRequestBuilder withMessageId(String messageId) {
            request.messageId = messageId;
            return this;
        }
    }
}
