package my.gardatra.thereciter.player.manager;

/**
 * What PlayerManager tells its owner. The body is empty by default, because the settings sheet
 * fetches the manager with a callback that wants nothing.
 */
public interface PlayerCallback {
    /** Playback moved on to another sura by itself, so the list redraws its playing marker. */
    default void refreshSuraList() {
    }
}
