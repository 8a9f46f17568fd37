/*
 * Body posted by checkPhoneCode, pairing a phone number with the code sent to it, and built
 * through a fluent nested builder.
 */
package com.lanbevan.wind.api.request;


public class ApiCheckPhoneCodeRequest {
    private String phone;
    private String phoneCode;

    public static final class ApiCheckPhoneCodeRequestBuilder {
        /**
         * One instance per builder: build returns this same object, so later with calls still
         * change a request already returned.
         */
        private final ApiCheckPhoneCodeRequest request = new ApiCheckPhoneCodeRequest();

        public static ApiCheckPhoneCodeRequestBuilder anApiCheckPhoneCodeRequest() {
            return new ApiCheckPhoneCodeRequestBuilder();
        }

        public ApiCheckPhoneCodeRequestBuilder withPhone(String phone) {
            request.phone = phone;
            return this;
        }

        public ApiCheckPhoneCodeRequestBuilder withPhoneCode(String phoneCode) {
            request.phoneCode = phoneCode;
            return this;
        }

        public ApiCheckPhoneCodeRequest build() {
            return request;
        }
    }
}
