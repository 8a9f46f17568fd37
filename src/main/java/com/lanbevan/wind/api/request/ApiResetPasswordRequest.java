/*
 * Reset body: all the verify-question fields plus the new password, posted by resetPassword.
 */
package com.lanbevan.wind.api.request;


public class ApiResetPasswordRequest extends ApiForgetPasswordVerifyQuestionRequest {
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
