// Stand-in for NoHttp (com.yolanda.nohttp): a request whose body is read as UTF-8 text.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.StandardCharsets;

public class StringRequest extends Request<String> {
    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(Headers headers, byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
