/*
 * Holds a group's name and avatar on top of GroupRequest. NameBuilder puts the two setters in one
 * generic builder, which both this class's builder and ApiGroupProfileUpdateRequest's builder
 * extend.
 */
package com.wind.imlib.api.request;

/**
 * A group's name and avatar: a new group's (create), or the new ones of a group (ApiGroupProfileUpdateRequest).
 */
public class ApiGroupCreateRequest extends GroupRequest {
    /**
     * Package-private, so NameBuilder can reach it through its type parameter R.
     */
    String name;
    String avatar;

    public static class NameBuilder<B extends NameBuilder<B, R>, R extends ApiGroupCreateRequest> extends Builder<B, R> {
        NameBuilder(R request) {
            super(request);
        }

        /**
         * The unchecked cast holds only because each concrete builder passes itself as B, as
         * ApiGroupCreateRequestBuilder does. That lets chained calls keep the subclass type.
         */
        @SuppressWarnings("unchecked")
        public B withName(String name) {
            request.name = name;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B withAvatar(String avatar) {
            request.avatar = avatar;
            return (B) this;
        }
    }

    public static final class ApiGroupCreateRequestBuilder extends NameBuilder<ApiGroupCreateRequestBuilder, ApiGroupCreateRequest> {
        private ApiGroupCreateRequestBuilder() {
            super(new ApiGroupCreateRequest());
        }

        public static ApiGroupCreateRequestBuilder anApiGroupCreateRequest() {
            return new ApiGroupCreateRequestBuilder();
        }
    }
}
