// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2.fetch;

import android.os.Handler;
import android.os.Looper;

/** Parts every Fetch shares: the handler that brings callbacks onto the main thread. */
public final class FetchModulesBuilder {
    public static final FetchModulesBuilder INSTANCE = new FetchModulesBuilder();

    private final Handler mainUIHandler = new Handler(Looper.getMainLooper());

    private FetchModulesBuilder() {
    }

    public Handler getMainUIHandler() {
        return mainUIHandler;
    }
}
