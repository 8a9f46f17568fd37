/*
 * The profile reply: openid, nickname, sex as an int and the avatar URL; headimgurl is the only
 * field with a setter, so it alone can be changed after the reply is read.
 */
package com.wind.imlib.api.response;


public class ApiWeChatUserInfoResponse {
    private String openid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
