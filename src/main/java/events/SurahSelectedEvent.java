/*
 * Carries one flag fixed at construction. Because it is posted sticky, a subscriber that registers
 * later still receives the last event.
 */
package events;

/** Posted sticky by PlayerManager when a sura starts, so the list makes room for the player bar. */
public class SurahSelectedEvent {
    private final boolean playing;

    public SurahSelectedEvent(boolean playing) {
        this.playing = playing;
    }

    public boolean isPlaying() {
        return playing;
    }
}
