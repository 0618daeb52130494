package com.belmera.kumababy.server;

import java.net.URLConnection;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.ok;

/** Uploads (kept in the Store) and the files they become, served back under /files/... */
public class FileRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/system/upload/photo", (r, s) -> {
            Req.Upload f = r.files.get("file");
            return f == null ? err(1, "没有上传文件") : ok("url", s.upload(f));
        });
    }

    static MockResponse serve(Store s, String path) {
        byte[] bytes = s.files.get(path);
        if (bytes == null) return new MockResponse().setResponseCode(404);
        String type = URLConnection.guessContentTypeFromName(path);
        return new MockResponse().addHeader("Content-Type", type == null ? "application/octet-stream" : type)
                .setBody(new Buffer().write(bytes));
    }
}
