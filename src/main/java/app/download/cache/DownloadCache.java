/*
 * Keeps one DownloadGroup per group id behind weak references, so a group stays cached only while
 * some caller holds it. obtainGroup returns the live group, or builds a new one and fills it from
 * downloadProvider.getByGroup. attachDownload and refreshGroup push a list from getByGroupReplace
 * into a group. Every method takes the same lock, and attachDownload calls obtainGroup while
 * already holding it, which works because Java monitors are reentrant. Entries whose group was
 * collected stay in the map until purgeCleared or clear runs.
 */
package app.download.cache;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchGroup;
import com.tonyodev.fetch2.provider.DownloadProvider;

import com.tonyodev.fetch2core.Reason;

import app.download.dispatch.DownloadGroup;

import kotlin.Unit;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadCache {
    private final String namespace;
    private final DownloadProvider downloadProvider;
    private final Object lock;
    /**
     * Values are weak, so a group nobody else references can be garbage collected; its entry then
     * holds a cleared reference until purgeCleared removes it.
     */
    private final Map<Integer, WeakReference<DownloadGroup>> groups;

    public DownloadCache(String namespace, DownloadProvider downloadProvider) {
        Intrinsics.checkNotNullParameter(namespace, "namespace");
        Intrinsics.checkNotNullParameter(downloadProvider, "downloadProvider");
        this.namespace = namespace;
        this.downloadProvider = downloadProvider;
        this.lock = new Object();
        this.groups = new LinkedHashMap<>();
    }

    public  void purgeCleared() {
        synchronized(lock) {
            Iterator iterator = this.groups.entrySet().iterator();

            while(iterator.hasNext()) {
                Object next = iterator.next();
                Map.Entry it = (Map.Entry)next;
                // A null from get() means the group was collected; only those entries are dropped,
                // and live groups keep their instance.
                if (((WeakReference) it.getValue()).get() == null) {
                    iterator.remove();
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }


    /**
     * Drops every entry, live or not; groups already handed out keep working, but a later
     * obtainGroup for the same id builds a new instance.
     */
    public  void clear() {

        synchronized(this.lock) {
            this.groups.clear();
            Unit unit = Unit.INSTANCE;
        }
    }

    /**
     * Callers must keep the returned group referenced, because the map holds it only weakly.
     */
    public  DownloadGroup obtainGroup(int groupId, Reason reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");

        DownloadGroup result;
        synchronized (lock) {
            WeakReference<DownloadGroup> ref = this.groups.get(groupId);
            // A missing entry and a cleared reference both yield null and lead to a rebuild.
            // Example: obtainGroup(5, r) twice while the caller keeps the first result returns the
            // same object; once that object is collected, the next call builds a fresh group from
            // the provider.
            result = ref != null ? ref.get() : null;
            DownloadGroup group = result;
            if (group == null) {
                group = new DownloadGroup(groupId, namespace);
                List<Download> groupDownloads = this.downloadProvider.getByGroup(groupId);
                // The new group is filled before it is stored, so no caller gets it empty; no
                // single download is passed for this initial fill.
                group.dispatchUpdate(groupDownloads, null, reason);
                Map<Integer, WeakReference<DownloadGroup>> groupMap = this.groups;
                Integer key = groupId;
                WeakReference<DownloadGroup> groupRef = new WeakReference<>(group);
                groupMap.put(key, groupRef);
            }

            result = group;
        }

        return result;
    }

    /**
     * Returns the DownloadGroup itself, typed as FetchGroup, so the caller gets the strong
     * reference that keeps the cached entry alive.
     */
    public  FetchGroup attachDownload(int groupId, Download download, Reason reason) {
        Intrinsics.checkNotNullParameter(download, "download");
        Intrinsics.checkNotNullParameter(reason, "reason");

        DownloadGroup result;

        synchronized (lock) {
            // For a group not yet cached, this fills it twice: once from getByGroup inside
            // obtainGroup, then again from getByGroupReplace with the given download.
            DownloadGroup downloadGroup = this.obtainGroup(groupId, reason);
            downloadGroup.dispatchUpdate(this.downloadProvider.getByGroupReplace(groupId, download), download, reason);
            result = downloadGroup;
        }
        return result;
    }

    public  void refreshGroup(int groupId, Download download, Reason reason) {
        Intrinsics.checkNotNullParameter(download, "download");
        Intrinsics.checkNotNullParameter(reason, "reason");
        synchronized (lock) {
            WeakReference<DownloadGroup> ref = this.groups.get(groupId);
            DownloadGroup group = ref != null ? ref.get() : null;
            // Unlike attachDownload, only a group that is still cached and alive is updated;
            // otherwise the call does nothing and no group is created.
            if (group != null) {
                group.dispatchUpdate(this.downloadProvider.getByGroupReplace(groupId, download), download, reason);
                Unit unit = Unit.INSTANCE;
            }
        }

    }
}
