// Stand-in for the OkGo HTTP library (not served): the response body as text.
package com.lzy.okgo.convert;


public class StringConvert implements Converter<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body() == null ? null : response.body().string();
    }
}
