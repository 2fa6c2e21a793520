// Replacement of Fetch's Request (1.1 API), written for this project.
package com.tonyodev.fetch.request;

import java.io.File;

/** A file to download: from url into dirPath/fileName. */
public final class Request {
    private final String url;
    private final String filePath;

    public Request(String url, String dirPath, String fileName) {
        this.url = url;
        this.filePath = new File(dirPath, fileName).getAbsolutePath();
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
