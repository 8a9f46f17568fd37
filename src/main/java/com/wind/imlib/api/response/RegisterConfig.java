package com.wind.imlib.api.response;


/**
 * Whether an account name is free (code 200) or why not, with the site's registration steps.
 */
public class RegisterConfig {
    private final ApiResponse<Object> available;
    private final ApiRegisterConfigResponse response;

    public RegisterConfig(ApiResponse<Object> available, ApiRegisterConfigResponse response) {
        this.available = available;
        this.response = response;
    }

    public ApiResponse<Object> getAvailable() {
        return available;
    }

    public ApiRegisterConfigResponse getResponse() {
        return response;
    }
}
