/*
 * An immutable pair of the playing track and its length, both set once in the constructor.
 */
package events;

import app.model.Order;

/**
 * Posted by PlayerService once a track really plays (after prepare, after a resume). The
 * activity reads the fields directly: the track names the panel title, and the duration in ms
 * turns seek-bar percentages into positions.
 */
public class PlayingEvent {
    public final Order track;
    /**
     * The length is in milliseconds; an int in milliseconds reaches about 24.8 days.
     */
    public final int duration;

    public PlayingEvent(Order track, int duration) {
        this.track = track;
        this.duration = duration;
    }
}
