// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

import android.util.Log;

/** Writes to the Android log under tag, and only while enabled. */
public class FetchLogger implements Logger {
    private final boolean enabled;
    private final String tag;

    public FetchLogger(boolean enabled, String tag) {
        this.enabled = enabled;
        this.tag = tag;
    }

    @Override
    public void d(String message) {
        if (enabled) Log.d(tag, message);
    }

    @Override
    public void e(String message, Throwable throwable) {
        if (enabled) Log.e(tag, message, throwable);
    }
}
