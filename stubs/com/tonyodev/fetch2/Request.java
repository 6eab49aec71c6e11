// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import java.util.Collections;
import java.util.Map;

/**
 * Asks for the file at url to be saved at file. The id is derived from both, so asking again for
 * the same url and file gives the same id.
 */
public class Request {
    private final String url;
    private final String file;
    private final int id;

    /**
     * Fetch's Request has setters such as setPriority, addHeader and setGroupId; this stub has
     * none, so the getters below always return the same values.
     */
    public Request(String url, String file) {
        this.url = url;
        this.file = file;
        this.id = 31 * url.hashCode() + file.hashCode();
    }

    public int getId() { return id; }
    public String getUrl() { return url; }
    public String getFile() { return file; }
    // The project builds requests from url and file only, so the rest keep their defaults.
    public Priority getPriority() { return Priority.NORMAL; }
    public Map<String, String> getHeaders() { return Collections.emptyMap(); }
    public int getGroupId() { return 0; }
    public NetworkType getNetworkType() { return NetworkType.ALL; }
    public String getTag() { return null; }
    public EnqueueAction getEnqueueAction() { return EnqueueAction.UPDATE_ACCORDINGLY; }
    public long getIdentifier() { return 0L; }
    public boolean getDownloadOnEnqueue() { return true; }
    public Map<String, String> getExtras() { return Collections.emptyMap(); }
    public int getAutoRetryMaxAttempts() { return 0; }
}
