// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Reaches servers with HttpURLConnection. */
public class HttpUrlConnectionDownloader implements Downloader {
    private static final int TIMEOUT_MS = 20_000;

    /**
     * No headers or Range are sent, so unlike Fetch nothing resumes midway.
     */
    @Override
    public HttpURLConnection connect(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
