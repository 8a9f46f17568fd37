/*
 * The token reply, with getters only: access_token and openid, both kept as text.
 */
package com.wind.imlib.api.response;


public class ApiWeChatAccessTokenResponse {
    private String access_token;
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
