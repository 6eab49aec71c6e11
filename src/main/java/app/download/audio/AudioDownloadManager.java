package app.download.audio;

import K1.d_2;
import K1.p_2;

import U1.c_2;
import U1.j_2;

import app.R;
import app.model.Document;
import app.model.Order;
import app.ui.UiUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import j2.h_2;
import j2.s_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import x2.l_2;
import x2.u_2;
import x2.v_2;

/**
 * Saves audio tracks under the app's external Downloads folder and skips tracks whose file already
 * exists. Progress, completion and errors go to the DownloadListener. Queued tracks are recorded
 * with their download id so that callbacks can be mapped back to an Order.
 */
public final class AudioDownloadManager implements j_2 {

    public static final Companion Companion = new Companion(null);
    private final Context context;
    private final DownloadListener listener;
    private final j2.g_2 fetchLazy;
    /**
     * An entry is appended on each enqueue and never removed in this class. Lookups scan the whole
     * list and return the first matching id.
     */
    private final ArrayList<DownloadTrack> pendingTracks;

    public AudioDownloadManager(Context context, DownloadListener listener) {
        l_2.e(context, "context");
        l_2.e(listener, "listener");
        this.context = context;
        this.listener = listener;
        final AudioDownloadManager manager = this;
        // initFetch is wrapped rather than called here. The instance and its listener come into
        // being only when getFetch() first calls getValue().
        this.fetchLazy = h_2.a(() -> initFetch(manager));
        this.pendingTracks = new ArrayList<>();
    }

    /**
     * Every override calls super first, except d. Only l asks the listener to show an alert
     * (true); b sends its message without one (false).
     */
    private final K1.j_2 createFetchListener() {
        return new K1.a_2() {

            @Override
            public void b(K1.b_2 download, c_2 downloadBlock, int totalBlocks) {
                l_2.e(download, "download");
                l_2.e(downloadBlock, "downloadBlock");
                super.b(download, downloadBlock, totalBlocks);
                DownloadListener downloadListener = AudioDownloadManager.this.listener;
                AudioDownloadManager audioDownloadManager = AudioDownloadManager.this;
                String string = audioDownloadManager.context.getString(R.string.download_in_progress);
                l_2.d(string, "getString(...)");
                downloadListener.showMessage(string, false);
            }

            @Override
            public void c(K1.b_2 download, d_2 error, Throwable throwable) {
                l_2.e(download, "download");
                l_2.e(error, "error");
                super.c(download, error, throwable);
                // The error detail is only logged. The user sees the generic download_failed
                // string.
                Log.e(AudioDownloadManager.TAG, "Download Error-> " + error);
                if (throwable != null) {
                    throwable.printStackTrace();
                }
                DownloadListener downloadListener = AudioDownloadManager.this.listener;
                Context context = AudioDownloadManager.this.context;
                int stringResId = R.string.download_failed;
                String string = context.getString(stringResId);
                l_2.d(string, "getString(...)");
                downloadListener.showError(string);
            }

            @Override
            public void d(K1.b_2 download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
                l_2.e(download, "download");
                // Progress for an id not in pendingTracks is still reported, with a null track.
                DownloadTrack trackById = AudioDownloadManager.this.findTrackByDownloadId(download.Y().e());
                Order track = trackById != null ? trackById.getTrack() : null;
                AudioDownloadManager.this.listener.onProgress(download.D(), track);
                super.d(download, etaInMilliSeconds, downloadedBytesPerSecond);
            }

            @Override
            public void e(K1.b_2 download) {
                l_2.e(download, "download");
                super.e(download);
                Log.i(AudioDownloadManager.TAG, "onDeleted: " + download.Z());
            }

            @Override
            public void h(K1.b_2 download) {
                l_2.e(download, "download");
                super.h(download);
                DownloadTrack trackById = AudioDownloadManager.this.findTrackByDownloadId(download.Y().e());
                Order track = trackById != null ? trackById.getTrack() : null;
                // Completion passes an empty path, not the filePath the request was built with.
                AudioDownloadManager.this.listener.onTrackCompleted(track, "");
            }

            @Override
            public void j(K1.b_2 download) {
                l_2.e(download, "download");
                super.j(download);
                Log.i(AudioDownloadManager.TAG, "onCancelled: " + download.Z());
            }

            @Override
            public void l(K1.b_2 download) {
                l_2.e(download, "download");
                super.l(download);
                DownloadListener downloadListener = AudioDownloadManager.this.listener;
                AudioDownloadManager audioDownloadManager = AudioDownloadManager.this;
                String string = audioDownloadManager.context.getString(R.string.download_alert_message);
                l_2.d(string, "getString(...)");
                downloadListener.showMessage(string, true);
            }
        };
    }

    private static K1.e_2 initFetch(AudioDownloadManager manager) {
        K1.e_2 fetch = K1.e_2.a.a();
        fetch.b(manager.createFetchListener());
        return fetch;
    }

    /**
     * Returns the first entry whose id equals the given id, or null when none matches.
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

    private final K1.e_2 getFetch() {
        return (K1.e_2) this.fetchLazy.getValue();
    }

    /**
     * Connectivity is checked first, then the URL. A track is queued and added to pendingTracks
     * only if both checks pass; otherwise exactly one error is shown. The URL is taken from
     * track.getTitle().
     */
    private final void enqueueDownload(Order track, String filePath) {
        if (UiUtils.Companion.hasInternetConnection(this.context)) {
            String url = track.getTitle();
            if (url != null) {
                // The request sits in a mutable holder so that setRequestResult can swap in the
                // object handed to the success callback. The lines after this read whatever the
                // holder contains at that point.
                u_2 requestRef = new u_2();
                requestRef.d = new p_2(url, filePath);
                AudioDownloadManager.this.getFetch().c(((p_2) requestRef.d).e(), this).a((p_2) requestRef.d, value -> setRequestResult(requestRef, (p_2) value), value -> AudioDownloadManager.logAudioDownloadResult((d_2) value));
                this.getFetch().c(((p_2) requestRef.d).e());
                // This id is what findTrackByDownloadId compares against download.Y().e() in the
                // callbacks.
                this.pendingTracks.add(new DownloadTrack(((p_2) requestRef.d).e(), track));
            } else {
                // The returned value is ignored here; only the error message matters.
                reportMissingUrl(this);
            }
        } else {
            DownloadListener downloadListener = this.listener;
            String string = this.context.getString(R.string.no_internet_connection);
            l_2.d(string, "getString(...)");
            downloadListener.showError(string);
        }
    }

    private static final void setRequestResult(u_2 requestRef, p_2 result) {
        l_2.e(result, "result");
        requestRef.d = result;
    }

    private static final void logAudioDownloadResult(d_2 error) {
        l_2.e(error, "result");
        Log.e(AudioDownloadManager.TAG, "startDownloadAudioFile: " + error.d());
    }

    private static final s_2 reportMissingUrl(AudioDownloadManager manager) {
        DownloadListener downloadListener = manager.listener;
        Context context = manager.context;
        int stringResId = R.string.audio_url_missing;
        String string = context.getString(stringResId);
        l_2.d(string, "getString(...)");
        downloadListener.showError(string);
        return s_2.a;
    }

    @Override
    public void a(Object o, U1.u_2 updateReason) {
        // The cast throws ClassCastException if o is not a K1.b_2.
        onUpdate((K1.b_2) o, updateReason);
    }

    public void onUpdate(K1.b_2 download, U1.u_2 updateReason) {
        l_2.e(download, "data");
        l_2.e(updateReason, "reason");
    }

    /**
     * A file already at the target path counts as downloaded: onTrackCompleted receives that real
     * path and no request is made.
     */
    public final void downloadTrack(Order track) {
        l_2.e(track, "track");
        // Called only so the surah folder is created if missing; the returned File is discarded.
        AudioDownloadManager.Companion.getDownloadDirectory(this.context);
        String filePath = AudioDownloadManager.Companion.buildFilePath(track, this.context);
        if (new File(filePath).exists()) {
            this.listener.onTrackCompleted(track, filePath);
            return;
        }
        this.enqueueDownload(track, filePath);
    }

    /**
     * Pairs a download id with the Order it was queued for. Equality and hashing use both fields.
     */
    public static final class DownloadTrack {

        private int downloadId;
        private Order track;

        public DownloadTrack(int downloadId, Order track) {
            l_2.e(track, "track");
            this.downloadId = downloadId;
            this.track = track;
        }

        public final int getDownloadId() {
            return this.downloadId;
        }

        public final Order getTrack() {
            return this.track;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof DownloadTrack)) return false;
            DownloadTrack that = (DownloadTrack) other;
            if (this.downloadId != that.downloadId) return false;
            if (!l_2.a(this.track, that.track)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = Integer.hashCode(this.downloadId);
            // Example: id 2 with a track hash of 5 gives 31 * 2 + 5 = 67.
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

        public final File getDownloadDirectory(Context context) {
            l_2.e(context, "context");
            // The folder is "surah" under the app's external files directory for
            // Environment.DIRECTORY_DOWNLOADS.
            File downloadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "surah");
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            return downloadDir;
        }

        public final String buildFilePath(Order track, Context context) {
            l_2.e(track, "track");
            l_2.e(context, "context");
            String path = getDownloadDirectory(context).getPath();
            Document document = track.getDocument();
            // Layout is <dir>/<oid>/<last URL segment>. For example, oid 12 and title
            // ".../audio/001.mp3" give <dir>/12/001.mp3. With no document, the literal text "null"
            // becomes the folder name.
            path = path + "/" + (document != null ? document.getOid() : null) + "/" + Uri.parse(track.getTitle()).getLastPathSegment();
            return path;
        }

        /**
         * Builds the path the same way as buildFilePath; keep the two in step.
         */
        public final boolean isTrackDownloaded(Order track, Context context) {
            l_2.e(track, "track");
            l_2.e(context, "context");
            String path = getDownloadDirectory(context).getPath();
            Document document = track.getDocument();
            path = path + "/" + (document != null ? document.getOid() : null) + "/" + Uri.parse(track.getTitle()).getLastPathSegment();
            File file = new File(path);
            return file.exists();
        }

        public Companion(x2.g_2 marker) {
            this();
        }
    }

    private static final String TAG = v_2.b(AudioDownloadManager.class).a();
}
