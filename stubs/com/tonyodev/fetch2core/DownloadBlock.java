// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

/** The part of a download fetched so far; the stand-in fetches each download as one block. */
public final class DownloadBlock {
    private final int downloadId;
    private final long downloadedBytes;

    public DownloadBlock(int downloadId, long downloadedBytes) {
        this.downloadId = downloadId;
        this.downloadedBytes = downloadedBytes;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }
}
