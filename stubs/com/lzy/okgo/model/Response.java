// Stand-in for the OkGo HTTP library (not served): a request's converted result.
package com.lzy.okgo.model;


public class Response<T> {
    private final T body;

    public Response(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
