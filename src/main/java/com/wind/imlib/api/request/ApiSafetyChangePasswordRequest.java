/*
 * The body holds only the new password, set through a plain setter.
 */
package com.wind.imlib.api.request;


public class ApiSafetyChangePasswordRequest {
    private String newPassword;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
