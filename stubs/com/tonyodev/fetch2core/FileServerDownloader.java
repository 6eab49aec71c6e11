// Stand-in for the Fetch download library (com.tonyodev.fetch2core), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2core;

/** A Downloader for files that another device serves. */
public interface FileServerDownloader extends Downloader {
}
