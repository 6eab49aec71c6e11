// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2.database;

import android.net.Uri;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/** The record Fetch keeps for one download; every field can be set. */
public class DownloadInfo implements Download {
    /**
     * Fetch's DownloadInfo is Parcelable and compares by field values; this one is not Parcelable
     * and compares by identity.
     */
    private int id;
    private String namespace = "";
    private String url = "";
    private String file = "";
    private int group;
    private Priority priority = Priority.NORMAL;
    private Map<String, String> headers = Collections.emptyMap();
    private volatile long downloaded;
    private volatile long total = -1L;
    private volatile Status status = Status.NONE;
    private NetworkType networkType = NetworkType.ALL;
    private volatile Error error = Error.NONE;
    private long created = System.currentTimeMillis();
    private String tag;
    private EnqueueAction enqueueAction = EnqueueAction.UPDATE_ACCORDINGLY;
    private long identifier;
    private boolean downloadOnEnqueue = true;
    private Map<String, String> extras = Collections.emptyMap();
    private int autoRetryMaxAttempts;
    private int autoRetryAttempts;

    @Override public int getId() { return id; }
    @Override public String getNamespace() { return namespace; }
    @Override public String getUrl() { return url; }
    @Override public String getFile() { return file; }
    @Override public int getGroup() { return group; }
    @Override public Priority getPriority() { return priority; }
    @Override public Map<String, String> getHeaders() { return headers; }
    @Override public long getDownloaded() { return downloaded; }
    @Override public long getTotal() { return total; }
    @Override public Status getStatus() { return status; }
    @Override public NetworkType getNetworkType() { return networkType; }
    @Override public Error getError() { return error; }
    @Override public long getCreated() { return created; }
    @Override public String getTag() { return tag; }
    @Override public EnqueueAction getEnqueueAction() { return enqueueAction; }
    @Override public long getIdentifier() { return identifier; }
    @Override public boolean getDownloadOnEnqueue() { return downloadOnEnqueue; }
    @Override public Map<String, String> getExtras() { return extras; }
    @Override public int getAutoRetryMaxAttempts() { return autoRetryMaxAttempts; }
    @Override public int getAutoRetryAttempts() { return autoRetryAttempts; }

    @Override
    public Request getRequest() {
        // Fetch copies priority, headers, group, tag and the other settings into the request; this
        // one carries only url and file.
        return new Request(url, file);
    }

    @Override
    public int getProgress() {
        // Fetch caps progress at 100; this stub does not, so 1200 bytes of a stated total of 1000
        // gives 120.
        return total > 0 ? (int) (downloaded * 100 / total) : -1;
    }

    @Override
    public Uri getFileUri() {
        // Fetch parses a file path that is already a URI string, such as a content URI; here every
        // path goes through Uri.fromFile.
        return Uri.fromFile(new File(file));
    }

    public void setId(int id) { this.id = id; }
    public void setNamespace(String namespace) { this.namespace = namespace; }
    public void setUrl(String url) { this.url = url; }
    public void setFile(String file) { this.file = file; }
    public void setGroup(int group) { this.group = group; }
    public void setPriority(Priority priority) { this.priority = priority; }
    public void setHeaders(Map<String, String> headers) { this.headers = headers; }
    public void setDownloaded(long downloaded) { this.downloaded = downloaded; }
    public void setTotal(long total) { this.total = total; }
    public void setStatus(Status status) { this.status = status; }
    public void setNetworkType(NetworkType networkType) { this.networkType = networkType; }
    public void setError(Error error) { this.error = error; }
    public void setCreated(long created) { this.created = created; }
    public void setTag(String tag) { this.tag = tag; }
    public void setEnqueueAction(EnqueueAction enqueueAction) { this.enqueueAction = enqueueAction; }
    public void setIdentifier(long identifier) { this.identifier = identifier; }
    public void setDownloadOnEnqueue(boolean downloadOnEnqueue) { this.downloadOnEnqueue = downloadOnEnqueue; }
    public void setExtras(Map<String, String> extras) { this.extras = extras; }
    public void setAutoRetryMaxAttempts(int autoRetryMaxAttempts) { this.autoRetryMaxAttempts = autoRetryMaxAttempts; }
    public void setAutoRetryAttempts(int autoRetryAttempts) { this.autoRetryAttempts = autoRetryAttempts; }
}
