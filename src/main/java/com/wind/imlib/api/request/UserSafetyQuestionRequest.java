package com.wind.imlib.api.request;


/**
 * Sets the first security question (flag 2), or replaces it after its answer (flag 1).
 */
public class UserSafetyQuestionRequest extends ApiSecretProtectionVerifyRequest {
    private int flag;
    private String newAnswer;
    private int newQuestionId;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setNewAnswer(String newAnswer) {
        this.newAnswer = newAnswer;
    }

    public void setNewQuestionId(int newQuestionId) {
        this.newQuestionId = newQuestionId;
    }
}
