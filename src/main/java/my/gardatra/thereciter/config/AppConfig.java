/*
 * Starts the preference store, the Realm database and the download manager when the process
 * starts, and keeps a static handle to itself for code with no Context. The PlayerManager is
 * created lazily from the selected reciter's tracks. That reciter is resolved from memory first,
 * then from the saved preference, then as the first reciter in the store. selectReciter later
 * swaps the manager's tracks in place. getPlayer and the getPlayerManager overload without a
 * callback take the same path with an empty callback.
 */
package my.gardatra.thereciter.config;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;

import app.download.audio.DownloadManagerInitializer;
import app.model.Document;
import app.model.Order;
import app.quran.data.QuranQueries;
import app.quran.data.RealmHelper;
import app.settings.PreferenceStore;
import my.gardatra.thereciter.player.manager.PlayerCallback;
import my.gardatra.thereciter.player.manager.PlayerManager;

/**
 * The app object named in the manifest. It starts the stores before any screen opens and owns
 * the one PlayerManager that the screens, the dialogs and PlayerService share.
 */
public class AppConfig extends Application {
    /**
     * Set in onCreate; it is null before the Application has been created.
     */
    private static AppConfig instance;

    private PlayerManager playerManager;
    /** The reciter chosen in this run; until then the saved one, else the first in the store. */
    private ObjectId selectedReciter;

    public static AppConfig getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The preferences come first: the store and the screens read them from the start.
        PreferenceStore.INSTANCE.init(this);
        RealmHelper.INSTANCE.initRealm(this);
        DownloadManagerInitializer.INSTANCE.initialize(this);
    }

    /**
     * The manager is built once, on the selected reciter's tracks, with the callback of its first
     * caller (the main screen); later callers get the same manager.
     */
    public PlayerManager getPlayerManager(PlayerCallback callback) {
        if (playerManager == null) {
            playerManager = new PlayerManager(selectedReciterTracks(), callback);
        }
        return playerManager;
    }

    /** For callers that want no callback, such as the service and the dialogs. */
    public PlayerManager getPlayerManager() {
        // The empty anonymous callback relies on PlayerCallback's default method. It only matters
        // if this call is the one that builds the manager.
        return getPlayerManager(new PlayerCallback() {
        });
    }

    public PlayerManager getPlayer() {
        return getPlayerManager();
    }

    public QuranQueries getRepository() {
        return QuranQueries.INSTANCE;
    }

    public QuranQueries getReciterRepo() {
        return QuranQueries.INSTANCE;
    }

    /** Switches playback to the given reciter's tracks; the list of suras stays in step. */
    public void selectReciter(ObjectId reciter) {
        selectedReciter = reciter;
        // Before the manager exists only the id is kept, and the first getPlayerManager call then
        // builds the manager on that reciter.
        if (playerManager != null) {
            playerManager.setSurahs(QuranQueries.INSTANCE.getTracksByReciterId(reciter));
        }
    }

    private List<Order> selectedReciterTracks() {
        if (selectedReciter == null) {
            // An empty saved value skips the lookup and goes straight to the first reciter.
            String saved = PreferenceStore.INSTANCE.getString("selected_reciter", "");
            Document reciter = saved.isEmpty() ? null : QuranQueries.INSTANCE.getReciterByIndex(saved);
            // A lookup that finds no reciter for the saved value also falls back to the first one.
            if (reciter == null) reciter = QuranQueries.INSTANCE.getFirstReciter();
            if (reciter != null) selectedReciter = reciter.getOid();
        }
        // With no reciter at all, the manager starts with an empty track list.
        return selectedReciter == null ? new ArrayList<>()
                : QuranQueries.INSTANCE.getTracksByReciterId(selectedReciter);
    }
}
