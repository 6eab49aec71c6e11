/*
 * Checks downloading a sura's audio end to end against a local HttpServer that serves random bytes
 * for sura 1. Before each test, the server is started and the URL of every sura 1 track in Realm
 * is pointed at it. The default handler sends half of the body and then waits on sendRest, which
 * lets a test see a download in progress before releasing the rest. Other tests swap in handlers
 * that cut the body short or answer 404. waitFor pumps the main looper while the download's
 * background threads work, and After releases the latch and stops the server.
 */
package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.download.audio.AudioDownloadManager;
import app.download.audio.DownloadListener;
import app.model.Order;
import app.quran.data.RealmHelper;

import audio.AudioRequest;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.realm.Realm;

import loading.LoadingDialog;

import my.gardatra.thereciter.main_view.TheReciterActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import res.StringRes;
import res.ViewIds;

/** Job: the download button on a sura row saves that sura's audio, and playing it then uses the file. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {

    /**
     * 64 KiB of audio, compared byte for byte with the saved file.
     */
    private final byte[] audio = new byte[64 * 1024];
    /** The server sends half the audio, then waits for this, so the test sees the download running. */
    private final CountDownLatch sendRest = new CountDownLatch(1);
    /**
     * A new server is started for each test on a port the system picks.
     */
    private HttpServer server;

    @Before
    public void serveTheFirstSuraLocally() throws Exception {
        // Seeded, so every run serves the same bytes.
        new Random(7).nextBytes(audio);
        // Port 0 asks the system for a free port, which is read back when the track URLs are
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/reciter1/001.mp3", exchange -> {
            // The declared length is the whole file, so the client keeps waiting while the second
            // half is held back.
            exchange.sendResponseHeaders(200, audio.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(audio, 0, audio.length / 2);
                body.flush();
                // If the latch is never released, the wait ends after 10 s and the rest is sent
                // anyway.
                sendRest.await(10, TimeUnit.SECONDS);
                body.write(audio, audio.length / 2, audio.length - audio.length / 2);
            } catch (InterruptedException e) {
                // The interrupt flag is restored, so the thread running the handler can still see
                // the interrupt.
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        // Sura 1's tracks get their audio URL (Order.a0 sets the title, which is the URL) from the
        // local server, under the same last path segment as in the data.
        Realm realm = RealmHelper.INSTANCE.getRealm();
        // Realm only allows writes to objects inside a transaction, so the URL changes are grouped
        // in one.
        realm.beginTransaction();
        for (Order track : realm.where(Order.class).equalTo("sura.suraNumber", 1).findAll()) {
            track.a0("http://127.0.0.1:" + server.getAddress().getPort() + "/reciter1/001.mp3");
        }
        realm.commitTransaction();
    }

    @After
    public void stopServer() {
        // Releasing the latch first lets any handler still waiting finish before the server stops.
        sendRest.countDown();
        server.stop(0);
    }

    @Test
    public void downloadButtonSavesTheSuraShowsProgressAndPlayUsesTheFile() throws Exception {
        TheReciterActivity activity = Robolectric.setupActivity(TheReciterActivity.class);
        View row = firstRow(activity);
        Order track = RealmHelper.INSTANCE.getRealm().where(Order.class)
                .equalTo("sura.suraNumber", 1).findFirst();
        // The expected file path comes from the same function the manager uses to name its files.
        File file = new File(AudioDownloadManager.Companion.buildFilePath(track, activity));
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.downloadButton).getVisibility());

        row.findViewById(ViewIds.downloadButton).performClick();

        // The progress bar showing while half of the body is held back proves a download is
        // running; the file not existing yet shows the saved file only appears once the download
        // ends.
        waitFor(() -> firstRow(activity).findViewById(ViewIds.downloadProgress).getVisibility() == View.VISIBLE);
        assertFalse(file.exists());
        sendRest.countDown();
        // The row is looked up again on every check, because the list may rebind it to a new view
        // as the download's state changes.
        waitFor(() -> file.exists()
                && firstRow(activity).findViewById(ViewIds.downloadButton).getVisibility() == View.GONE);
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));

        firstRow(activity).performClick();
        // The activity acts on the choice 100 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The play intent carries the AudioRequest under the key audioRequest; a local path equal
        // to the saved file shows that playback uses the download.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        AudioRequest request = play.getParcelableExtra("audioRequest");
        assertEquals(file.getPath(), request.getLocalPath());
    }

    @Test
    public void aFinishedDownloadIsReportedWithTheSavedFilesPath() throws Exception {
        Order track = RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("sura.suraNumber", 1).findFirst();
        String[] completed = new String[1];
        // The manager is driven directly, with no activity; only onTrackCompleted records
        // anything, by putting the path in a one-element array that the lambda below can read.
        new AudioDownloadManager(RuntimeEnvironment.getApplication(), new DownloadListener() {
            public void onProgress(int progress, Order track) { }
            public void onTrackCompleted(Order track, String filePath) { completed[0] = filePath; }
            public void showMessage(String message, boolean showAlert) { }
            public void showError(String message) { }
        }).downloadTrack(track);
        sendRest.countDown();

        waitFor(() -> completed[0] != null);
        assertEquals(AudioDownloadManager.Companion.buildFilePath(track, RuntimeEnvironment.getApplication()), completed[0]);
        assertTrue(new File(completed[0]).exists());
    }

    @Test
    public void withNoConnectionTheDownloadButtonSaysSo() {
        Context context = RuntimeEnvironment.getApplication();
        // Clearing the active network before the activity starts makes the connectivity shadow
        // report no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TheReciterActivity activity = Robolectric.setupActivity(TheReciterActivity.class);

        firstRow(activity).findViewById(ViewIds.downloadButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // shows searches the whole view tree, so the message is found wherever on the screen it
        // appears.
        assertTrue(shows(activity.getWindow().getDecorView(), context.getString(StringRes.noInternet)));
    }

    @Test
    public void aDownloadCutShortOfItsLengthIsNotTakenAsDownloaded() throws Exception {
        // The handler declares the full length but closes after half, so the body ends short.
        serve(exchange -> {
            exchange.sendResponseHeaders(200, audio.length);
            exchange.getResponseBody().write(audio, 0, audio.length / 2);
            exchange.getResponseBody().flush();
            exchange.close();
        });
        TheReciterActivity activity = Robolectric.setupActivity(TheReciterActivity.class);
        Order track = RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("sura.suraNumber", 1).findFirst();
        firstRow(activity).findViewById(ViewIds.downloadButton).performClick();

        // Waiting for either outcome ends the loop as soon as the manager decides; the assertion
        // then requires that the short file did not count as downloaded.
        waitFor(() -> downloadFailed() || AudioDownloadManager.Companion.isTrackDownloaded(track, activity));
        assertFalse(AudioDownloadManager.Companion.isTrackDownloaded(track, activity));
    }

    @Test
    public void backClosesTheSpinnerAfterAFailedDownload() throws Exception {
        serve(exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        TheReciterActivity activity = Robolectric.setupActivity(TheReciterActivity.class);
        firstRow(activity).findViewById(ViewIds.downloadButton).performClick();
        waitFor(DownloadJobTest::downloadFailed);
        // After the failure the latest dialog must still be the showing LoadingDialog.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner instanceof LoadingDialog && spinner.isShowing());

        // Both key down and key up are sent, as a real press of the back key would send them.
        spinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        spinner.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(spinner.isShowing());
    }

    /** Serves the first sura's audio with handler instead. */
    private void serve(HttpHandler handler) {
        // HttpServer refuses a second context on a path that is already taken, so the old one is
        // removed first.
        server.removeContext("/reciter1/001.mp3");
        server.createContext("/reciter1/001.mp3", handler);
    }

    /** The activity logs each download error it hears. */
    private static boolean downloadFailed() {
        // Matches log messages that start with the prefix downloadError->.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("downloadError->"));
    }

    private static View firstRow(TheReciterActivity activity) {
        RecyclerView list = activity.findViewById(ViewIds.recyclerList);
        // findViewHolderForAdapterPosition returns null if row 0 is not laid out, so this throws
        // when the list is empty.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Lets the main looper run the download's callbacks until condition holds (10 s at most). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 000 ms from now, checked after each poll.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs what the download threads have posted to the main looper; the sleep below
            // gives those threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares the characters of whatever CharSequence the TextView holds, so
        // styled text matches as well as plain text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
