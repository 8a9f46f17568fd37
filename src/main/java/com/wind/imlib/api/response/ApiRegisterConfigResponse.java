/*
 * Three registration switches held as ints, with getters only; RegisterConfig carries this object
 * alongside the reply on whether an account name is free.
 */
package com.wind.imlib.api.response;


/**
 * The site's registration steps; 1 turns a step on.
 */
public class ApiRegisterConfigResponse {
    private int enableInviteCode;
    private int enableCheckPhone;
    private int enableCheckInviteCode;

    public int getEnableInviteCode() {
        return enableInviteCode;
    }

    public int getEnableCheckPhone() {
        return enableCheckPhone;
    }

    public int getEnableCheckInviteCode() {
        return enableCheckInviteCode;
    }
}
