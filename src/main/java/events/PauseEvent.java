/*
 * Carries one millisecond value, fixed at construction, for subscribers to read through
 * getPosition.
 */
package events;

/**
 * Posted by PlayerManager when the user pauses. The position is the manager's pausedPosition,
 * which also holds the sleep timer's duration in ms.
 */
public class PauseEvent {
    private final long position;

    public PauseEvent(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }
}
