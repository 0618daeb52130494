// Stand-in for NoHttp (com.yolanda.nohttp): a GET whose body is saved in a folder, under the
// server's Content-Disposition file name or else the last segment of the URL path.
package com.yolanda.nohttp.download;

public class DownloadRequest {
    final String url;
    final String fileFolder;
    final boolean isDeleteOld;

    public DownloadRequest(String url, String fileFolder, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.isDeleteOld = isDeleteOld;
    }
}
