// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

/** Why observers of a download are told about it. */
public enum Reason {
    /**
     * Fetch's Reason also has DOWNLOAD_QUEUED, OBSERVER_ATTACHED and others.
     */
    DOWNLOAD_ADDED, DOWNLOAD_BLOCK_UPDATED, DOWNLOAD_PROGRESS_CHANGED, DOWNLOAD_COMPLETED, DOWNLOAD_ERROR
}
