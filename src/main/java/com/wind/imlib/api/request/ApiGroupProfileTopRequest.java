/*
 * Carries nothing beyond GroupRequest. The builder wraps a new instance from its private
 * constructor, reached only through anApiGroupProfileTopRequest.
 */
package com.wind.imlib.api.request;

public class ApiGroupProfileTopRequest extends GroupRequest {

    public static final class ApiGroupProfileTopRequestBuilder extends Builder<ApiGroupProfileTopRequestBuilder, ApiGroupProfileTopRequest> {
        private ApiGroupProfileTopRequestBuilder() {
            super(new ApiGroupProfileTopRequest());
        }

        public static ApiGroupProfileTopRequestBuilder anApiGroupProfileTopRequest() {
            return new ApiGroupProfileTopRequestBuilder();
        }
    }
}
