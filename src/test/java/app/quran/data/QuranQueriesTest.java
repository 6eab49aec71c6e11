/*
 * Runs the data queries against the store that the app object opens from the data asset. Each test
 * reads the default reciter's id, taken from the first reciter, and then looks up tracks,
 * favourites and verse timings by that id. The favourite and version tests go on to re-run
 * RealmHelper.initRealm. This shows that a committed change survives a reopen, and that a newer
 * database name removes the old file and records the new name and version in shared preferences.
 */
package app.quran.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import app.model.Order;
import app.model.Profile;

import io.realm.Realm;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The queries the screens and the player run, on the store the app object opened from the data
 * asset at start.
 */
@RunWith(RobolectricTestRunner.class)
public class QuranQueriesTest {
    /**
     * Shared by every test; the reciter id below is read through it when the test object is built.
     */
    private final QuranQueries queries = QuranQueries.INSTANCE;
    // The default reciter, as the main screen picks it on first start
    private final String reciter = queries.getFirstReciter().getOid().toHexString();

    @Test
    public void aReciterHasATrackForEverySuraInOrder() {
        // Tracks come back ordered by sura, so index i holds sura i + 1; here
        // getAddress().getModified() carries that sura number.
        List<Order> tracks = queries.getTracksByReciter(reciter);
        assertEquals(114, tracks.size());
        for (int i = 0; i < tracks.size(); i++) {
            assertEquals(i + 1, tracks.get(i).getAddress().getModified().longValue());
            assertEquals(reciter, tracks.get(i).getReciter().getOid().toHexString());
        }
        // An id that matches no reciter yields an empty list rather than an error.
        assertTrue(queries.getTracksByReciter("not an id").isEmpty());
    }

    @Test
    public void searchFindsASuraByNumberOrByName() {
        // A numeric query matches the sura number, and the first hit is the one asked for: "112"
        // gives 112 and "falaq" gives 113.
        assertEquals(112L, (long) queries.searchTracks("112", reciter).get(0).getAddress().getModified());
        assertEquals(113L, (long) queries.searchTracks("falaq", reciter).get(0).getAddress().getModified());
        // The Arabic name matches exactly one sura, not a range of near matches.
        List<Order> byArabicName = queries.searchTracks("الناس", reciter);
        assertEquals(1, byArabicName.size());
        assertEquals(114L, (long) byArabicName.get(0).getAddress().getModified());
        assertTrue(queries.searchTracks("no such sura", reciter).isEmpty());
    }

    @Test
    public void aFavouriteIsListedAndKeptAfterARestart() {
        // The starting store has no favourite, so the one set below is the only one listed
        // afterwards.
        assertTrue(queries.getFavouriteTracksByReciter(reciter).isEmpty());
        Order track = queries.getTrackByReciterAndSura(reciter, 113);
        // As the row's star does it
        Realm realm = RealmHelper.INSTANCE.getRealm();
        // A managed object may only be changed inside a write transaction, so the setter sits
        // between begin and commit.
        realm.beginTransaction();
        track.setFavourite(true);
        realm.commitTransaction();

        assertEquals(113L, (long) queries.getFavouriteTracksByReciter(reciter).get(0).getAddress().getModified());
        // The favourite search looks only among starred tracks: sura 1 is not starred, so "fatiha"
        // finds nothing.
        assertTrue(queries.searchFavouriteTracks("fatiha", reciter).isEmpty());

        // A new start reads the store from its file again
        RealmHelper.INSTANCE.initRealm(RuntimeEnvironment.getApplication());
        // The favourite is still listed after the reopen, which shows that the commit reached the
        // file and that reopening the same version kept that file.
        List<Order> favourites = queries.getFavouriteTracksByReciter(reciter);
        assertEquals(1, favourites.size());
        // The serials are compared because the object read before the reopen and the row read
        // after it are different instances.
        assertEquals(track.getSerial(), favourites.get(0).getSerial());
    }

    @Test
    public void theVersePlayingIsTheFirstWhoseEndIsPastThePosition() {
        // Sura 1 has seven timing rows, one per verse, and getTotal gives the end time of each
        // verse.
        Order track = queries.getTrackByReciterAndSura(reciter, 1);
        List<Profile> timings = track.getLines();
        assertEquals(7, timings.size());

        // A position counts as inside a verse until it reaches that verse's end, which is
        // exclusive. With an end of E, positions 0 and E - 1 give verse 1 and position E gives
        // verse 2.
        assertEquals(1, queries.getVerseByTrackAndTime(track.getSerial(), 0).getQuantity());
        long endOfFirst = timings.get(0).getTotal();
        assertEquals(1, queries.getVerseByTrackAndTime(track.getSerial(), endOfFirst - 1).getQuantity());
        assertEquals(2, queries.getVerseByTrackAndTime(track.getSerial(), endOfFirst).getQuantity());
        // At the end of the last verse no verse is playing any longer, so the lookup returns null.
        assertNull(queries.getVerseByTrackAndTime(track.getSerial(), timings.get(6).getTotal()));
    }

    @Test
    public void aNewDatabaseVersionDropsTheOldFileAndRecordsTheNewName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("realm_version_prefs", 0);
        // A stale database file and its recorded name are set up so that initRealm sees an older
        // version.
        File oldFile = new File(app.getFilesDir(), "quran_v0");
        assertTrue(oldFile.createNewFile());
        prefs.edit().putString("last_db_name", "quran_v0").apply();

        RealmHelper.INSTANCE.initRealm(app);

        // initRealm deletes the file named in last_db_name, then stores the new name and its
        // version number.
        assertFalse(oldFile.exists());
        assertEquals("quran_v1", prefs.getString("last_db_name", null));
        assertEquals(1L, prefs.getLong("last_db_version", 0));
        // The new version is opened from the data asset under its own name
        assertEquals(114, queries.getTracksByReciter(reciter).size());
        // The new version's file is created next to the old one under its own name.
        assertTrue(new File(app.getFilesDir(), "quran_v1").exists());
    }
}
