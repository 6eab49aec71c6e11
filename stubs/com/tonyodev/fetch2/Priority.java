// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

/** A request's priority. */
public enum Priority {
    /**
     * Fetch also has LOW and HIGH.
     */
    NORMAL
}
