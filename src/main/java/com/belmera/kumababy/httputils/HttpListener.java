package com.belmera.kumababy.httputils;

import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;

/**
 * 服务器响应的回调
 */
public interface HttpListener<T> {
    /**
     * 服务器响应成功时调用
     * @param what：请求的唯一标识码
     */
    void onSucceed(int what, Response<T> response) throws JSONException;

    /**
     * 服务器响应失败时调用
     * @param what：请求的唯一标识码
     * @param response ：相应的网络请求对象
     * @throws JSONException ：服务器返回的一般为json类型，但也有可能不是需要注意的
     */
    void onFailed(int what, Response<T> response) throws JSONException;
}
