// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

import java.io.IOException;
import java.net.HttpURLConnection;

/** Opens the connection a download reads its bytes from. */
public interface Downloader {
    /**
     * Fetch's Downloader is generic, with execute(ServerRequest, InterruptMonitor) in place of
     * connect.
     */
    HttpURLConnection connect(String url) throws IOException;
}
