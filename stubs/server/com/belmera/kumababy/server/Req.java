package com.belmera.kumababy.server;

import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.mockwebserver.RecordedRequest;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/** One call received by the backend stand-in, parsed. */
public class Req {
    public static class Upload {
        public final String filename;
        public final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final String method;
    /** Path without scheme, host and query, e.g. /ibaby-api/user/password/login. */
    public final String path;
    /** Query string, urlencoded body and multipart form fields. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Multipart parts that carry a filename, by part name. */
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final Headers headers;
    /** Whether the call came over TLS (https). */
    public final boolean tls;
    /** The logged-in user (seed record) when the userId/token headers were checked, else null. */
    public JsonObject user;

    Req(RecordedRequest rr) {
        method = rr.getMethod();
        headers = rr.getHeaders();
        tls = rr.getHandshake() != null;
        String target = rr.getRequestLine().split(" ")[1];
        if (target.startsWith("http://") || target.startsWith("https://")) {
            int slash = target.indexOf('/', target.indexOf("//") + 2);
            target = slash < 0 ? "/" : target.substring(slash);
        }
        int q = target.indexOf('?');
        path = q < 0 ? target : target.substring(0, q);
        if (q >= 0) form(target.substring(q + 1));
        byte[] body = rr.getBody().readByteArray();
        String type = header("Content-Type");
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && b.find()) {
            multipart(new String(body, ISO_8859_1), "--" + b.group(1));
        } else if (body.length > 0 && (type == null || type.contains("urlencoded"))) {
            form(new String(body, UTF_8));
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String name, int def) {
        return Integer.parseInt(param(name, String.valueOf(def)));
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** The userId header (the app sends it once a user is logged in). */
    public String userId() {
        return header("userId");
    }

    private void form(String s) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private void multipart(String body, String delimiter) {
        for (String part : body.split(Pattern.quote(delimiter))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = utf8(part.substring(0, h));
            String data = part.substring(h + 4);
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (name == null) continue;
            if (filename != null) {
                files.put(name, new Upload(filename, data.getBytes(ISO_8859_1)));
            } else {
                params.put(name, utf8(data));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(ISO_8859_1), UTF_8);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
