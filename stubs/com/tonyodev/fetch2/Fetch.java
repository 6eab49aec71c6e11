// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import android.os.Handler;

import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.fetch.FetchModulesBuilder;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.FetchObserver;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Reason;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * Downloads requests over HTTP on background threads, writing each to a ".part" file that is
 * moved to the request's file once complete, so a file at that path is always whole. Listeners and
 * observers hear about it on the main thread.
 */
public final class Fetch {

    /** The app-wide instance, built from the configuration set last. */
    public static final class Impl {
        private static FetchConfiguration defaultConfiguration;
        private static Fetch defaultInstance;

        private Impl() {
        }

        /** A new configuration is used from the next getDefaultInstance on. */
        public static synchronized void setDefaultInstanceConfiguration(FetchConfiguration configuration) {
            if (configuration != defaultConfiguration) defaultInstance = null;
            defaultConfiguration = configuration;
        }

        public static synchronized Fetch getDefaultInstance() {
            if (defaultInstance == null) defaultInstance = new Fetch(defaultConfiguration);
            return defaultInstance;
        }
    }

    private final FetchConfiguration configuration;
    private final ExecutorService executor;
    private final Handler mainHandler = FetchModulesBuilder.INSTANCE.getMainUIHandler();
    private final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<Integer, Set<FetchObserver<Download>>> observers = new ConcurrentHashMap<>();
    /** Downloads queued or running, by id; a finished one leaves, so it can be asked for again. */
    private final Map<Integer, DownloadInfo> active = new ConcurrentHashMap<>();

    private Fetch(FetchConfiguration configuration) {
        this.configuration = configuration;
        this.executor = Executors.newFixedThreadPool(configuration.getConcurrentLimit(), runnable -> {
            Thread thread = new Thread(runnable, "fetch2");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Fetch also offers pause, resume, cancel, remove, delete and close; this stub has none of
     * them, so a download, once started, runs until it completes or fails.
     */
    public Fetch addListener(FetchListener listener) {
        listeners.add(listener);
        return this;
    }

    @SafeVarargs
    public final Fetch attachFetchObserversForDownload(int id, FetchObserver<Download>... fetchObservers) {
        observers.computeIfAbsent(id, key -> new CopyOnWriteArraySet<>()).addAll(Arrays.asList(fetchObservers));
        return this;
    }

    /**
     * Queues request. func hears the request once it is queued; func2 hears an Error instead when
     * a download of the same id is still queued or running.
     */
    public Fetch enqueue(Request request, Func<Request> func, Func<Error> func2) {
        // Fetch settles a repeated id by the request's EnqueueAction; this stub ignores that
        // setting.
        DownloadInfo info = new DownloadInfo();
        info.setId(request.getId());
        info.setUrl(request.getUrl());
        info.setFile(request.getFile());
        info.setStatus(Status.QUEUED);
        if (active.putIfAbsent(info.getId(), info) != null) {
            mainHandler.post(() -> func2.call(Error.REQUEST_ALREADY_EXIST));
            return this;
        }
        mainHandler.post(() -> func.call(request));
        report(info, Reason.DOWNLOAD_ADDED, listener -> listener.onAdded(info));
        executor.execute(() -> download(info));
        return this;
    }

    private void download(DownloadInfo info) {
        HttpURLConnection connection = null;
        try {
            connection = configuration.getDownloader().connect(info.getUrl());
            if (connection.getResponseCode() / 100 != 2) {
                fail(info, Error.REQUEST_NOT_SUCCESSFUL,
                        new IOException("HTTP " + connection.getResponseCode() + " for " + info.getUrl()));
                return;
            }
            info.setTotal(connection.getContentLengthLong());
            info.setStatus(Status.DOWNLOADING);
            File file = new File(info.getFile());
            File part = new File(file.getPath() + ".part");
            File parent = file.getParentFile();
            if (parent != null) parent.mkdirs();
            long start = System.nanoTime();
            int reported = Integer.MIN_VALUE;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    info.setDownloaded(info.getDownloaded() + read);
                    // One report per percent, so a large file does not flood the main thread.
                    if (info.getProgress() != reported) {
                        reported = info.getProgress();
                        reportProgress(info, start);
                    }
                }
            }
            if (info.getTotal() > 0 && info.getDownloaded() < info.getTotal())
                throw new IOException("got " + info.getDownloaded() + " of " + info.getTotal() + " bytes from " + info.getUrl());
            if (!part.renameTo(file)) throw new IOException("could not move " + part + " to " + file);
            info.setStatus(Status.COMPLETED);
            // Fetch keeps finished downloads in its database; this stub forgets them here, so a
            // later enqueue of the same request downloads the file again.
            active.remove(info.getId());
            configuration.getLogger().d("completed " + info.getUrl());
            report(info, Reason.DOWNLOAD_COMPLETED, listener -> listener.onCompleted(info));
        } catch (IOException e) {
            // Fetch sorts such failures into finer Error values; this stub reports every one of
            // them as UNKNOWN.
            fail(info, Error.UNKNOWN, e);
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void reportProgress(DownloadInfo info, long start) {
        long elapsedMs = Math.max(1, (System.nanoTime() - start) / 1_000_000);
        long bytesPerSecond = info.getDownloaded() * 1000 / elapsedMs;
        long eta = info.getTotal() > 0 && bytesPerSecond > 0
                ? (info.getTotal() - info.getDownloaded()) * 1000 / bytesPerSecond : -1;
        DownloadBlock block = new DownloadBlock();
        report(info, Reason.DOWNLOAD_BLOCK_UPDATED, listener -> listener.onDownloadBlockUpdated(info, block, 1));
        report(info, Reason.DOWNLOAD_PROGRESS_CHANGED, listener -> listener.onProgress(info, eta, bytesPerSecond));
    }

    private void fail(DownloadInfo info, Error error, Throwable throwable) {
        info.setStatus(Status.FAILED);
        info.setError(error);
        active.remove(info.getId());
        configuration.getLogger().e("failed " + info.getUrl(), throwable);
        report(info, Reason.DOWNLOAD_ERROR, listener -> listener.onError(info, error, throwable));
    }

    /** Tells every listener through event, and the download's observers the reason, on the main thread. */
    private void report(DownloadInfo info, Reason reason, Consumer<FetchListener> event) {
        mainHandler.post(() -> {
            for (FetchListener listener : listeners) event.accept(listener);
            Set<FetchObserver<Download>> downloadObservers = observers.get(info.getId());
            if (downloadObservers != null) {
                for (FetchObserver<Download> observer : downloadObservers) observer.onChanged(info, reason);
            }
        });
    }
}
