// Stand-in for NoHttp (com.yolanda.nohttp): runs downloads on a small thread pool, writing the
// body to a temporary file renamed when complete, and reports start, progress (percent of the
// Content-Length), finish or error on the main thread. The file is named by the last segment of
// the URL path and replaces an existing one.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor;

    public DownloadQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, r -> {
            Thread t = new Thread(r, "NoHttpDownload");
            t.setDaemon(true);
            return t;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> {
            try {
                download(what, request, listener);
            } catch (final Exception e) {
                post(() -> listener.onDownloadError(what, e));
            }
        });
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(30000);
        int code = c.getResponseCode();
        if (code >= 400) throw new IOException("HTTP " + code + " downloading " + request.url);
        final Headers headers = new Headers(code);
        String path = c.getURL().getPath();
        // The name is taken only from the last segment of the URL path. NoHttp itself first looks
        // at the Content-Disposition header of the response.
        String name = path.substring(path.lastIndexOf('/') + 1);
        final File file = new File(request.fileFolder, name.isEmpty() ? "download" : name);
        final long total = c.getContentLengthLong();
        // Each download starts from zero here: isResume is always false, the range is 0 and a
        // leftover .nohttp temp file is overwritten. NoHttp itself can resume a partial file with
        // a Range request.
        post(() -> listener.onStart(what, false, 0, headers, total));
        file.getParentFile().mkdirs();
        File temp = new File(file.getPath() + ".nohttp");
        try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
            byte[] buf = new byte[8192];
            long done = 0;
            int last = -1;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                if (total > 0 && progress != last) {
                    last = progress;
                    post(() -> listener.onProgress(what, progress, total));
                }
            }
        }
        if (file.exists() && !file.delete() || !temp.renameTo(file)) throw new IOException("Cannot write " + file);
        post(() -> listener.onFinish(what, file.getAbsolutePath()));
    }

    private static void post(Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(delivery);
    }
}
