// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import android.net.Uri;

import java.util.Map;

/** A download as Fetch reports it. */
public interface Download {
    /**
     * Fetch's Download extends Parcelable and Serializable; this stub's extends neither.
     */
    int getId();
    String getNamespace();
    String getUrl();
    String getFile();
    int getGroup();
    Priority getPriority();
    Map<String, String> getHeaders();
    long getDownloaded();
    long getTotal();
    Status getStatus();
    NetworkType getNetworkType();
    Error getError();
    long getCreated();
    String getTag();
    EnqueueAction getEnqueueAction();
    long getIdentifier();
    boolean getDownloadOnEnqueue();
    Map<String, String> getExtras();
    int getAutoRetryMaxAttempts();
    int getAutoRetryAttempts();

    /** A request for the same URL and file, so its id is this download's id. */
    Request getRequest();

    /** Percent downloaded, or -1 while the size is not known. */
    int getProgress();

    Uri getFileUri();
}
