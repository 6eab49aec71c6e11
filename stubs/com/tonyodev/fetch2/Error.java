// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

/** Why a download or an enqueue failed; NONE while nothing went wrong. */
public enum Error {
    /**
     * Fetch's Error has many more causes, CONNECTION_TIMED_OUT among them.
     */
    NONE(-1),
    UNKNOWN(0),
    REQUEST_NOT_SUCCESSFUL(1),
    REQUEST_ALREADY_EXIST(2);

    private final int value;

    Error(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
