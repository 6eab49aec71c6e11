package events;

import app.model.Order;

/** Posted by PlayerService whenever it moves to another track, with that track. */
public class TrackChangedEvent {
    public final Order track;

    public TrackChangedEvent(Order track) {
        this.track = track;
    }
}
