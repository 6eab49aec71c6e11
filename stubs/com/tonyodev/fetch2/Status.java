// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

/** Where a download stands. */
public enum Status {
    NONE, QUEUED, ADDED, PAUSED, DOWNLOADING, COMPLETED, CANCELLED, FAILED, DELETED, REMOVED
}
