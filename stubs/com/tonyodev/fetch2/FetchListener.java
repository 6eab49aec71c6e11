// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

/** Hears, on the main thread, what happens to the downloads of a Fetch. */
public interface FetchListener {
    /**
     * Fetch's listener also has onQueued, onStarted, onPaused, onResumed and onRemoved, which this
     * stub lacks.
     */
    void onAdded(Download download);

    void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks);

    void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond);

    void onCompleted(Download download);

    void onError(Download download, Error error, Throwable throwable);

    void onCancelled(Download download);

    void onDeleted(Download download);
}
