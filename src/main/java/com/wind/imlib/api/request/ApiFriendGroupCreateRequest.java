/*
 * Names a new friend group, the only field the body carries. It is filled through a builder that
 * returns the instance it set.
 */
package com.wind.imlib.api.request;

public class ApiFriendGroupCreateRequest {
    private String name;

    public static final class ApiFriendGroupCreateRequestBuilder {
        private final ApiFriendGroupCreateRequest request = new ApiFriendGroupCreateRequest();

        public static ApiFriendGroupCreateRequestBuilder anApiFriendGroupCreateRequest() {
            return new ApiFriendGroupCreateRequestBuilder();
        }

        public ApiFriendGroupCreateRequestBuilder withName(String name) {
            request.name = name;
            return this;
        }

        /**
         * Returns the same object on each call, so the builder should not be reused.
         */
        public ApiFriendGroupCreateRequest build() {
            return request;
        }
    }
}
