package com.wind.imlib.api.request;

public class ApiGroupMessageWithDrawRequest {
    private long groupId;
    private String messageId;

    public static final class ApiGroupMessageWithDrawRequestBuilder {
        private final ApiGroupMessageWithDrawRequest request = new ApiGroupMessageWithDrawRequest();

        public static ApiGroupMessageWithDrawRequestBuilder anApiGroupMessageWithDrawRequest() {
            return new ApiGroupMessageWithDrawRequestBuilder();
        }

        public ApiGroupMessageWithDrawRequestBuilder withGroupId(long groupId) {
            request.groupId = groupId;
            return this;
        }

        public ApiGroupMessageWithDrawRequestBuilder withMessageId(String messageId) {
            request.messageId = messageId;
            return this;
        }

        public ApiGroupMessageWithDrawRequest build() {
            return request;
        }
    }
}
