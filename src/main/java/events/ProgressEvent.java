/*
 * A snapshot of the position and duration at one moment; the next event replaces it rather than
 * updating it.
 */
package events;

/** Posted by PlayerService every 250 ms while playing: the position and duration, in ms. */
public class ProgressEvent {
    private final int position;
    private final int duration;

    public ProgressEvent(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }
}
