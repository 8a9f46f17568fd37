/*
 * Carries a login attempt: an account and password, or an openid, tagged with a login type and a
 * source. All are set through a fluent builder.
 */
package com.wind.imlib.api.request;


public class ApiLoginRequest {
    private String account;
    private String password;
    /**
     * Defaults to 0 when withLoginType is skipped.
     */
    private int loginType;
    private String openid;
    private String source;

    public static final class ApiLoginRequestBuilder {
        private final ApiLoginRequest request = new ApiLoginRequest();

        public static ApiLoginRequestBuilder anApiLoginRequest() {
            return new ApiLoginRequestBuilder();
        }

        public ApiLoginRequestBuilder withAccount(String account) {
            request.account = account;
            return this;
        }

        public ApiLoginRequestBuilder withPassword(String password) {
            request.password = password;
            return this;
        }

        public ApiLoginRequestBuilder withLoginType(int loginType) {
            request.loginType = loginType;
            return this;
        }

        /**
         * The openid sits beside account and password, and nothing here stops both from being set
         * at once.
         */
        public ApiLoginRequestBuilder withOpenid(String openid) {
            request.openid = openid;
            return this;
        }

        public ApiLoginRequestBuilder withSource(String source) {
            request.source = source;
            return this;
        }

        /**
         * Returns the same instance each time, so one builder should fill one login only.
         */
        public ApiLoginRequest build() {
            return request;
        }
    }
}
