package events;

/** Posted by PlayerService when playback pauses; the play buttons then show "play". */
public class PausedEvent {
}
