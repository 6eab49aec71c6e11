// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

/** Where Fetch writes what it does. */
public interface Logger {
    /**
     * Fetch's Logger also exposes its enabled flag.
     */
    void d(String message);

    void e(String message, Throwable throwable);
}
