/*
 * Keeps one shared NoHttp request queue and one lazily created download queue, and relays request
 * outcomes to an HttpListener. add enqueues a request under a caller-chosen what code. The
 * library's success and failure callbacks are passed on to the listener with that same code, and a
 * JSONException thrown while the listener parses the response is logged rather than propagated.
 * Start and finish events are ignored.
 */
package com.belmera.kumababy.httputils;

import android.content.Context;

import com.belmera.kumababy.kumautils.LogUtils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import org.json.JSONException;

/**
 * 请求队列：网络请求在工作线程执行，结果在主线程交给 HttpListener
 */
public class CallServer {
    private static CallServer callServer;
    private static DownloadQueue downloadQueue;
    private final RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    /**
     * Lazy singleton. Synchronized so that concurrent first calls still create only one request
     * queue.
     */
    public static synchronized CallServer getRequestInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    /** 下载队列 */
    public static synchronized DownloadQueue getDownloadInstance() {
        // Created on first use, separate from the request queue, and shared by every caller.
        if (downloadQueue == null) {
            downloadQueue = NoHttp.newDownloadQueue();
        }
        return downloadQueue;
    }

    /**
     * @param canCancel 请求是否可以取消
     * @param isLoading 是否显示等待框（调用方都不显示）
     */
    public <T> void add(Context context, int what, Request<T> request, final HttpListener<T> callback, boolean canCancel, boolean isLoading) {
        // The what code comes back unchanged in each callback, so one listener can route several
        // requests by it.
        requestQueue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<T> response) {
                // Stops a JSON parsing error in the listener from escaping into the queue's
                // callback. The message is only logged, and no failure callback follows.
                try {
                    callback.onSucceed(what, response);
                } catch (JSONException e) {
                    LogUtils.d(e.getMessage());
                }
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                // Same guard for the failure path: a JSONException here is logged and then
                // dropped.
                try {
                    callback.onFailed(what, response);
                } catch (JSONException e) {
                    LogUtils.d(e.getMessage());
                }
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }
}
