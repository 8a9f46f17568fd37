/*
 * Body posted by loginByPhone, holding the phone number and the code sent to it, and assembled
 * through the nested builder.
 */
package com.lanbevan.wind.api.request;


public class ApiLoginByPhoneRequest {
    private String phone;
    private String phoneCode;

    public static final class ApiLoginByPhoneRequestBuilder {
        /**
         * Created with the builder and returned by every build call, so one builder yields one
         * shared request object.
         */
        private final ApiLoginByPhoneRequest request = new ApiLoginByPhoneRequest();

        public static ApiLoginByPhoneRequestBuilder anApiLoginByPhoneRequest() {
            return new ApiLoginByPhoneRequestBuilder();
        }

        public ApiLoginByPhoneRequestBuilder withPhone(String phone) {
            request.phone = phone;
            return this;
        }

        public ApiLoginByPhoneRequestBuilder withPhoneCode(String phoneCode) {
            request.phoneCode = phoneCode;
            return this;
        }

        public ApiLoginByPhoneRequest build() {
            return request;
        }
    }
}
