// Stand-in for NoHttp (com.yolanda.nohttp): the status code of a response (the app reads no
// header fields).
package com.yolanda.nohttp;

public class Headers {
    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
