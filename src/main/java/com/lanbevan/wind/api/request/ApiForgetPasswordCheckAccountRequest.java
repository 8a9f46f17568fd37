/*
 * Body posted by forgetPasswordCheckAccount, holding only the account to look up.
 */
package com.lanbevan.wind.api.request;


public class ApiForgetPasswordCheckAccountRequest {
    private String account;

    public void setAccount(String account) {
        this.account = account;
    }
}
