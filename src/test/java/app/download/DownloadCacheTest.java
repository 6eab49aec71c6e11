/*
 * Checks DownloadCache against a provider built from three fixed downloads in group 7. obtainGroup
 * must return one group object per id, with the downloads split into queued, downloading and
 * completed lists by status. refreshGroup must update that same object when one download changes.
 * The provider answers group queries from the fields a, b and c, and getByGroupReplace swaps in a
 * download with a matching id.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.download.cache.DownloadCache;
import app.download.dispatch.DownloadGroup;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;
import com.tonyodev.fetch2.database.DownloadInfo;
import com.tonyodev.fetch2.provider.DownloadProvider;
import com.tonyodev.fetch2core.Reason;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadCacheTest {

    /**
     * Only the id, group and status are set; every download made here is in group 7, the one group
     * the provider knows.
     */
    private static DownloadInfo download(int id, Status status) {
        DownloadInfo download = new DownloadInfo();
        download.setId(id);
        download.setGroup(7);
        download.setStatus(status);
        return download;
    }

    /** Group 7 as stored: a and c queued, b downloading. */
    private final DownloadInfo a = download(1, Status.QUEUED);
    private final DownloadInfo b = download(2, Status.DOWNLOADING);
    private final DownloadInfo c = download(3, Status.QUEUED);
    /**
     * Any group other than 7 gives an empty list. getByGroupReplace copies the group's list and
     * puts the given download in place of the one with the same id, so the order a, b, c is kept.
     */
    private final DownloadProvider provider = new DownloadProvider() {
        @Override
        public List<Download> getByGroup(int group) {
            return group == 7 ? List.of(a, b, c) : List.of();
        }

        @Override
        public List<Download> getByGroupReplace(int group, Download download) {
            List<Download> downloads = new ArrayList<>(getByGroup(group));
            downloads.replaceAll(d -> d.getId() == download.getId() ? download : d);
            return downloads;
        }
    };

    @Test
    public void handsBackOneGroupPerIdSplitByStatusAndRefreshesItWhenADownloadChanges() {
        DownloadCache cache = new DownloadCache("downloads", provider);

        DownloadGroup group = cache.obtainGroup(7, Reason.DOWNLOAD_ADDED);

        // A second call with the same id returns the very same object, which is why the group held
        // here shows the refresh below.
        assertSame(group, cache.obtainGroup(7, Reason.DOWNLOAD_ADDED));
        assertEquals(List.of(a, c), group.getQueuedDownloads());
        assertEquals(List.of(b), group.getDownloadingDownloads());
        assertTrue(group.getCompletedDownloads().isEmpty());

        DownloadInfo finished = download(2, Status.COMPLETED);
        // A new object with id 2 and status COMPLETED stands for b having finished.
        cache.refreshGroup(7, finished, Reason.DOWNLOAD_COMPLETED);

        // The same group object now lists the finished download where b was, between a and c, and
        // moves it from the downloading list to the completed list.
        assertEquals(List.of(a, finished, c), group.getDownloads());
        assertEquals(List.of(finished), group.getCompletedDownloads());
        assertTrue(group.getDownloadingDownloads().isEmpty());
    }
}
