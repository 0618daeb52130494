// Stand-in for NoHttp (com.yolanda.nohttp): a request with headers and form fields, sent over
// HttpURLConnection. GET puts the fields in the query string; POST sends them url-encoded, or as
// multipart/form-data when any field is a Binary.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class Request<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final List<Object[]> params = new ArrayList<>();

    public Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        params.add(new Object[]{key, value == null ? "" : value});
    }

    public void add(String key, Binary binary) {
        params.add(new Object[]{key, binary});
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    protected abstract T parseResponse(Headers headers, byte[] body);

    Response<T> execute() {
        try {
            boolean multipart = false;
            StringBuilder form = new StringBuilder();
            for (Object[] p : params) {
                if (p[1] instanceof Binary) {
                    multipart = true;
                } else {
                    if (form.length() > 0) form.append('&');
                    form.append(URLEncoder.encode((String) p[0], "UTF-8")).append('=')
                            .append(URLEncoder.encode((String) p[1], "UTF-8"));
                }
            }
            String target = url;
            if (method == RequestMethod.GET && form.length() > 0) {
                target += (url.contains("?") ? "&" : "?") + form;
            }
            HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
            c.setRequestMethod(method.name());
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
            if (method == RequestMethod.POST) {
                c.setDoOutput(true);
                String boundary = "NoHttpBoundary" + System.nanoTime();
                c.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                        : "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    if (multipart) writeMultipart(out, boundary);
                    else out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = c.getResponseCode();
            InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream s = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = s.read(buf)) != -1; ) body.write(buf, 0, n);
                }
            }
            Headers h = new Headers(code);
            return new Response<>(h, parseResponse(h, body.toByteArray()), null);
        } catch (Exception e) {
            return new Response<>(new Headers(0), null, e);
        }
    }

    private void writeMultipart(OutputStream out, String boundary) throws IOException {
        for (Object[] p : params) {
            StringBuilder head = new StringBuilder("--").append(boundary)
                    .append("\r\nContent-Disposition: form-data; name=\"").append(p[0]).append('"');
            if (p[1] instanceof Binary) {
                Binary b = (Binary) p[1];
                head.append("; filename=\"").append(b.getFileName()).append("\"\r\nContent-Type: ").append(b.getMimeType());
                out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
                b.writeTo(out);
            } else {
                out.write(head.append("\r\n\r\n").append(p[1]).toString().getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }
}
