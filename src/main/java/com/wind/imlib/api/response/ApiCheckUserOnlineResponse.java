/*
 * The reply to an online check: a status flag and the last online time, kept as text.
 */
package com.wind.imlib.api.response;

public class ApiCheckUserOnlineResponse {
    private boolean status;
    private String lastOnlineTime;

    public boolean isStatus() {
        return status;
    }

    public String getLastOnlineTime() {
        return lastOnlineTime;
    }
}
