// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

/** A FetchListener that ignores every event, so a subclass overrides only the ones it needs. */
public abstract class AbstractFetchListener implements FetchListener {
    @Override
    public void onAdded(Download download) {
    }

    @Override
    public void onDownloadBlockUpdated(Download download, DownloadBlock downloadBlock, int totalBlocks) {
    }

    @Override
    public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
    }

    @Override
    public void onCompleted(Download download) {
    }

    @Override
    public void onError(Download download, Error error, Throwable throwable) {
    }

    @Override
    public void onCancelled(Download download) {
    }

    @Override
    public void onDeleted(Download download) {
    }
}
