// Stand-in for the OkGo HTTP library (not served): turns OkHttp's response into the request's result.
package com.lzy.okgo.convert;


public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Exception;
}
