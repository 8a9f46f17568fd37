/*
 * Carries a single openid for the server to check, filled through a fluent builder whose build
 * returns the one instance it filled.
 */
package com.wind.imlib.api.request;


public class ApiCheckOpenIdRequest {
    /**
     * Null unless withOpenid was called.
     */
    private String openid;

    public static final class ApiCheckOpenIdRequestBuilder {
        private final ApiCheckOpenIdRequest request = new ApiCheckOpenIdRequest();

        public static ApiCheckOpenIdRequestBuilder anApiCheckOpenIdRequest() {
            return new ApiCheckOpenIdRequestBuilder();
        }

        public ApiCheckOpenIdRequestBuilder withOpenid(String openid) {
            request.openid = openid;
            return this;
        }

        public ApiCheckOpenIdRequest build() {
            return request;
        }
    }
}
