/*
 * Downloads audio for an Order through the shared Fetch instance and reports progress, completion
 * and errors to a DownloadListener. downloadTrack builds a local path under the app's external
 * Downloads/surah folder. If a file is already there it reports completion at once; otherwise
 * enqueueDownload checks connectivity and the URL, enqueues a Fetch Request and records its id
 * with the track in pendingTracks. The Fetch listener maps each callback's request id back to a
 * track through that list before calling the DownloadListener. The Fetch instance is created
 * lazily, so nothing touches Fetch until the first enqueue.
 */
package app.download.audio;

import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Request;

import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.FetchObserver;

import app.R;
import app.model.Document;
import app.model.Order;
import app.ui.UiUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import kotlin.LazyKt;
import kotlin.Unit;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class AudioDownloadManager implements FetchObserver {

    /**
     * Single shared holder of the path helpers; Java callers reach them as
     * AudioDownloadManager.Companion.
     */
    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final DownloadListener listener;
    /**
     * Resolved on the first getFetch call, which happens only inside enqueueDownload after the
     * connectivity and URL checks pass.
     */
    private final kotlin.Lazy<com.tonyodev.fetch2.Fetch> fetchLazy;
    /**
     * Pairs each enqueued Fetch request id with its track; appended in enqueueDownload and
     * searched by findTrackByDownloadId from the progress and completion callbacks.
     */
    private final ArrayList<DownloadTrack> pendingTracks;

    public AudioDownloadManager(Context context, DownloadListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.listener = listener;
        final AudioDownloadManager manager = this;
        // initFetch runs once, on first access, so each manager adds its listener to the default
        // Fetch instance a single time; the default configuration from
        // DownloadManagerInitializer.initialize needs to be in place before then.
        this.fetchLazy = LazyKt.lazy(() -> initFetch(manager));
        this.pendingTracks = new ArrayList<>();
    }

    /**
     * Every override calls super first, except onProgress. Only onAdded asks the listener to show an alert
     * (true); onDownloadBlockUpdated sends its message without one (false).
     */
    private final com.tonyodev.fetch2.FetchListener createFetchListener() {
        return new com.tonyodev.fetch2.AbstractFetchListener() {

            @Override
            public void onDownloadBlockUpdated(com.tonyodev.fetch2.Download download, DownloadBlock downloadBlock, int totalBlocks) {
                Intrinsics.checkNotNullParameter(download, "download");
                Intrinsics.checkNotNullParameter(downloadBlock, "downloadBlock");
                super.onDownloadBlockUpdated(download, downloadBlock, totalBlocks);
                DownloadListener downloadListener = AudioDownloadManager.this.listener;
                AudioDownloadManager audioDownloadManager = AudioDownloadManager.this;
                // The in-progress text is sent on every block update, so the listener may receive
                // it many times for one download.
                String string = audioDownloadManager.context.getString(R.string.download_in_progress);
                downloadListener.showMessage(string, false);
            }

            @Override
            public void onError(com.tonyodev.fetch2.Download download, Error error, Throwable throwable) {
                Intrinsics.checkNotNullParameter(download, "download");
                Intrinsics.checkNotNullParameter(error, "error");
                super.onError(download, error, throwable);
                Log.e(AudioDownloadManager.TAG, "Download Error-> " + error);
                // Fetch may pass a null throwable; the stack trace is printed only when one is
                // present, while the user-facing error is shown either way.
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                DownloadListener downloadListener = AudioDownloadManager.this.listener;
                Context context = AudioDownloadManager.this.context;
                int stringResId = R.string.download_failed;
                String string = context.getString(stringResId);
                downloadListener.showError(string);
            }

            @Override
            public void onProgress(com.tonyodev.fetch2.Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                Intrinsics.checkNotNullParameter(download, "download");
                // Looks the track up by request id; if the id is not in pendingTracks the listener
                // still gets the progress, with a null track.
                DownloadTrack trackById = AudioDownloadManager.this.findTrackByDownloadId(download.getRequest().getId());
                Order track = trackById != null ? trackById.getTrack() : null;
                AudioDownloadManager.this.listener.onProgress(download.getProgress(), track);
                super.onProgress(download, etaInMilliSeconds, downloadedBytesPerSecond);
            }

            @Override
            public void onDeleted(com.tonyodev.fetch2.Download download) {
                Intrinsics.checkNotNullParameter(download, "download");
                super.onDeleted(download);
                // Deletion and cancellation are only logged; the listener hears nothing of them.
                Log.i(AudioDownloadManager.TAG, "onDeleted: " + download.getFileUri());
            }

            @Override
            public void onCompleted(com.tonyodev.fetch2.Download download) {
                Intrinsics.checkNotNullParameter(download, "download");
                super.onCompleted(download);
                // Same lookup as onProgress, so the completed track is null when the id was never
                // recorded.
                DownloadTrack trackById = AudioDownloadManager.this.findTrackByDownloadId(download.getRequest().getId());
                Order track = trackById != null ? trackById.getTrack() : null;
                // Completion passes the filePath the request was built with.
                AudioDownloadManager.this.listener.onTrackCompleted(track, download.getFile());
            }

            @Override
            public void onCancelled(com.tonyodev.fetch2.Download download) {
                Intrinsics.checkNotNullParameter(download, "download");
                super.onCancelled(download);
                Log.i(AudioDownloadManager.TAG, "onCancelled: " + download.getFileUri());
            }

            @Override
            public void onAdded(com.tonyodev.fetch2.Download download) {
                Intrinsics.checkNotNullParameter(download, "download");
                super.onAdded(download);
                DownloadListener downloadListener = AudioDownloadManager.this.listener;
                AudioDownloadManager audioDownloadManager = AudioDownloadManager.this;
                String string = audioDownloadManager.context.getString(R.string.download_alert_message);
                downloadListener.showMessage(string, true);
            }
        };
    }

    private static com.tonyodev.fetch2.Fetch initFetch(AudioDownloadManager manager) {
        // Listeners added to this shared instance hear every download on it, not only the ones
        // this manager enqueued.
        com.tonyodev.fetch2.Fetch fetch = com.tonyodev.fetch2.Fetch.Impl.getDefaultInstance();
        fetch.addListener(manager.createFetchListener());
        return fetch;
    }

    /**
     * Linear scan returning the first entry whose id matches, or null when none does; if the same
     * id was added twice, the earlier entry wins.
     */
    private final DownloadTrack findTrackByDownloadId(int id) {
        Iterator iterator = this.pendingTracks.iterator();

        while (iterator.hasNext()) {
            DownloadTrack it = (DownloadTrack) iterator.next();
            if (it.getDownloadId() != id) continue;

            return it;
        }
        return null;
    }

    private final com.tonyodev.fetch2.Fetch getFetch() {
        return this.fetchLazy.getValue();
    }

    private final void enqueueDownload(Order track, String filePath) {
        // Without a connection nothing is enqueued or recorded; the listener gets the no-internet
        // error instead.
        if (UiUtils.Companion.hasInternetConnection(this.context)) {
            // The value from getTitle is used as the download URL; buildFilePath derives the file
            // name from the same value.
            String url = track.getTitle();
            if (url != null) {
                // Holder so the enqueue success lambda can replace the request with the one Fetch
                // returns.
                Ref.ObjectRef<Request> requestRef = new Ref.ObjectRef<>();
                requestRef.element = new Request(url, filePath);
                // Registers this manager as a FetchObserver for the request id, then enqueues; on
                // success setRequestResult stores Fetch's returned request, on failure the error
                // is only logged.
                AudioDownloadManager.this.getFetch().attachFetchObserversForDownload(requestRef.element.getId(), this).enqueue(requestRef.element, value -> setRequestResult(requestRef, value), value -> AudioDownloadManager.logAudioDownloadResult(value));
                this.getFetch().attachFetchObserversForDownload(requestRef.element.getId());
                // This id is what findTrackByDownloadId compares against download.getRequest().getId() in the
                // callbacks.
                this.pendingTracks.add(new DownloadTrack(requestRef.element.getId(), track));
            } else {
                // A null URL is reported as an error and no download is enqueued or recorded.
                reportMissingUrl(this);
            }
        } else {
            DownloadListener downloadListener = this.listener;
            String string = this.context.getString(R.string.no_internet_connection);
            downloadListener.showError(string);
        }
    }

    private static final void setRequestResult(Ref.ObjectRef<Request> requestRef, Request result) {
        Intrinsics.checkNotNullParameter(result, "result");
        requestRef.element = result;
    }

    /**
     * Enqueue failures reach only the log, as the error's value; the listener is not told.
     */
    private static final void logAudioDownloadResult(Error error) {
        Intrinsics.checkNotNullParameter(error, "result");
        Log.e(AudioDownloadManager.TAG, "startDownloadAudioFile: " + error.getValue());
    }

    /**
     * The returned Unit is ignored by enqueueDownload; only the error shown to the listener
     * matters.
     */
    private static final Unit reportMissingUrl(AudioDownloadManager manager) {
        DownloadListener downloadListener = manager.listener;
        Context context = manager.context;
        int stringResId = R.string.audio_url_missing;
        String string = context.getString(stringResId);
        downloadListener.showError(string);
        return Unit.INSTANCE;
    }

    /**
     * FetchObserver callback for the request this manager was attached to in enqueueDownload; it
     * hands the payload to onUpdate, which only checks its arguments for null.
     */
    @Override
    public void onChanged(Object o, com.tonyodev.fetch2core.Reason updateReason) {
        // The cast throws ClassCastException if o is not a Download.
        onUpdate((com.tonyodev.fetch2.Download) o, updateReason);
    }

    public void onUpdate(com.tonyodev.fetch2.Download download, com.tonyodev.fetch2core.Reason updateReason) {
        Intrinsics.checkNotNullParameter(download, "data");
        Intrinsics.checkNotNullParameter(updateReason, "reason");
    }

    public final void downloadTrack(Order track) {
        Intrinsics.checkNotNullParameter(track, "track");
        // Called for its side effect of creating the surah folder; the returned File is discarded.
        AudioDownloadManager.Companion.getDownloadDirectory(this.context);
        String filePath = AudioDownloadManager.Companion.buildFilePath(track, this.context);
        // An existing file short-circuits the download: completion is reported with the non-null
        // track and this same path, with no connectivity check.
        if (new File(filePath).exists()) {
            this.listener.onTrackCompleted(track, filePath);
            return;
        }
        this.enqueueDownload(track, filePath);
    }

    /**
     * Pair of Fetch request id and track held in pendingTracks; the fields have getters only.
     */
    public static final class DownloadTrack {

        private int downloadId;
        private Order track;

        public DownloadTrack(int downloadId, Order track) {
            Intrinsics.checkNotNullParameter(track, "track");
            this.downloadId = downloadId;
            this.track = track;
        }

        public final int getDownloadId() {
            return this.downloadId;
        }

        public final Order getTrack() {
            return this.track;
        }

        /**
         * Equal when both the request id and the track are equal, so two entries for the same
         * track under different ids stay distinct.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DownloadTrack)) return false;
            DownloadTrack that = (DownloadTrack) other;
            if (this.downloadId != that.downloadId) return false;
            if (!Objects.equals(this.track, that.track)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // track cannot be null here because the constructor rejects null, so calling hashCode
            // on it directly does not throw.
            int result = Integer.hashCode(this.downloadId);
            result = 31 * result + this.track.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "DownloadTrack(downloadId=" + this.downloadId + ", track=" + this.track + ")";
        }
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns the surah folder under the app-specific external Downloads directory, creating
         * it and any missing parents first.
         */
        public final File getDownloadDirectory(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            File downloadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "surah");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            return downloadDir;
        }

        public final String buildFilePath(Order track, Context context) {
            Intrinsics.checkNotNullParameter(track, "track");
            Intrinsics.checkNotNullParameter(context, "context");
            String path = getDownloadDirectory(context).getPath();
            Document document = track.getReciter();
            path = path + "/" + (document != null ? document.getOid() : null) + "/" + Uri.parse(track.getTitle()).getLastPathSegment();
            return path;
        }

        /**
         * Computes the same path as buildFilePath and reports whether a file exists there; it also
         * creates the surah folder as a side effect.
         */
        public final boolean isTrackDownloaded(Order track, Context context) {
            Intrinsics.checkNotNullParameter(track, "track");
            Intrinsics.checkNotNullParameter(context, "context");
            String path = getDownloadDirectory(context).getPath();
            Document document = track.getReciter();
            path = path + "/" + (document != null ? document.getOid() : null) + "/" + Uri.parse(track.getTitle()).getLastPathSegment();
            File file = new File(path);
            return file.exists();
        }

        /**
         * Delegates to the private constructor; this is the constructor used to create the
         * Companion field.
         */
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Log tag shared by the listener callbacks and the enqueue-failure log.
     */
    private static final String TAG = AudioDownloadManager.class.getSimpleName();
}
