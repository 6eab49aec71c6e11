// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

/** The networks a download may use; GLOBAL_OFF leaves the choice to each request. */
public enum NetworkType {
    /**
     * Fetch also has WIFI_ONLY and UNMETERED.
     */
    GLOBAL_OFF, ALL
}
