// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

/** The order in which queued downloads of different priority start. */
public enum PrioritySort {
    ASC, DESC
}
