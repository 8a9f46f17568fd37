package com.wind.imlib.connect.http.error;


public class ApiException extends Exception {
    private final String displayMessage;

    public ApiException(String displayMessage) {
        super(displayMessage);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    /**
     * Turns a transport failure into an ApiException, so callers that only report ApiExceptions show it too.
     */
    public static ApiException of(Throwable e) {
        return e instanceof ApiException ? (ApiException) e : new ApiException("网络连接失败，请稍后重试");
    }
}
