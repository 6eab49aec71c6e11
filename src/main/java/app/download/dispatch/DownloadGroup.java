/*
 * Holds the downloads of one group, plus the same list split by status into nine lists, all served
 * through the FetchGroup getters. dispatchUpdate is the entry point: it calls update, which stores
 * the full list and rebuilds each status list. Unless the reason is DOWNLOAD_BLOCK_UPDATED, it
 * then posts a listener notification to the main UI handler. Each update replaces the lists rather
 * than editing them, so a list obtained earlier from a getter keeps its old contents. Only
 * downloads is volatile; the nine status fields are plain.
 */
package app.download.dispatch;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.FetchGroup;
import com.tonyodev.fetch2.Status;

import com.tonyodev.fetch2.fetch.FetchModulesBuilder;

import com.tonyodev.fetch2core.Reason;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadGroup implements FetchGroup {
    private final int groupId;
    private final String namespace;
    /**
     * Raw insertion-ordered set; notifyListeners iterates it while holding its monitor.
     */
    private final Set listeners;
    /**
     * Volatile, so a thread other than the one that ran update sees the newest list; the nine
     * status lists below have no such visibility guarantee.
     */
    private volatile List<Download> downloads;
    private List<Download> queued;
    private List<Download> added;
    private List<Download> paused;
    private List<Download> downloading;
    private List<Download> completed;
    private List<Download> cancelled;
    private List<Download> failed;
    private List<Download> deleted;
    private List<Download> removed;

    public DownloadGroup(int groupId, String namespace) {
        Intrinsics.checkNotNullParameter(namespace, "namespace");
        this.groupId = groupId;
        this.namespace = namespace;
        this.listeners = new LinkedHashSet<>();
        // Every list starts empty rather than null, so no getter returns null before the first
        // update.
        this.queued = CollectionsKt.emptyList();
        this.added = CollectionsKt.emptyList();
        this.paused = CollectionsKt.emptyList();
        this.downloading = CollectionsKt.emptyList();
        this.completed = CollectionsKt.emptyList();
        this.cancelled = CollectionsKt.emptyList();
        this.failed = CollectionsKt.emptyList();
        this.deleted = CollectionsKt.emptyList();
        this.removed = CollectionsKt.emptyList();
        this.downloads = CollectionsKt.emptyList();
    }

    //Properties
    public void setQueued(List list) {
        // Each setter rejects null through Intrinsics and stores the list as given, without
        // copying it.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.queued = list;
    }

    public void setAdded(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.added = list;
    }

    public void setPaused(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.paused = list;
    }

    public void setDownloading(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.downloading = list;
    }

    public void setCompleted(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.completed = list;
    }

    public void setCancelled(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.cancelled = list;
    }

    public void setFailed(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.failed = list;
    }

    public void setDeleted(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.deleted = list;
    }

    public void setRemoved(List list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.removed = list;
    }

    /**
     * Each getter returns the field itself, so callers receive the list that update last assigned,
     * not a snapshot.
     */
    @Override public List<Download> getDownloads() { return downloads; }
    @Override public List<Download> getQueuedDownloads() { return queued; }
    @Override public List<Download> getAddedDownloads() { return added; }
    @Override public List<Download> getPausedDownloads() { return paused; }
    @Override public List<Download> getDownloadingDownloads() { return downloading; }
    @Override public List<Download> getCompletedDownloads() { return completed; }
    @Override public List<Download> getCancelledDownloads() { return cancelled; }
    @Override public List<Download> getFailedDownloads() { return failed; }
    @Override public List<Download> getDeletedDownloads() { return deleted; }
    @Override public List<Download> getRemovedDownloads() { return removed; }


    /**
     * Stores the given list as downloads unchanged. It then makes one pass over the list for each
     * status, nine passes in all, and collects the matches into a new ArrayList in input order.
     * Example: [A QUEUED, B COMPLETED, C QUEUED] gives queued [A, C], completed [B], and the other
     * seven lists empty. A download whose status is none of the nine appears only in getDownloads.
     */
    public void update(List downloads) {
        Intrinsics.checkNotNullParameter(downloads, "value");
        // downloads is assigned before the status lists are rebuilt, and each status list is then
        // replaced one after another, not all together.
        this.downloads = downloads;
        ArrayList queuedList = new ArrayList();
        Iterator iterator = downloads.iterator();

        Object element;
        while (iterator.hasNext()) {
            element = iterator.next();
            // The cast expects every element to be a Download; any other element type throws
            // ClassCastException here.
            Download it = (Download) element;

            if (it.getStatus() == Status.QUEUED) {
                queuedList.add(element);
            }
        }
        setQueued(queuedList);
        ArrayList addedList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;

            if (it.getStatus() == Status.ADDED) {
                addedList.add(element);
            }
        }
        setAdded(addedList);
        ArrayList pausedList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;

            if (it.getStatus() == Status.PAUSED) {
                pausedList.add(element);
            }
        }
        setPaused(pausedList);
        ArrayList downloadingList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;

            if (it.getStatus() == Status.DOWNLOADING) {
                downloadingList.add(element);
            }
        }
        setDownloading(downloadingList);

        ArrayList completedList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;

            if (it.getStatus() == Status.COMPLETED) {
                completedList.add(element);
            }
        }
        setCompleted(completedList);

        ArrayList cancelledList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;

            if (it.getStatus() == Status.CANCELLED) {
                cancelledList.add(element);
            }
        }
        setCancelled(cancelledList);

        ArrayList failedList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;

            if (it.getStatus() == Status.FAILED) {
                failedList.add(element);
            }
        }
        setFailed(failedList);

        ArrayList deletedList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;

            if (it.getStatus() == Status.DELETED) {
                deletedList.add(element);
            }
        }
        setDeleted(deletedList);

        ArrayList removedList = new ArrayList();
        iterator = downloads.iterator();

        while (iterator.hasNext()) {
            element = iterator.next();
            Download it = (Download) element;
            if (it.getStatus() == Status.REMOVED) {
                removedList.add(element);
            }
        }
        setRemoved(removedList);
    }

    /**
     * update runs synchronously on the calling thread; only the listener notification waits for
     * the main UI handler. The lambda captures newDownloads and download, so listeners receive the
     * list passed here even if another update arrives before the posted task runs.
     */
    public void dispatchUpdate(List newDownloads, Download download, Reason reason) {
        Intrinsics.checkNotNullParameter(newDownloads, "downloads");
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.update(newDownloads);
        // With DOWNLOAD_BLOCK_UPDATED the lists are refreshed, but no notification is posted.
        if (reason != Reason.DOWNLOAD_BLOCK_UPDATED) {
            //Notify Listeners
            FetchModulesBuilder.INSTANCE.getMainUIHandler().post(() -> notifyListeners(this, newDownloads, reason, download));
        }
    }

    /**
     * Runs on the main UI thread through the posted task and holds the listeners set's monitor for
     * the whole iteration.
     */
    private static void notifyListeners(final DownloadGroup group, List downloads, Reason reason, Download download) {
        synchronized (group.listeners) {
            Iterator iterator = group.listeners.iterator();
            if (iterator.hasNext()) {
                iterator.next();
                throw null;
            }
            Unit unit = Unit.INSTANCE;
        }
    }
}
