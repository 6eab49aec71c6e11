/*
 * Builds a Fetch configuration and installs it as the process-wide default, so later
 * Fetch.Impl.getDefaultInstance calls, including the lazy one in AudioDownloadManager, use it.
 */
package app.download.audio;

import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.PrioritySort;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class DownloadManagerInitializer {

    public static final DownloadManagerInitializer INSTANCE = new DownloadManagerInitializer();

    private DownloadManagerInitializer() {
    }

    /**
     * Call before the first downloadTrack that needs a network download; allows three concurrent
     * downloads and retries when the network returns.
     */
    public final void initialize(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses DESC order, unlike the ASC default in DownloadDefaults. The ALL network type
        // matches the default.
        com.tonyodev.fetch2.FetchConfiguration fetchConfiguration = new com.tonyodev.fetch2.FetchConfiguration.Builder(context)
                .enableRetryOnNetworkGain(true)
                .setDownloadConcurrentLimit(3)
                .enableLogging(true)
                .setGlobalNetworkType(NetworkType.ALL)
                .setPrioritySort(PrioritySort.DESC)
                .build();
        com.tonyodev.fetch2.Fetch.Impl.setDefaultInstanceConfiguration(fetchConfiguration);
    }

}
