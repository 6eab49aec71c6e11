// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import java.util.List;

/** The downloads of one group, split into one list per status. */
public interface FetchGroup {
    /**
     * Fetch's FetchGroup also gives the group's id and overall progress.
     */
    List<Download> getDownloads();
    List<Download> getQueuedDownloads();
    List<Download> getAddedDownloads();
    List<Download> getPausedDownloads();
    List<Download> getDownloadingDownloads();
    List<Download> getCompletedDownloads();
    List<Download> getCancelledDownloads();
    List<Download> getFailedDownloads();
    List<Download> getDeletedDownloads();
    List<Download> getRemovedDownloads();
}
