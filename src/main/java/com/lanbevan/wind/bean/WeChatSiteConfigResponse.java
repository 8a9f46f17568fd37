/*
 * Mutable holder that pairs a WeChat profile with the registration config so both travel as one
 * object; it has no logic, and each field stays null until its setter runs.
 */
package com.lanbevan.wind.bean;

import com.wind.imlib.api.response.ApiRegisterConfigResponse;
import com.wind.imlib.api.response.ApiWeChatUserInfoResponse;

/**
 * A WeChat user not yet registered here, with the site's registration steps.
 */
public class WeChatSiteConfigResponse {
    /**
     * Same type that getWeChatUserInfo emits.
     */
    private ApiWeChatUserInfoResponse apiWeChatUserInfoResponse;
    /**
     * Same type that registerConfig emits inside its wrapper.
     */
    private ApiRegisterConfigResponse configResponse;

    public ApiWeChatUserInfoResponse getApiWeChatUserInfoResponse() {
        return apiWeChatUserInfoResponse;
    }

    public void setApiWeChatUserInfoResponse(ApiWeChatUserInfoResponse apiWeChatUserInfoResponse) {
        this.apiWeChatUserInfoResponse = apiWeChatUserInfoResponse;
    }

    public ApiRegisterConfigResponse getConfigResponse() {
        return configResponse;
    }

    public void setConfigResponse(ApiRegisterConfigResponse configResponse) {
        this.configResponse = configResponse;
    }
}
