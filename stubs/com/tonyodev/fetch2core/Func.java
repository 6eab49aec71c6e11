// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

/** A callback that receives one result. */
public interface Func<R> {
    void call(R result);
}
