/*
 * Carries only an account value to be checked. A builder fills it and returns its one instance.
 */
package com.wind.imlib.api.request;


public class ApiRegisterCheckAccountRequest {
    private String account;

    public static final class ApiRegisterCheckAccountRequestBuilder {
        private final ApiRegisterCheckAccountRequest request = new ApiRegisterCheckAccountRequest();

        public static ApiRegisterCheckAccountRequestBuilder anApiRegisterCheckAccountRequest() {
            return new ApiRegisterCheckAccountRequestBuilder();
        }

        public ApiRegisterCheckAccountRequestBuilder withAccount(String account) {
            request.account = account;
            return this;
        }

        /**
         * Returns the same object each time rather than a copy.
         */
        public ApiRegisterCheckAccountRequest build() {
            return request;
        }
    }
}
