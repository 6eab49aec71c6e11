/*
 * Holds one fixed value per download setting as static fields read through static getters. The
 * network type, priority, error, status, sort order and enqueue action are library enum constants.
 * The downloader, file-server downloader and logger are single instances created when the class
 * loads and shared by every caller.
 */
package app.download.util;

import com.tonyodev.fetch2.EnqueueAction;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchFileServerDownloader;
import com.tonyodev.fetch2.HttpUrlConnectionDownloader;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.FetchLogger;
import com.tonyodev.fetch2core.FileServerDownloader;

/**
 * Default values used when setting up downloads and their records.
 **/
public abstract class DownloadDefaults {

    /**
     * Both values are NetworkType constants: the default is ALL, while the global one is GLOBAL_OFF.
     * Callers must use the getter that matches their purpose.
     */
    private static final NetworkType defaultNotificationType = NetworkType.ALL;
    private static final NetworkType globalNotificationType = NetworkType.GLOBAL_OFF;
    private static final Priority defaultPriority = Priority.NORMAL;
    /**
     * getDefaultError returns this; DownloadInfoMapper uses it to clear the error on a record
     * built from a request.
     */
    private static final Error defaultError = Error.NONE;
    /**
     * getDefaultStatus returns this Status, despite the field name; DownloadInfoMapper writes it
     * into records built from a request.
     */
    private static final Status defaultExtras = Status.NONE;
    private static final PrioritySort defaultSortOrder = PrioritySort.ASC;
    private static final EnqueueAction defaultFileExistsAction = EnqueueAction.UPDATE_ACCORDINGLY;
    private static final Downloader defaultFetchConfiguration = new HttpUrlConnectionDownloader();
    private static final FileServerDownloader defaultHttpClient = new FetchFileServerDownloader();
    /**
     * Logger with logging off and the tag fetch2, unlike the Fetch configuration in
     * DownloadManagerInitializer, which enables logging.
     */
    private static final com.tonyodev.fetch2core.Logger defaultRequestOptions = new FetchLogger(false, "fetch2");

    public static final NetworkType getDefaultNetworkType() {
        return defaultNotificationType;
    }

    public static final NetworkType getGlobalNetworkType() {
        return globalNotificationType;
    }

    public static final Priority getDefaultPriority() {
        return defaultPriority;
    }

    public static final Error getDefaultError() {
        return defaultError;
    }

    public static final Status getDefaultStatus() {
        return defaultExtras;
    }

    public static final PrioritySort getDefaultSortOrder() {
        return defaultSortOrder;
    }

    public static final EnqueueAction getDefaultFileExistsAction() {
        return defaultFileExistsAction;
    }

    public static final Downloader getDefaultDownloader() {
        return defaultFetchConfiguration;
    }

    public static final FileServerDownloader getDefaultFileServerDownloader() {
        return defaultHttpClient;
    }

    public static final com.tonyodev.fetch2core.Logger getDefaultLogger() {
        return defaultRequestOptions;
    }

}
