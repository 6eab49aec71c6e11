/*
 * The event's type alone is the message; an instance has no fields to read.
 */
package events;

import app.model.Order;

/**
 * Posted by PlayerService whenever it moves to another track. Nothing subscribes to it, so the
 * track it is posted with is not kept.
 */
public class TrackChangedEvent {
    public TrackChangedEvent(Order track) {
    }
}
