/*
 * Holds one millisecond count, fixed when the tick is posted and never changed.
 */
package events;

/** Posted by PlayerManager on every sleep timer tick with the time left. */
public class TimerTickEvent {
    private final long remaining;

    public TimerTickEvent(long remaining) {
        this.remaining = remaining;
    }

    public long getRemaining() {
        return remaining;
    }
}
