/*
 * Request body for checkLoginPassword, carrying the typed login password as its single field.
 */
package com.lanbevan.user.api.request;


public class ApiCheckLoginPasswordRequest {
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
