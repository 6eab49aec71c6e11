// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2.provider;

import com.tonyodev.fetch2.Download;

import java.util.List;

/** Reads the downloads of a group from where Fetch keeps them. */
public interface DownloadProvider {
    /**
     * Fetch's DownloadProvider is a database-backed class, not an interface.
     */
    List<Download> getByGroup(int group);

    /** The group's downloads with download in place of the stored one of the same id. */
    List<Download> getByGroupReplace(int group, Download download);
}
