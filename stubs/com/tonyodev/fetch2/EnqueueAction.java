// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

/** What enqueue does with a request whose file is already being downloaded or exists. */
public enum EnqueueAction {
    /**
     * Fetch also has REPLACE_EXISTING, INCREMENT_FILE_NAME and DO_NOT_ENQUEUE_IF_EXISTING.
     */
    UPDATE_ACCORDINGLY
}
