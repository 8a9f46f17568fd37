/*
 * Renames the friend group identified by friendTagId. Both fields are set through a fluent
 * builder.
 */
package com.wind.imlib.api.request;

public class ApiFriendGroupNameChangeRequest {
    private String name;
    /**
     * Stays 0 when withFriendTagId is skipped.
     */
    private long friendTagId;

    public static final class ApiFriendGroupNameChangeRequestBuilder {
        private final ApiFriendGroupNameChangeRequest request = new ApiFriendGroupNameChangeRequest();

        public static ApiFriendGroupNameChangeRequestBuilder anApiFriendGroupNameChangeRequest() {
            return new ApiFriendGroupNameChangeRequestBuilder();
        }

        public ApiFriendGroupNameChangeRequestBuilder withName(String name) {
            request.name = name;
            return this;
        }

        public ApiFriendGroupNameChangeRequestBuilder withFriendTagId(long friendTagId) {
            request.friendTagId = friendTagId;
            return this;
        }

        /**
         * Hands back the one instance this builder holds, so later with calls still change it.
         */
        public ApiFriendGroupNameChangeRequest build() {
            return request;
        }
    }
}
