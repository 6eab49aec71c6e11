// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

/** Told on the main thread each time the observed data changes, and why. */
public interface FetchObserver<T> {
    void onChanged(T data, Reason reason);
}
