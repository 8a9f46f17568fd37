// Stand-in for the OkGo HTTP library (not served): a request of a result of type T.
package com.lzy.okgo.request.base;

public abstract class Request<T, R extends Request> {
}
