// Stand-in for OkGo's RxJava 2 adapter (not served): asks a request to answer an Observable of its response.
package com.lzy.okrx2.adapter;


public class ObservableResponse<T> {
}
