/*
 * Body posted by checkInviteCode, holding only the invite code to check.
 */
package com.lanbevan.wind.api.request;


public class ApiCheckInviteCodeRequest {
    private String inviteCode;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }
}
