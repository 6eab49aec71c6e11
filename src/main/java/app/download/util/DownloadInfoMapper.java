/*
 * Fills an existing DownloadInfo from either a Download or a Request, writing fields through its
 * setters and returning the same object so calls can be chained. copyToDownloadInfo carries the
 * download's state over, including progress and retry counts. copyRequestToDownloadInfo starts a
 * record from a request's settings.
 */
package app.download.util;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2.database.DownloadInfo;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Copies the fields of a download or of a request onto a download record.
 **/
public abstract class DownloadInfoMapper {

    /**
     * Writes all twenty listed fields from the download, overwriting any earlier values; nothing
     * is read back from downloadInfo.
     */
    public static final DownloadInfo copyToDownloadInfo(Download download, DownloadInfo downloadInfo) {
        Intrinsics.checkNotNullParameter(download, "<this>");
        Intrinsics.checkNotNullParameter(downloadInfo, "downloadInfo");
        downloadInfo.setId(download.getId());
        downloadInfo.setNamespace(download.getNamespace());
        downloadInfo.setUrl(download.getUrl());
        downloadInfo.setFile(download.getFile());
        downloadInfo.setGroup(download.getGroup());
        downloadInfo.setPriority(download.getPriority());
        // toMap gives the record its own map, so later changes to the download's header map do not
        // reach it.
        downloadInfo.setHeaders(MapsKt.toMap(download.getHeaders()));
        downloadInfo.setDownloaded(download.getDownloaded());
        // Total and created are copied here but not set by copyRequestToDownloadInfo, which leaves
        // whatever values the record already had.
        downloadInfo.setTotal(download.getTotal());
        downloadInfo.setStatus(download.getStatus());
        downloadInfo.setNetworkType(download.getNetworkType());
        downloadInfo.setError(download.getError());
        downloadInfo.setCreated(download.getCreated());
        downloadInfo.setTag(download.getTag());
        downloadInfo.setEnqueueAction(download.getEnqueueAction());
        downloadInfo.setIdentifier(download.getIdentifier());
        downloadInfo.setDownloadOnEnqueue(download.getDownloadOnEnqueue());
        downloadInfo.setExtras(download.getExtras());
        downloadInfo.setAutoRetryMaxAttempts(download.getAutoRetryMaxAttempts());
        downloadInfo.setAutoRetryAttempts(download.getAutoRetryAttempts());
        return downloadInfo;
    }

    /**
     * Fields a request does not carry get fixed starting values: setStatus gets the default status, setError gets
     * the default error, setDownloaded gets 0L and setAutoRetryAttempts gets 0. setNamespace is never called here, so it keeps its previous
     * value. setGroup is read from request.getGroupId() rather than getGroup().
     */
    public static final DownloadInfo copyRequestToDownloadInfo(Request request, DownloadInfo downloadInfo) {
        Intrinsics.checkNotNullParameter(request, "<this>");
        Intrinsics.checkNotNullParameter(downloadInfo, "downloadInfo");
        // The record takes the request's id, the same id AudioDownloadManager stores in
        // pendingTracks for lookups.
        downloadInfo.setId(request.getId());
        downloadInfo.setUrl(request.getUrl());
        downloadInfo.setFile(request.getFile());
        downloadInfo.setPriority(request.getPriority());
        downloadInfo.setHeaders(MapsKt.toMap(request.getHeaders()));
        downloadInfo.setGroup(request.getGroupId());
        downloadInfo.setNetworkType(request.getNetworkType());
        downloadInfo.setStatus(DownloadDefaults.getDefaultStatus());
        downloadInfo.setError(DownloadDefaults.getDefaultError());
        downloadInfo.setDownloaded(0L);
        downloadInfo.setTag(request.getTag());
        downloadInfo.setEnqueueAction(request.getEnqueueAction());
        downloadInfo.setIdentifier(request.getIdentifier());
        downloadInfo.setDownloadOnEnqueue(request.getDownloadOnEnqueue());
        downloadInfo.setExtras(request.getExtras());
        downloadInfo.setAutoRetryMaxAttempts(request.getAutoRetryMaxAttempts());
        downloadInfo.setAutoRetryAttempts(0);
        return downloadInfo;
    }

}
