package playback;

/** What AudioFocusHelper tells the player service about audio focus. */
public interface AudioFocusListener {
    /** Focus was lost; canDuck says whether playing on quietly is allowed. */
    void onFocusChanged(boolean canDuck);

    /** Focus came (back). */
    void onFocusGained();
}
