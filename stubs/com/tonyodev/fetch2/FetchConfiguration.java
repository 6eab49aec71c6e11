// Stand-in for the Fetch download library (com.tonyodev.fetch2), which no repository serves:
// own code, written from this project's calls.
package com.tonyodev.fetch2;

import android.content.Context;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.Logger;

/** The settings a Fetch is built with. */
public final class FetchConfiguration {
    private final int concurrentLimit;
    private final Logger logger;
    /**
     * Fetch lets Builder.setHttpDownloader replace this; here every configuration gets its own
     * HttpUrlConnectionDownloader.
     */
    private final Downloader downloader = new HttpUrlConnectionDownloader();

    private FetchConfiguration(Builder builder) {
        this.concurrentLimit = builder.concurrentLimit;
        this.logger = new FetchLogger(builder.loggingEnabled, "fetch2");
    }

    public int getConcurrentLimit() { return concurrentLimit; }
    public Logger getLogger() { return logger; }
    public Downloader getDownloader() { return downloader; }

    public static final class Builder {
        private int concurrentLimit = 1;
        private boolean loggingEnabled;

        /** The stand-in keeps its records in memory, so it needs nothing from the context. */
        public Builder(Context context) {
        }

        /** Accepted for the caller's sake: the stand-in does not retry a failed download. */
        public Builder enableRetryOnNetworkGain(boolean enabled) {
            return this;
        }

        /** How many downloads run at once. */
        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = Math.max(1, limit);
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            this.loggingEnabled = enabled;
            return this;
        }

        /** Accepted for the caller's sake: the stand-in downloads over any network. */
        public Builder setGlobalNetworkType(NetworkType networkType) {
            return this;
        }

        /** Accepted for the caller's sake: the stand-in starts downloads in the order they come. */
        public Builder setPrioritySort(PrioritySort prioritySort) {
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
