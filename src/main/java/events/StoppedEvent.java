package events;

/** Posted by PlayerService when playback stops for good; the activity then hides the panel. */
public class StoppedEvent {
}
