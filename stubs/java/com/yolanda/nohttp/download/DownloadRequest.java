// Stand-in for NoHttp (com.yolanda.nohttp): a GET whose body is saved in a folder, under the
// last segment of the URL path, replacing an existing file (isDeleteOld, which the app always sets).
package com.yolanda.nohttp.download;

public class DownloadRequest {
    final String url;
    final String fileFolder;

    public DownloadRequest(String url, String fileFolder, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
    }
}
