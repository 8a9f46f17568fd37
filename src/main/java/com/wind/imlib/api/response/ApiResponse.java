/*
 * A server reply envelope holding a status code, message text and a payload of type T; SUCCESS
 * names the code 200.
 */
package com.wind.imlib.api.response;


public class ApiResponse<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
