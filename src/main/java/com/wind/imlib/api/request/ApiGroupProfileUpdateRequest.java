/*
 * Reuses the name and avatar of ApiGroupCreateRequest with nothing added. It gets withName and
 * withAvatar from NameBuilder, typed so chained calls return this builder.
 */
package com.wind.imlib.api.request;

public class ApiGroupProfileUpdateRequest extends ApiGroupCreateRequest {

    public static final class ApiGroupProfileUpdateRequestBuilder extends NameBuilder<ApiGroupProfileUpdateRequestBuilder, ApiGroupProfileUpdateRequest> {
        private ApiGroupProfileUpdateRequestBuilder() {
            super(new ApiGroupProfileUpdateRequest());
        }

        public static ApiGroupProfileUpdateRequestBuilder anApiGroupProfileUpdateRequest() {
            return new ApiGroupProfileUpdateRequestBuilder();
        }
    }
}
