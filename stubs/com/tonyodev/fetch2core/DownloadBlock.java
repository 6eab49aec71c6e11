// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

/** A part of a download; the stand-in fetches each download as one block, and nothing reads its details. */
public final class DownloadBlock {
}
