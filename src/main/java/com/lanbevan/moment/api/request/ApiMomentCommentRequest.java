/*
 * Holds a comment request's four fields, filled through the nested builder and sent as the body of
 * the comment call.
 */
package com.lanbevan.moment.api.request;

/**
 * A comment on a moment, or a reply to one of its comments (commentId; 0 for none).
 */
public class ApiMomentCommentRequest {
    private long belongCommentId;
    private long commentId;
    private long momentId;
    private String content;

    public static final class ApiMomentCommentRequestBuilder {
        /**
         * The builder fills one instance, and build returns that same object, so calling a with-
         * method after build still changes it.
         */
        private final ApiMomentCommentRequest request = new ApiMomentCommentRequest();

        public static ApiMomentCommentRequestBuilder anApiMomentCommentRequest() {
            return new ApiMomentCommentRequestBuilder();
        }

        public ApiMomentCommentRequestBuilder withBelongCommentId(long belongCommentId) {
            request.belongCommentId = belongCommentId;
            return this;
        }

        public ApiMomentCommentRequestBuilder withCommentId(long commentId) {
            request.commentId = commentId;
            return this;
        }

        public ApiMomentCommentRequestBuilder withMomentId(long momentId) {
            request.momentId = momentId;
            return this;
        }

        public ApiMomentCommentRequestBuilder withContent(String content) {
            request.content = content;
            return this;
        }

        public ApiMomentCommentRequest build() {
            return request;
        }
    }
}
