/*
 * Pairs an account with the id of a security question and the answer given, each set through its
 * own setter.
 */
package com.wind.imlib.api.request;


public class ApiSecretProtectionVerifyRequest {
    private String account;
    private String answer;
    private int questionId;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }
}
