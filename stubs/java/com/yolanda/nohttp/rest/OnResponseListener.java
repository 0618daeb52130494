// Stand-in for NoHttp (com.yolanda.nohttp): callbacks of a queued request, on the main thread.
// onSucceed gets every HTTP answer (any status code); onFailed a request that got none.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {
    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
